/*
 * Carries four message texts, one per name (required, min, max, format), and can be passed between
 * Android components as a Parcelable. The no-argument constructor fills all four with fixed texts.
 * There are no setters, so the texts are fixed once the object is built.
 */
package infoteam.com.berza.model;

import android.os.Parcel;
import android.os.Parcelable;

public class mMsg implements Parcelable {

    private String required;
    private String min;
    private String max;
    private String format;


    public mMsg() {
        this.required = "Obavezno polje";
        this.min = "Mali broj karaktera";
        this.max = "Preveliki broj karaktera";
        this.format = "Format nije ispravan";
    }

    public mMsg(String required, String min, String max, String format) {
        this.required = required;
        this.min = min;
        this.max = max;
        this.format = format;
    }

    /**
     * Reads the strings in the same order that writeToParcel writes them. Changing either order
     * without the other swaps the texts on the receiving side.
     */
    protected mMsg(Parcel in) {
        required = in.readString();
        min = in.readString();
        max = in.readString();
        format = in.readString();
    }

    public static final Creator<mMsg> CREATOR = new Creator<mMsg>() {
        @Override
        public mMsg createFromParcel(Parcel in) {
            return new mMsg(in);
        }

        @Override
        public mMsg[] newArray(int size) {
            return new mMsg[size];
        }
    };

    public String getRequired() {
        return required;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public String getFormat() {
        return format;
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(required);
        dest.writeString(min);
        dest.writeString(max);
        dest.writeString(format);
    }
}

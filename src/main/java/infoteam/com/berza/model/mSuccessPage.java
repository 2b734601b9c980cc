/*
 * Describes a success page with a title, text, button text and button action, passed between
 * Android components as a Parcelable.
 */
package infoteam.com.berza.model;

import android.os.Parcel;
import android.os.Parcelable;

public class mSuccessPage implements Parcelable {

    private String title, text, btn_text, btn_action;

    /**
     * btn_text and btn_action must not be null. An empty btn_text becomes "Ok" and an empty
     * btn_action becomes "finish", so a page built with two empty strings shows "Ok" with the
     * action "finish".
     */
    public mSuccessPage(String title, String text, String btn_text, String btn_action) {
        this.title = title;
        this.text = text;
        this.btn_text    = (btn_text.isEmpty())  ? "Ok" : btn_text;
        this.btn_action  = (btn_action.isEmpty()) ? "finish" : btn_action;
    }

    /**
     * Fields are read in the order writeToParcel writes them. The defaults are not reapplied, so
     * the stored values come back exactly as written.
     */
    protected mSuccessPage(Parcel in) {
        title = in.readString();
        text = in.readString();
        btn_text = in.readString();
        btn_action = in.readString();
    }

    public static final Creator<mSuccessPage> CREATOR = new Creator<mSuccessPage>() {
        @Override
        public mSuccessPage createFromParcel(Parcel in) {
            return new mSuccessPage(in);
        }

        @Override
        public mSuccessPage[] newArray(int size) {
            return new mSuccessPage[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public String getBtn_action() {
        return btn_action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(btn_text);
        dest.writeString(btn_action);
    }
}

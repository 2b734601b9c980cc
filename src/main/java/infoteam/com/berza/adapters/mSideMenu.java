/*
 * Side-menu entry holding an id, a caption, a counter text, an icon resource id and a clickable
 * flag, which can be passed around as a Parcelable. writeToParcel flattens the five fields into a
 * string array. The Parcel constructor reads them back in the same order and parses the numbers
 * and the flag.
 */
package infoteam.com.berza.adapters;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class mSideMenu implements Serializable, android.os.Parcelable {

    private int id;
    private String caption;
    private int icon;
    private String  counter;
    /**
     * Stays false when not set, including when parcel parsing fails before reaching it.
     */
    private boolean clickable=false;
    public static final Creator CREATOR = new Creator() {
        public mSideMenu createFromParcel(Parcel in) {
            return new mSideMenu(in);
        }

        public mSideMenu[] newArray(int size) {
            return new mSideMenu[size];
        }
    };

    public mSideMenu(int id, String caption, String counter, int icon, boolean clickable) {
        this.id = id;
        this.caption = caption;
        this.counter = counter;
        this.icon = icon;
        this.clickable=clickable;
    }

    /**
     * Must read the five strings in the order writeToParcel writes them: id, caption, counter,
     * icon, clickable.
     */
    public mSideMenu(Parcel in) {
        String[] data = new String[5];

        in.readStringArray(data);
        // Fields are set one by one, so a parse failure keeps those already set and leaves the
        // rest at their defaults. A non-numeric icon, for example, keeps id, caption and counter
        // but leaves icon 0 and clickable false.
        try {
            this.id=Integer.parseInt(data[0]);
            this.caption=data[1];
            this.counter =data[2];
            this.icon=Integer.parseInt(data[3]);
            this.clickable=Boolean.parseBoolean(data[4]);
        }
        catch (Exception ex)
        {}
    }


    public String getCaption() {
        return caption;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override                   /* WriteTo treba biti ekvialntno tip konstrutkora PArsel parsel */
    public void writeToParcel(Parcel dest, int flags) {
        // Numbers and the flag become text through "" +, e.g. id 4 becomes "4" and true becomes
        // "true", which the Parcel constructor parses back.
        dest.writeStringArray(new String[]{"" + this.id, this.caption, this.counter, "" + this.icon, "" + this.clickable});
    }


}

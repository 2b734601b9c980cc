/*
 * Turns a string map of notification data into typed values: an id, title, body, count and four
 * on/off flags. All parsing happens in the constructor, and the getters only read.
 */
package infoteam.com.berza.model;

import java.io.Serializable;
import java.util.Map;

public class mReceivedNotif implements Serializable {

    private String title, body;
    private int count;
    private boolean status_bar;
    private boolean sound;
    private boolean screen_on;
    private boolean icon_count;
    private int id_notification;

    /**
     * The keys id_notification, status_bar, sound, screen_on and icon_count must be present, since
     * isEmpty is called on each of their values.
     */
    public mReceivedNotif(Map<String, String> data) {

        // An empty id string gives 1; a non-numeric one makes parseInt throw
        // NumberFormatException.
        this.id_notification = (!data.get("id_notification").isEmpty()) ? Integer.parseInt(data.get("id_notification")) : 1;
        this.title = data.get("title");
        this.body = data.get("body");
        // The count falls back to 0 only when the key is absent.
        this.count =  (data.get("count") != null) ? Integer.parseInt(data.get("count")) : 0;

        // parseBoolean is true only for "true" in any letter case, so "TRUE" gives true and "yes"
        // or "1" gives false, as does an empty value.
        this.status_bar = (!data.get("status_bar").isEmpty()) ? Boolean.parseBoolean(data.get("status_bar")) : false;
        this.sound = (!data.get("sound").isEmpty()) ? Boolean.parseBoolean(data.get("sound")) : false;
        this.screen_on = (!data.get("screen_on").isEmpty()) ? Boolean.parseBoolean(data.get("screen_on")) : false;
        this.icon_count = (!data.get("icon_count").isEmpty()) ? Boolean.parseBoolean(data.get("icon_count")) : false;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public int getCount() {
        return count;
    }

    public boolean isStatus_bar() {
        return status_bar;
    }

    public boolean isSound() {
        return sound;
    }

    public boolean isScreen_on() {
        return screen_on;
    }

    public boolean isIcon_count() {
        return icon_count;
    }

    public int getId_notification() {
        return id_notification;
    }
}

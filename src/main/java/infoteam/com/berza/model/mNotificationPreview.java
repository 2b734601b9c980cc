/*
 * Serializable holder for a notification preview: title, message, date, action, action
 * destination, button title and an attached mNews. It has only getters and no constructor that
 * sets fields, so values stay null unless deserialization or reflection fills them.
 */
package infoteam.com.berza.model;

import java.io.Serializable;

public class mNotificationPreview implements Serializable {

    private String title, message, date, action, action_destination, button_title;
    private mNews model;

    public String getButton_title() {
        return button_title;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public String getAction() {
        return action;
    }

    public String getAction_destination() {
        return action_destination;
    }

    public mNews getModel() {
        return model;
    }

}

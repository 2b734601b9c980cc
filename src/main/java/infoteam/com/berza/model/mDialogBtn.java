/*
 * Holds a dialog button's text, action and visibility, taken from explicit values or a JSON
 * object. In the JSON constructor, text and action are required, while visible falls back to false
 * when its key is absent. The Object constructor ignores its argument.
 */
package infoteam.com.berza.model;

import org.json.JSONException;
import org.json.JSONObject;

public class mDialogBtn {
    private String text;
    private String action;
    private boolean visible;

    public mDialogBtn() {
    }

    public mDialogBtn(Object o) {
    }

    public mDialogBtn(String text, String action, boolean visible) {
        this.text = text;
        this.action = action;
        this.visible = visible;
    }

    public mDialogBtn(JSONObject jsonObject) {
        try {
            this.text = jsonObject.getString("text");
            this.action = jsonObject.getString("action");
            // optBoolean never throws; a missing key gives false, so a button is hidden unless the
            // JSON says otherwise.
            this.visible = jsonObject.optBoolean("visible");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getText() {
        return text;
    }

    public String getAction() {
        return action;
    }

    public boolean isVisible() {
        return visible;
    }
}

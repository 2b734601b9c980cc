package infoteam.com.berza.model;

import org.json.JSONObject;

/**
 * One quote column: title, value and change, with change_status "up", "down" or "equal". A
 * missing key gives "", never null.
 */
public class mFuturesItem {
    private String title;
    private String value;
    private String change;
    private String change_status;

    public mFuturesItem(JSONObject obj) {
        title = obj.optString("title");
        value = obj.optString("value");
        change = obj.optString("change");
        change_status = obj.optString("change_status");
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getChange() {
        return change;
    }

    public String getChange_status() {
        return change_status;
    }
}

package infoteam.com.berza.model;

import org.json.JSONObject;

/**
 * A price report: title, message (HTML), date and status. Read by Gson or from a JSONObject.
 */
public class mPriceReportPreview {
    private String title;
    private String message;
    private String date;
    private String status;

    public mPriceReportPreview(JSONObject object) {
        this.title = object.optString("title");
        this.message = object.optString("message");
        this.date = object.optString("date");
        this.status = object.optString("status");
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

    public String getStatus() {
        return status;
    }
}

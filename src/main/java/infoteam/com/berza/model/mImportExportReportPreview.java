/*
 * Holds one report entry: its title, date, file link, file type and the two display texts for the
 * file type and its button. The JSON constructor reads all six keys as strings, in the order
 * listed. A missing key throws, the exception is only printed, and every field after that key
 * stays null. The no-argument and Object constructors leave everything null; the Object argument
 * is ignored.
 */
package infoteam.com.berza.model;

import org.json.JSONException;
import org.json.JSONObject;

public class mImportExportReportPreview {
    private String title;
    private String date;
    private String file_link;
    private String file_type;

    public String getFile_type_text() {
        return file_type_text;
    }

    public void setFile_type_text(String file_type_text) {
        this.file_type_text = file_type_text;
    }

    /**
     * Declared after its accessors but set in the same JSON pass, between file_type and
     * file_btn_text.
     */
    private String file_type_text;
    private String file_btn_text;

    public mImportExportReportPreview() {
    }

    public mImportExportReportPreview(Object o) {
    }

    public mImportExportReportPreview(JSONObject jObject) {
        try {
            this.title = jObject.getString("title");
            this.date = jObject.getString("date");
            this.file_link = jObject.getString("file_link");
            this.file_type = jObject.getString("file_type");
            this.file_type_text = jObject.getString("file_type_text");
            this.file_btn_text = jObject.getString("file_btn_text");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFile_link() {
        return file_link;
    }

    public void setFile_link(String file_link) {
        this.file_link = file_link;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getFile_btn_text() {
        return file_btn_text;
    }

    public void setFile_btn_text(String file_btn_text) {
        this.file_btn_text = file_btn_text;
    }
}

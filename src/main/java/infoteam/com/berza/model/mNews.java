package infoteam.com.berza.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A news item or a regulation, read by Gson from {"title","date","text" (HTML),"pdf_data":[mPdf]}.
 */
public class mNews implements Serializable {
    private String title;
    private String date;
    private String text;
    private ArrayList<mPdf> pdf_data;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public ArrayList<mPdf> getPdf_data() {
        return pdf_data;
    }
}

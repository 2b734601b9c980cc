package infoteam.com.berza.model;

import java.io.Serializable;

/**
 * A PDF attached to a news item or a regulation, read by Gson from {"title","link"}.
 */
public class mPdf implements Serializable {
    private String title;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}

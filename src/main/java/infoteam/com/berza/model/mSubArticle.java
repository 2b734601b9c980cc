package infoteam.com.berza.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One element of an article's "sub_articles" array (a description of the article).
 */
public class mSubArticle {
    private String id;
    private String title;

    public mSubArticle(JSONObject jObject) {
        try {
            this.id = jObject.getString("id");
            this.title = jObject.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Reads id, title and article_count from a JSONObject as strings; getters are the only access.
 */
package infoteam.com.berza.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A followable category of articles, with how many articles it holds.
 */
public class mSettings {
    private String id;
    private String title;
    private String article_count;

    public mSettings(JSONObject jObject) {
        // The reads stop at the first missing key, leaving that field and the ones after it null;
        // without "title", only id is set.
        try {
            this.id = jObject.getString("id");
            this.title = jObject.getString("title");
            this.article_count = jObject.getString("article_count");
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

    public String getArticle_count() {
        return article_count;
    }
}

/*
 * Holds one article entry read from a JSON object: its id, title, sub-articles text and
 * sub-article count, all kept as strings. selected starts as true. The JSON constructor reads the
 * four keys in order. A missing key throws, and the exception is only printed, so the fields read
 * after that key stay null. The constructor that takes an Object ignores its argument.
 */
package infoteam.com.berza.model;

import org.json.JSONException;
import org.json.JSONObject;

public class mArticle {
    private String id;
    private String title;
    private String sub_article;
    private String sub_article_count;
    /**
     * A boxed Boolean, set to true at creation by every constructor.
     */
    private Boolean selected = true;

    public mArticle() {
    }

    public mArticle(Object o) {
    }

    public mArticle(JSONObject jObject) {
        try {
            // Keys are read in order, so a missing "title" leaves id set but title, sub_article
            // and sub_article_count null.
            this.id = jObject.getString("id");
            this.title = jObject.getString("title");
            this.sub_article = jObject.getString("sub_articles");
            this.sub_article_count = jObject.getString("sub_articles_count");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_article() {
        return sub_article;
    }

    public void setSub_article(String sub_article) {
        this.sub_article = sub_article;
    }

    public String getSub_article_count() {
        return sub_article_count;
    }

    public void setSub_article_count(String sub_article_count) {
        this.sub_article_count = sub_article_count;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}

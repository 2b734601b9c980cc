/*
 * Holds a category id, an article id and a count, taken from either explicit ints or a JSON
 * object. The JSON constructor reads the three keys as ints in order and logs them. If a key is
 * missing or isn't numeric, it logs the object, and that field and the ones after it stay 0. The
 * setters let the count change later.
 */
package infoteam.com.berza.model;

import org.json.JSONException;
import org.json.JSONObject;

public class mChecked {
    private int id_category;
    private int id_article;
    private int count;

    public mChecked() {
    }

    public mChecked(int id_category, int id_article, int count) {
        this.id_category = id_category;
        this.id_article = id_article;
        this.count = count;
    }

    public mChecked(JSONObject jChecked) {
        try {
            // getInt also accepts numeric strings such as "12"; a non-numeric value throws,
            // leaving this field and later ones at 0.
            this.id_category = jChecked.getInt("id_category");
            this.id_article = jChecked.getInt("id_article");
            this.count = jChecked.getInt("count");
            System.out.println("id_cat => "+id_category+" id_art => "+id_article+" count => "+count);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("catch mChecked => "+jChecked);
        }
    }

    public int getId_category() {
        return id_category;
    }

    public void setId_category(int id_category) {
        this.id_category = id_category;
    }

    public int getId_article() {
        return id_article;
    }

    public void setId_article(int id_article) {
        this.id_article = id_article;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

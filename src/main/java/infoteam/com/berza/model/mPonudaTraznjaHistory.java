/*
 * Builds a history row from a JSONObject, reading all nine keys with getString. Only status and
 * status_title can change afterwards, through their setters, so a row can show a new status
 * without being rebuilt.
 */
package infoteam.com.berza.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One of the user's posts in the history and realization lists, with its realization status
 * ("0" not yet realized, "1" realized) and the status text to show.
 */
public class mPonudaTraznjaHistory {
    private String id;
    private String article;
    private String sub_article;
    private String quantity;
    private String price;
    private String date;
    private String realization;
    private String status;
    private String status_title;

    public mPonudaTraznjaHistory(JSONObject obj) {
        // getString throws at the first missing key, so the keys read before it stay set while
        // that key and every later one stay null: without "price", id through quantity are filled
        // and price through status_title are null.
        try {
            id = obj.getString("id");
            article = obj.getString("article");
            sub_article = obj.getString("sub_article");
            quantity = obj.getString("quantity");
            price = obj.getString("price");
            date = obj.getString("date");
            realization = obj.getString("realization");
            status = obj.getString("status");
            status_title = obj.getString("status_title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getId() {
        return id;
    }

    public String getArticle() {
        return article;
    }

    public String getSub_article() {
        return sub_article;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getDate() {
        return date;
    }

    public String getRealization() {
        return realization;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Setters exist only for the status pair; every other field is fixed at construction.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_title() {
        return status_title;
    }

    public void setStatus_title(String status_title) {
        this.status_title = status_title;
    }
}

/*
 * Holds one price-movement row as eight strings, all set from a JSONObject in the constructor and
 * read back through getters; nothing changes them afterwards.
 */
package infoteam.com.berza.model;

import org.json.JSONObject;

/**
 * One day of an article's price movement. A missing key gives "", never null.
 */
public class mKretanjeCena {
    private String article;
    private String sub_article;
    private String date;
    private String payment_option;
    private String description;
    private String price;
    private String quantity;
    private String ponder;

    /**
     * optString turns numbers into their text, so a price of 12.5 is stored as "12.5", and it does
     * not throw on an absent key.
     */
    public mKretanjeCena(JSONObject obj) {
        article = obj.optString("article");
        sub_article = obj.optString("sub_article");
        date = obj.optString("date");
        payment_option = obj.optString("payment_option");
        description = obj.optString("description");
        price = obj.optString("price");
        quantity = obj.optString("quantity");
        ponder = obj.optString("ponder");
    }

    public String getArticle() {
        return article;
    }

    public String getSub_article() {
        return sub_article;
    }

    public String getDate() {
        return date;
    }

    public String getPayment_option() {
        return payment_option;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPonder() {
        return ponder;
    }
}

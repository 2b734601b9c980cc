/*
 * Reads quantity, price and cities from a JSONObject as strings and offers them only through
 * getters.
 */
package infoteam.com.berza.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One realized deal of an article: its quantity, price and cities, read from JSON.
 */
public class mRealizationArticles {

    private String quantity;
    private String price;
    private String cities;

    public mRealizationArticles(JSONObject obj) {
        // A missing key stops the reads there: without "price", quantity is set while price and
        // cities stay null.
        try {
            quantity = obj.getString("quantity");
            price = obj.getString("price");
            cities = obj.getString("cities");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

    public String getCities() {
        return cities;
    }
}

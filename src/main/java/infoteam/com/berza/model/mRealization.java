/*
 * Holds a category, item, payment option, minimum and maximum price, quantity and a pounder value
 * as strings, plus a list of mRealizationArticles built from the "articles" array. The constructor
 * reads the scalars first and the array last, so the list is built only when every earlier key is
 * present.
 */
package infoteam.com.berza.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mRealization {

    private String category;
    private String item;
    private String quantity;
    private String min_price;
    private String max_price;
    private String pounder;
    private String payment_option;

    /**
     * Null only when the constructor failed before reaching "articles"; otherwise it is a list,
     * possibly empty.
     */
    private ArrayList<mRealizationArticles> list;

    /**
     * Any missing key throws JSONException, which is printed. The list is then null because
     * "articles" is read last, and so are the scalars after the missing key.
     */
    public mRealization(JSONObject obj) {
        try {
            category = obj.getString("category");
            item = obj.getString("item");
            payment_option = obj.getString("payment_option");
            min_price = obj.getString("min_price");
            max_price = obj.getString("max_price");
            quantity = obj.getString("quantity");
            pounder = obj.getString("pounder");
            list = getListRealization(obj.getJSONArray("articles"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one mRealizationArticles per element, in order. Any exception, not only
     * JSONException, ends the loop, prints a fixed message and returns the items made so far. An
     * empty array gives an empty list.
     */
    public ArrayList<mRealizationArticles> getListRealization(JSONArray array) {
        ArrayList<mRealizationArticles> list = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                list.add(new mRealizationArticles(obj));
            }
        } catch (Exception e) {
            System.out.println("Catch m Futures data list");
        }
        return list;
    }

    public String getPayment_option() {
        return payment_option;
    }

    public void setPayment_option(String payment_option) {
        this.payment_option = payment_option;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public String getPounder() {
        return pounder;
    }

    public void setPounder(String pounder) {
        this.pounder = pounder;
    }

    public ArrayList<mRealizationArticles> getList() {
        return list;
    }

    public void setList(ArrayList<mRealizationArticles> list) {
        this.list = list;
    }


}

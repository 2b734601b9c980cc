/*
 * Holds an editable post parsed from JSON, with its text fields plus, for quantity unit, currency,
 * price unit and payment methods, both a chosen int and a list of choices as mSimple objects. The
 * constructor reads the scalar keys and turns each choice array into a list through getList.
 * Setters let a caller change any value afterwards. Because the class is Serializable, an instance
 * with non-empty lists can be serialized only if mSimple is Serializable too.
 */
package infoteam.com.berza.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mPonudaTraznjaPosts implements Serializable {
    private String id;
    private String article;
    private String sub_article;
    private String realiztion;
    private String quantity;
    private String quantity_display;
    private String price;
    private String price_display;
    private String fco;
    private String description;
    private String payment_option;

    /**
     * Each list is built by getList and is null only when the constructor stopped before reaching
     * its key.
     */
    private ArrayList<mSimple> quantity_unit_arr;
    private ArrayList<mSimple> currency_arr;
    private ArrayList<mSimple> price_unit_arr;
    private ArrayList<mSimple> payment_methods_arr;

    /**
     * The ints default to 0 and keep that value if their key is never read because an earlier key
     * failed.
     */
    private int quantity_unit = 0;
    private int currency = 0;
    private int price_unit = 0;
    private int payment_methods = 0;

    private String pdv;
    /**
     * Filled from "realization_title" right after realiztion, so it is null whenever realiztion is
     * null.
     */
    private String realiztionTitle;

    /**
     * Keys are read in the order written, and the first failure stops the rest: JSONException is
     * printed, not thrown, so fields after the failing key keep null or 0. For example, a missing
     * "currency_arr" leaves currency set but currency_arr, price_unit, price_unit_arr,
     * payment_methods and its list, pdv, fco and description unset.
     */
    public mPonudaTraznjaPosts( JSONObject obj) {
        try {
            id = obj.getString("id");
            article = obj.getString("article");
            sub_article = obj.getString("sub_article");
            // The plural key "payment_options" fills this string field, which is separate from the
            // int payment_methods and its list.
            payment_option = obj.getString("payment_options");
            realiztion = obj.getString("realization");
            realiztionTitle = obj.getString("realization_title");
            quantity = obj.getString("quantity");
            quantity_display = obj.getString("quantity_unit_display");
            // getInt throws when the value is missing or cannot be read as an int, and that also
            // ends parsing here.
            quantity_unit = obj.getInt("quantity_unit");
            quantity_unit_arr = getList(obj.getJSONArray("quantity_unit_arr"));
            price = obj.getString("price");
            price_display = obj.getString("price_display");
            currency = obj.getInt("currency");
            currency_arr = getList(obj.getJSONArray("currency_arr"));
            price_unit = obj.getInt("price_unit");
            price_unit_arr = getList(obj.getJSONArray("price_unit_arr"));
            payment_methods = obj.getInt("payment_methods");
            payment_methods_arr = getList(obj.getJSONArray("payment_methods_arr"));
            // pdv stays a string; nothing here parses it.
            pdv = obj.getString("pdv");
            fco = obj.getString("fco");
            description = obj.getString("description");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts each element to an mSimple in array order. An empty array gives an empty list. If
     * an element is not a JSON object, the loop stops there and the list holds only the elements
     * before it; for example, three objects followed by a string at index 3 give three items. The
     * method uses no instance state.
     */
    public ArrayList<mSimple> getList(JSONArray array){
        ArrayList<mSimple> list = new ArrayList<>();
        try{
            for (int i = 0; i<array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                list.add(new mSimple(obj));
            }
        }catch ( JSONException e){e.printStackTrace();}
        return list;
    }

    public String getRealiztionTitle() {
        return realiztionTitle;
    }

    public void setRealiztionTitle(String realiztionTitle) {
        this.realiztionTitle = realiztionTitle;
    }

    public String getPayment_option() {
        return payment_option;
    }

    public void setPayment_option(String payment_option) {
        this.payment_option = payment_option;
    }

    public String getId() {
        return id;
    }
    public String getPdv() {
        return pdv;
    }

    public void setPdv(String pdv) {
        this.pdv = pdv;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getSub_article() {
        return sub_article;
    }

    public void setSub_article(String sub_article) {
        this.sub_article = sub_article;
    }

    public String getRealiztion() {
        return realiztion;
    }

    public void setRealiztion(String realiztion) {
        this.realiztion = realiztion;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getQuantity_display() {
        return quantity_display;
    }

    public void setQuantity_display(String quantity_display) {
        this.quantity_display = quantity_display;
    }

    public int getQuantity_unit() {
        return quantity_unit;
    }

    /**
     * Setting the chosen int does not check it against quantity_unit_arr.
     */
    public void setQuantity_unit(int quantity_unit) {
        this.quantity_unit = quantity_unit;
    }

    public ArrayList<mSimple> getQuantity_unit_arr() {
        return quantity_unit_arr;
    }

    public void setQuantity_unit_arr(ArrayList<mSimple> quantity_unit_arr) {
        this.quantity_unit_arr = quantity_unit_arr;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_display() {
        return price_display;
    }

    public void setPrice_display(String price_display) {
        this.price_display = price_display;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public ArrayList<mSimple> getCurrency_arr() {
        return currency_arr;
    }

    public void setCurrency_arr(ArrayList<mSimple> currency_arr) {
        this.currency_arr = currency_arr;
    }

    public int getPrice_unit() {
        return price_unit;
    }

    public void setPrice_unit(int price_unit) {
        this.price_unit = price_unit;
    }

    public ArrayList<mSimple> getPrice_unit_arr() {
        return price_unit_arr;
    }

    public void setPrice_unit_arr(ArrayList<mSimple> price_unit_arr) {
        this.price_unit_arr = price_unit_arr;
    }

    public int getPayment_methods() {
        return payment_methods;
    }

    public void setPayment_methods(int payment_methods) {
        this.payment_methods = payment_methods;
    }

    public ArrayList<mSimple> getPayment_methods_arr() {
        return payment_methods_arr;
    }

    public void setPayment_methods_arr(ArrayList<mSimple> payment_methods_arr) {
        this.payment_methods_arr = payment_methods_arr;
    }

    public String getFco() {
        return fco;
    }

    public void setFco(String fco) {
        this.fco = fco;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

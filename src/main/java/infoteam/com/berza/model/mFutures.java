/*
 * Holds one futures section: a title plus the items read from its "main" array. getListFuturesItem
 * builds an mFuturesItem from each object in turn, stopping at the first element that isn't an
 * object. If "title" is missing, the exception is only printed and main stays null; an empty
 * "main" gives an empty list.
 */
package infoteam.com.berza.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mFutures {
    private String title;
    private ArrayList<mFuturesItem> main;


    public mFutures(JSONObject jsonMain){
        try {
            this.title = jsonMain.getString("title");
            this.main =  getListFuturesItem(jsonMain.getJSONArray("main"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty array returns an empty list. A failure part-way through keeps the items already
     * added.
     */
    public ArrayList<mFuturesItem> getListFuturesItem(JSONArray jsonArray){
        ArrayList<mFuturesItem> items = new ArrayList<>();
        try {
            for (int i = 0; i <jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                mFuturesItem m = new mFuturesItem(jsonObject);
                items.add(m);
            }
        }catch (Exception e){
            System.out.println("Catch mFuturesItem data list");
        }
        return items;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<mFuturesItem> getMain() {
        return main;
    }

    public void setMain(ArrayList<mFuturesItem> main) {
        this.main = main;
    }
}

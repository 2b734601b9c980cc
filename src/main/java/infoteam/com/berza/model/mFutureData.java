/*
 * Holds a titled group of futures entries with an optional footer. The JSON constructor requires
 * "title" and "data"; "footer" becomes an empty string when it is absent. Each object in "data" is
 * turned into an mFutures by getListFutures. If "title" is missing, the exception skips the
 * remaining assignments, so footer and list stay null.
 */
package infoteam.com.berza.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mFutureData {

    String title;
    String footer;
    ArrayList<mFutures> list;

    public mFutureData(JSONObject jsonMain){

        try {
            this.title = jsonMain.getString("title");
            this.footer = jsonMain.has("footer") ? jsonMain.getString("footer"): "";
            this.list =  getListFutures(jsonMain.getJSONArray("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops at the first element that isn't a JSON object and returns the entries built so far; an
     * empty array gives an empty list.
     */
    public ArrayList<mFutures> getListFutures(JSONArray jsonArray){
        ArrayList<mFutures> futures = new ArrayList<>();
        try {
            for (int i = 0; i <jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                mFutures m = new mFutures(jsonObject);
                futures.add(m);
            }
        }catch (Exception e){
            System.out.println("Catch m Futures data list");
        }
        return futures;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public ArrayList<mFutures> getList() {
        return list;
    }

    public void setList(ArrayList<mFutures> list) {
        this.list = list;
    }
}

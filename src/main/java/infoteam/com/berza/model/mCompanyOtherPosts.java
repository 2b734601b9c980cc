/*
 * Holds a post with title, description and date, plus an optional nested list of posts of the same
 * type. Each text field falls back to an empty string when its key is absent. A "data" array is
 * parsed through getListData, which builds a new mCompanyOtherPosts for each element, so the
 * nesting can go as deep as the JSON does. Without a "data" key, list stays null rather than
 * empty.
 */
package infoteam.com.berza.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mCompanyOtherPosts {
    private String title;
    private String desc;
    private String date;

    /**
     * null unless the JSON object had a "data" key; callers must check before iterating.
     */
    ArrayList<mCompanyOtherPosts> list;

    public mCompanyOtherPosts(JSONObject jsonMain){
        try {
            this.title = jsonMain.has("title") ? jsonMain.getString("title"): "";
            this.desc = jsonMain.has("desc") ? jsonMain.getString("desc"): "";
            this.date = jsonMain.has("date") ? jsonMain.getString("date"): "";
            if(jsonMain.has("data")){
                this.list =  getListData(jsonMain.getJSONArray("data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each element builds its own post, which can recurse into that element's "data". If an
     * element is not a JSON object, the loop stops and returns the posts collected so far; for
     * example [obj, 5, obj] gives one post. An empty array returns an empty list.
     */
    public ArrayList<mCompanyOtherPosts> getListData(JSONArray jsonArray){
        ArrayList<mCompanyOtherPosts> posts = new ArrayList<>();
        try {
            for (int i = 0; i <jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                mCompanyOtherPosts m = new mCompanyOtherPosts(jsonObject);
                posts.add(m);
            }
        }catch (Exception e){
            System.out.println("Catch m Futures data list");
        }
        return posts;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<mCompanyOtherPosts> getList() {
        return list;
    }

    public void setList(ArrayList<mCompanyOtherPosts> list) {
        this.list = list;
    }
}

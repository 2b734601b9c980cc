/*
 * Holds the data for a multi-line chart: a title, an optional footer, a minimum value, a list of
 * date labels and one mDiagram per line. The constructor reads "min" first, then "title",
 * "footer", "dates" and "lines". A missing required key throws, and the exception is only printed.
 * So a missing "min" leaves every field null, while a missing "lines" leaves only diagramList
 * null. The String overload of getMin turns an unparsable min into 0f; the no-argument overload is
 * the plain getter.
 */
package infoteam.com.berza.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mFutureDiagram {

    private String title;
    private String footer;
    private Float min;
    private ArrayList<String> dates;
    private ArrayList<mDiagram> diagramList;

    public mFutureDiagram(JSONObject jsonMain) {

        try {
            // getString throws when the key is absent, but a present, non-numeric value such as
            // "n/a" becomes 0f in getMin instead.
            this.min = getMin(jsonMain.getString("min"));
            this.title = jsonMain.getString("title");
            this.footer = jsonMain.has("footer") ? jsonMain.getString("footer"): "";
            this.dates = getListDates(jsonMain.getJSONArray("dates"));
            this.diagramList = getListFutures(jsonMain.getJSONArray("lines"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the parsed float, or 0f for any string Float.parseFloat rejects, including null; for
     * example "12.5" gives 12.5 and "abc" gives 0.0.
     */
    public Float getMin(String min){
        try {
            return Float.parseFloat(min);
        }catch (Exception e){
            return 0f;
        }
    }

    /**
     * Copies each element's string form in order. It stops at the first element it can't read and
     * returns the labels gathered so far.
     */
    public ArrayList<String> getListDates(JSONArray jsonArray){
        ArrayList<String> dates = new ArrayList<>();

        try {
            for (int i = 0; i <jsonArray.length(); i++){
                dates.add(jsonArray.getString(i));
            }
        }catch (Exception e){
            System.out.println("Catch m Dates data list");
        }
        return dates;
    }

    public Float getMin() {
        return min;
    }

    public void setMin(Float min) {
        this.min = min;
    }

    /**
     * Builds one mDiagram per object in "lines". It stops at the first element that isn't an
     * object and returns the lines built so far.
     */
    public ArrayList<mDiagram> getListFutures(JSONArray jsonArray){
        ArrayList<mDiagram> diagrams = new ArrayList<>();
        try {
            for (int i = 0; i <jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                mDiagram m = new mDiagram(jsonObject);
                diagrams.add(m);
            }
        }catch (Exception e){
            System.out.println("Catch m Futures data list");
        }
        return diagrams;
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

    public ArrayList<String> getDates() {
        return dates;
    }

    public void setDates(ArrayList<String> dates) {
        this.dates = dates;
    }

    public ArrayList<mDiagram> getDiagramList() {
        return diagramList;
    }

    public void setDiagramList(ArrayList<mDiagram> diagramList) {
        this.diagramList = diagramList;
    }
}

/*
 * Holds one named, coloured chart line as a list of float values. The JSON constructor reads
 * title, then color, then the "values" array. That array is parsed by getListValues, which turns
 * each entry's string form into a float. A missing key throws; the exception is only printed, and
 * the fields after that key stay null. The two-argument constructor sets the title and values
 * only, so color stays null.
 */
package infoteam.com.berza.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mDiagram {
    private String title;
    private ArrayList<Float> values;
    private String color;

    public mDiagram() {
    }

    public mDiagram(JSONObject jObject) {
        try {
            this.title = jObject.getString("title");
            this.color = jObject.getString("color");
            this.values = getListValues(jObject.getJSONArray("values"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public mDiagram(String title, ArrayList<Float> values) {
        this.title = title;
        this.values = values;
    }

    /**
     * Parses entries in order. The first entry that can't be read or parsed stops the loop, and 0f
     * is appended after the values already read; for example ["1.5","x","2"] gives [1.5, 0.0]. An
     * empty array returns an empty list.
     */
    public ArrayList<Float> getListValues(JSONArray jsonArray){
        ArrayList<Float> values = new ArrayList<>();
        try {
            for (int i = 0; i <jsonArray.length(); i++){
                float value = Float.parseFloat(jsonArray.getString(i));
                values.add(value);
            }
        }catch (Exception e){
            values.add(0f);
            System.out.println("Catch m Values data list => ");
        }
        return values;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Float> getValues() {
        return values;
    }

    public void setValues(ArrayList<Float> values) {
        this.values = values;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}

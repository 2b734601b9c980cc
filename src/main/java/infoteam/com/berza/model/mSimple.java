package infoteam.com.berza.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A generic option with an id and a name: a problem type, a FAQ category, a unit, a currency, a
 * city. Read from {"id","name"} by hand or by Gson.
 */
public class mSimple implements Serializable {
    private String id;
    private String name;

    public mSimple(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public mSimple(JSONObject object) {
        this(object.optString("id"), object.optString("name"));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

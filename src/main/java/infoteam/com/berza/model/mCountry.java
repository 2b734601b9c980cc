package infoteam.com.berza.model;

import java.io.Serializable;

/**
 * A country or a city of the registration pickers, read by Gson from {"id","name"}.
 */
public class mCountry implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

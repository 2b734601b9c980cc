package infoteam.com.berza.model;

/**
 * A city of the searchable city list: its id and its title.
 */
public class mCity {
    private String id;
    private String title;

    public mCity(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}

package infoteam.com.berza.adapters;

/**
 * A caption with its icon (a drawable resource), one row of list_item_adapter.
 */
public class list_item_model {

    private String caption;
    private int icon;

    public list_item_model(String caption, int icon) {
        this.caption = caption;
        this.icon = icon;
    }

    public String getCaption() {
        return caption;
    }

    public int getIcon() {
        return icon;
    }
}

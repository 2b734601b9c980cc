/*
 * Holds a type and a value string, exposed only through getters.
 */
package infoteam.com.berza.menu_settings;

class Post {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}

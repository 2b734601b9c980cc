/*
 * Callbacks that show a page with a title and text, and a demo box passed as a raw JSONObject.
 */
package infoteam.com.berza.sign_up.view;

import org.json.JSONObject;

public interface RegistrationView {

    void displayPage(String title, String text);

    void displayDemoBox(JSONObject demo_box);

}

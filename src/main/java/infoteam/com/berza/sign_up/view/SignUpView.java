/*
 * Callbacks for a sign-up screen: title and description, customer-experience JSON and its options
 * as JSONObjects, and an update check.
 */
package infoteam.com.berza.sign_up.view;

import org.json.JSONObject;

public interface SignUpView {

    void displayTitle(String title, String desc);

    void displayCustomerExperience(JSONObject customer_experience);

    void checkUpdate();

    void setOptionsCustomerExperience(JSONObject options);

}

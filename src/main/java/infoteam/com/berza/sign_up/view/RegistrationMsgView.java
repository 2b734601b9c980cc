/*
 * A single callback that shows a message with a title, a description and confirm-button text.
 */
package infoteam.com.berza.sign_up.view;

public interface RegistrationMsgView {
    void showMsg(String title, String desc, String confirm_text);
}

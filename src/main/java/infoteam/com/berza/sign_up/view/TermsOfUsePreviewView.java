package infoteam.com.berza.sign_up.view;

/**
 * Terms page contract: a page with title, subtitle and text, plus loader toggles and a message.
 */
public interface TermsOfUsePreviewView {

    void showMsg(String message);

    void showLoader();

    void hideLoader();

    void displayPage(String title, String sub_title, String text);

}

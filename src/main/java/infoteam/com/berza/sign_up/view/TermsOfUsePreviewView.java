package infoteam.com.berza.sign_up.view;

/**
 * Terms page contract: a page with image, title and text, plus loader toggles and a message.
 */
public interface TermsOfUsePreviewView {

    void showMsg(String message);

    void showLoader();

    void hideLoader();

    void displayPage(String image_link, String title, String text);

}

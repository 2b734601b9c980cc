/*
 * Passes a success page's title, text and button text to the view in one call; the presenter keeps
 * no other state.
 */
package infoteam.com.berza.sign_up.presenter;

import infoteam.com.berza.model.mSuccessPage;
import infoteam.com.berza.sign_up.view.RegistrationMsgView;

public class RegistrationMsgPresenter {
    private RegistrationMsgView view;


    public RegistrationMsgPresenter(RegistrationMsgView view) {
        this.view = view;
    }

    public void displayPage(mSuccessPage mSuccessPage) {
        view.showMsg(mSuccessPage.getTitle(), mSuccessPage.getText(), mSuccessPage.getBtn_text());
    }
}

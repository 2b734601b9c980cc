/*
 * Callbacks for a forgot-password screen: form loader toggles, clearing and showing form,
 * telephone or username errors, and success with an mSuccessPage.
 */
package infoteam.com.berza.sign_up.view;

import infoteam.com.berza.model.mSuccessPage;

public interface ForgotPasswordView {
    void showFormLoader();

    void hideFormLoader();

    void hideError();

    void showErrorForm(String message);

    void showErrorTelephone(String message);

    void showErrorUsername(String message);

    void successRequest(mSuccessPage mSuccessPage);
}

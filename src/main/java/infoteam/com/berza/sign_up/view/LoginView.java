/*
 * Callbacks for a login screen: form loader toggles, clearing and showing form, telephone,
 * password or username errors, and two calls that each hand over an Intent.
 */
package infoteam.com.berza.sign_up.view;

import android.content.Intent;

public interface LoginView {

    void showFormLoader();

    void hideFormLoader();

    void hideError();


    void showErrorForm(String message);

    void showErrorTelephone(String message);

    void showErrorPass(String message);
    void showErrorUsername(String message);

    void showSmsCode(Intent intent);

    void showTermsOfUse(Intent intent);

}

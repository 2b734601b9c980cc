/*
 * Callbacks for a user registration form: form loader toggles, error clearing, one error display
 * per field (including JMBG and RGB), place lists as mCountry items, a plain message, and success
 * with an Intent.
 */
package infoteam.com.berza.sign_up.view;

import android.content.Intent;

import infoteam.com.berza.model.mCountry;

import java.util.ArrayList;

public interface RegistrationUserView {

    void showFormLoader();

    void hideFormLoader();

    void hideError();


    void showErrorForm(String message);

    void showErrorTelphone(String message);

    void showErrorName(String message);

    void showErrorLastname(String message);

    void showErrorAddress(String message);

    void showErrorCity(String message);

    void showErrorState(String message);

    void showErrorEmail(String message);


    void displayPlaces(ArrayList<mCountry> countries, ArrayList<mCountry> cities);

    void showMsg(String  message);

    void registrationSuccess(Intent intent);

    void showErrorJMBG(String message);

    void showErrorRGB(String message);

}

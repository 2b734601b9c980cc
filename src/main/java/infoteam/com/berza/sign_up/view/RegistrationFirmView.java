/*
 * Callbacks for a firm registration form: form loader toggles, error clearing, one error display
 * per field (including PIB and personal number), place lists, a plain message, and success with an
 * Intent.
 */
package infoteam.com.berza.sign_up.view;

import android.content.Intent;

import infoteam.com.berza.model.mCountry;

import java.util.ArrayList;

public interface RegistrationFirmView {

    void showFormLoader();

    void hideFormLoader();

    void hideError();


    void showErrorForm(String message);

    void showErrorTelphone(String message);

    void showErrorFirmName(String message);

    void showErrorPersonalNumber(String message);

    void showErrorPIB(String message);

    void showErrorName(String message);

    void showErrorLastname(String message);

    void showErrorAddress(String message);

    void showErrorCity(String message);

    void showErrorState(String message);

    void showErrorEmail(String message);


    /**
     * Both place lists arrive together in one call, and both hold mCountry items.
     */
    void displayPlaces(ArrayList<mCountry> countries, ArrayList<mCountry> cities);

    void showMsg(String  message);

    void registrationSuccess(Intent intent);

}

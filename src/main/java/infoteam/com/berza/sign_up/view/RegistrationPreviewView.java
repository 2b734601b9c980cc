/*
 * Callbacks for a registration preview: two loader pairs, form error and message display, display
 * of title, customer and post strings, and success with an mSuccessPage.
 */
package infoteam.com.berza.sign_up.view;

import infoteam.com.berza.model.mSuccessPage;

public interface RegistrationPreviewView {


    void showFormLoader();

    void hideFormLoader();



    void showErrorForm(String message);


    void showLoader();

    void hideLoader();


    void showMsg(String message);


    void displayData(String title, String customer, String post);


    void registrationSuccess(mSuccessPage mSuccessPage);


}

/*
 * Callbacks QuestionPreviewPresenter uses to drive its screen: title, loader, the grouped question
 * list and a message.
 */
package infoteam.com.berza.menu_settings;

import java.util.ArrayList;
import java.util.HashMap;

interface QuestionPreviewView {
    void displayToolbarTitle(String title);
    void displayList(ArrayList<String> listHeader, HashMap<String, ArrayList<String>> listHash);
    void displayLoader();
    void hideLoader();
    void displayMsg(String message);
}

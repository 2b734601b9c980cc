/*
 * Callbacks the category-list presenter uses to show loading, the categories or a message.
 */
package infoteam.com.berza.menu_settings;

import infoteam.com.berza.model.mSimple;

import java.util.ArrayList;

interface QuestionsView {
    void displayList(ArrayList<mSimple> listQuestion);
    void displayLoader();
    void hideLoader();
    void displayMsg(String message);
}

/*
 * Display callbacks the presenter uses to toggle the progress bar and to show either a list or a
 * message.
 */
package infoteam.com.berza.menu_settings;

import infoteam.com.berza.model.mNotificationPreview;

import java.util.ArrayList;

interface NotificationPreviewView {
    void displayList(ArrayList<mNotificationPreview> list, String action_tab);
    void displayLoader();
    void hideLoader();
    void displayMsg(String msg);
}

/*
 * Display callbacks the presenter uses to toggle the progress bar and to show either a list or a
 * message.
 */
package infoteam.com.berza.menu_settings;

import infoteam.com.berza.model.mPriceReportPreview;

import java.util.ArrayList;

interface PriceReportPreviewView {
    void displayList(ArrayList<mPriceReportPreview> list, String action_tab);
    void displayLoader();
    void hideLoader();
    void displayMsg(String msg);
}

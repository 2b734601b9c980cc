/*
 * Callbacks the success-page presenter uses to show content and leave the screen.
 */
package infoteam.com.berza.app_part.success_page;

import android.content.Intent;

public interface SuccessPageView {

    void showMsg(String title, String text, String btn_text);

    void btn_finish();

    void btn_action(Intent intent);
}

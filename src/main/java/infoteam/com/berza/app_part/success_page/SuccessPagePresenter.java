/*
 * Holds the page being shown and maps its btn_action string to a view call.
 */
package infoteam.com.berza.app_part.success_page;

import android.content.Context;
import android.content.Intent;

import infoteam.com.berza.MainActivity;
import infoteam.com.berza.model.mSuccessPage;

public class SuccessPagePresenter {

    private SuccessPageView view;
    private mSuccessPage page;
    private Context context;

    public SuccessPagePresenter(SuccessPageView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void displayPage(mSuccessPage page) {
        // displayPage must run before btnAction, which reads this field.
        this.page = page;
        view.showMsg(page.getTitle(), page.getText(), page.getBtn_text());
    }

    public void btnAction() {

        // Matching is exact and case-sensitive. "main" opens MainActivity and closes this screen,
        // while "finish" and any other value just close it.
        switch (page.getBtn_action()) {
            case "finish":
                view.btn_finish();
                break;
            case "main":
                Intent intent = new Intent(context, MainActivity.class);
                view.btn_action(intent);
                break;
            default:
                view.btn_finish();
        }
    }
}

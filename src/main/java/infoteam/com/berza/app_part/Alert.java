/*
 * Wraps one reusable progress dialog and builds one-off alert dialogs on a single Context. The
 * progress dialog is created once in the constructor, so show and dismiss calls act on the same
 * instance. The confirm dialog passes a yes press to an AlertView callback.
 */
package infoteam.com.berza.app_part;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import infoteam.com.berza.R;

public class Alert {

    private ProgressDialog dialog;
    private Context context;

    public Alert(Context context) {
        this.context = context;

        // Built up front so that alertProgressShow and alertProgressDismiss act on the same
        // dialog. Touches outside the dialog do not close it.
        dialog = new ProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(context.getResources().getString(R.string.please_wait));
    }

    // Alert view progress
    public void alertProgressShow(){
        dialog.show();
    }

    public void alertProgressDismiss(){
        dialog.dismiss();
    }

    // Alert view comfirm
    public void alertComfirm(AlertView alertView, String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(msg);
        builder.setPositiveButton(R.string.btn_yes, (dialog, which) -> {
            // The callback runs before the dialog closes. The back button only dismisses.
            alertView.alertComfirm();
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.btn_back, (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void alertMsg(String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(msg);
        builder.setPositiveButton(R.string.btn_ok, (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}

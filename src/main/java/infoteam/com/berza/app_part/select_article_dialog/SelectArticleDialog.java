/*
 * Shows a title-less custom dialog with a title and message from the caller, offering Cancel or a
 * jump to the PodesavanjeKategorija screen. Pressing OK closes the dialog and starts that activity
 * with three boolean extras set to true.
 */
package infoteam.com.berza.app_part.select_article_dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import infoteam.com.berza.Function;
import infoteam.com.berza.PodesavanjeKategorija;
import infoteam.com.berza.R;

public class SelectArticleDialog implements SelectArticleDialogView {

    private Context context;
    private Function function;

    public SelectArticleDialog(Context context) {
        this.context = context;
        function = new Function(context);
    }

    @Override
    public void showDialogContent(Context context, String s_title, String s_msg) {
        // Uses the method's context parameter, not the field, so the dialog and the launched
        // activity belong to whatever Context the caller passes in.
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_article);

        TextView title = dialog.findViewById(R.id.title);
        TextView msg = dialog.findViewById(R.id.context);

        title.setText(s_title + " ");
        msg.setText(s_msg + " ");

        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        // if button is clicked, close the custom dialog
        dialogButtonCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        Button dialogButtonOk = (Button) dialog.findViewById(R.id.dialogButtonOk);
        // if button is clicked, close the custom dialog
        dialogButtonOk.setOnClickListener(v -> {
            dialog.dismiss();

            // The extras are keyed by these exact strings, so the receiving activity must read the
            // same keys.
            Intent intent = new Intent(context, PodesavanjeKategorija.class);
            intent.putExtra("showSequence", true);
            intent.putExtra("fromMain", true);
            intent.putExtra("fromMainFirstTime", true);
            context.startActivity(intent);
        });

        // now that the dialog is set up, it's time to show it
        dialog.show();
    }
}

/*
 * Asks the server through UpdatePresenter whether a newer app version exists and, if so, shows a
 * dialog offering to open the store page. checkUprate creates a fresh presenter on each call and
 * starts the request. The presenter later calls showDialogUpdate on this object.
 */
package infoteam.com.berza.app_part.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import infoteam.com.berza.R;

public class CheckUpdate implements UpdateView {

    private Context context;
    UpdatePresenter presenter;

    public CheckUpdate(Context context) {
        this.context = context;
    }

    public void checkUprate(){
        // The reply arrives asynchronously, so any dialog appears after this method has returned.
        presenter = new UpdatePresenter(this, context);
        presenter.checkUpdate();
    }

    @Override
    public void showDialogUpdate(Context context, String s_msg) {
        // A Dialog needs a Context that can host a window, such as an Activity.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_update_app);

        TextView title = dialog.findViewById(R.id.title);
        TextView msg = dialog.findViewById(R.id.context);

        title.setText("Nova verzija aplikacije je dostupna za preuzimanje");
        msg.setText(s_msg + " ");

        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonOK);
        // if button is clicked, close the custom dialog
        dialogButtonCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        Button update = (Button) dialog.findViewById(R.id.update);
        // open the store page, then close the dialog
        update.setOnClickListener(v -> {
            // The store address comes from the play_store string resource and is opened with
            // ACTION_VIEW by whatever app handles it.
            Uri uri = Uri.parse(context.getResources().getString(R.string.play_store));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
            dialog.dismiss();
        });

        // now that the dialog is set up, it's time to show it
        dialog.show();
    }
}

package infoteam.com.berza.app_part.update;

import android.content.Context;

/**
 * Callback used by UpdatePresenter to show an update message dialog.
 */
public interface UpdateView {

    void showDialogUpdate(Context context, String msg);
}

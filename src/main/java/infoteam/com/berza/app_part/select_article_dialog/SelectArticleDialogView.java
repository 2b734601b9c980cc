/*
 * Contract for showing a titled message dialog on a given Context.
 */
package infoteam.com.berza.app_part.select_article_dialog;

import android.content.Context;

public interface SelectArticleDialogView {

    void showDialogContent(Context context, String s_title, String s_context);
}

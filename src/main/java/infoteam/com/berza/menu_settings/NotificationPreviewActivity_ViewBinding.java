/*
 * Wires the activity's four view fields to the views with matching ids, searching the window's
 * decor view unless another root is given, and clears them again on unbind.
 */
package infoteam.com.berza.menu_settings;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import infoteam.com.berza.R;

public class NotificationPreviewActivity_ViewBinding implements Unbinder {
  private NotificationPreviewActivity target;

  public NotificationPreviewActivity_ViewBinding(NotificationPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationPreviewActivity_ViewBinding(NotificationPreviewActivity target, View source) {
    this.target = target;

    // Each lookup is required, so the layout must hold all four ids with the matching view types.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.no_content = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'no_content'", TextView.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
  }

  @Override
  public void unbind() {
    NotificationPreviewActivity target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progress_bar = null;
    target.no_content = null;
    target.list_view = null;
  }
}

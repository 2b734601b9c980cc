/*
 * Wires TermsOfUsePreviewActivity's views under a root view. title, sub_title, text, btn_submit,
 * layout_page and layout_widget are found by id and stored in the activity's fields. btn_submit
 * and toolbar_back get debouncing listeners that call submit and back. unbind clears the fields
 * and listeners, and a second call throws.
 */
package infoteam.com.berza.sign_up.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import infoteam.com.berza.R;

public class TermsOfUsePreviewActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind and used there as the marker that bindings are still live.
   */
  private TermsOfUsePreviewActivity target;

  /**
   * Kept only so that unbind can detach the submit listener.
   */
  private View viewBtnSubmit;

  private View viewToolbarBack;

  public TermsOfUsePreviewActivity_ViewBinding(TermsOfUsePreviewActivity target) {
    // Uses the window's decor view as the root, so the layout must be set via setContentView
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public TermsOfUsePreviewActivity_ViewBinding(final TermsOfUsePreviewActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.sub_title = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'sub_title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // btn_submit is looked up once and serves both as the Button field and as the click source for
    // submit.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.layout_page = Utils.findRequiredViewAsType(source, R.id.layout_page, "field 'layout_page'", LinearLayout.class);
    target.layout_widget = Utils.findRequiredViewAsType(source, R.id.layout_widget, "field 'layout_widget'", LinearLayout.class);
    // toolbar_back has no field in the activity, so only its listener and a view reference for
    // unbind are kept.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    TermsOfUsePreviewActivity target = this.target;
    // Reading and nulling target up front makes a repeated unbind fail fast with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.sub_title = null;
    target.text = null;
    target.btn_submit = null;
    target.layout_page = null;
    target.layout_widget = null;

    // Removing the listeners releases the anonymous listeners that hold the activity through
    // target.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}

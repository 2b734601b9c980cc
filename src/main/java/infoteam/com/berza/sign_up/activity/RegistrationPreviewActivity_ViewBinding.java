/*
 * Binds the registration preview screen's views into the activity's fields and connects two
 * clicks: the submit button calls submit and the toolbar back view calls back. The constructor
 * does all lookups at once, and unbind later drops those references and listeners. unbind may run
 * only once per binding object.
 */
package infoteam.com.berza.sign_up.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import infoteam.com.berza.R;

public class RegistrationPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private RegistrationPreviewActivity target;

  /**
   * Views kept only so unbind can remove the click listeners set on them.
   */
  private View viewSubmit;

  private View viewToolbarBack;

  public RegistrationPreviewActivity_ViewBinding(RegistrationPreviewActivity target) {
    // With no source view given, lookups search the whole window through its decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationPreviewActivity_ViewBinding(final RegistrationPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw when the id is missing or the view has the wrong type,
    // so a layout without any of these ids fails here rather than later with a null field.
    target.icon_user = Utils.findRequiredViewAsType(source, R.id.icon_user, "field 'icon_user'", ImageView.class);
    target.icon_firm = Utils.findRequiredViewAsType(source, R.id.icon_firm, "field 'icon_firm'", ImageView.class);
    target.layout_widget = Utils.findRequiredViewAsType(source, R.id.layout_widget, "field 'layout_widget'", LinearLayout.class);
    target.layout_page = Utils.findRequiredViewAsType(source, R.id.layout_page, "field 'layout_page'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.text_customer = Utils.findRequiredViewAsType(source, R.id.text_customer, "field 'text_customer'", TextView.class);
    target.text_post = Utils.findRequiredViewAsType(source, R.id.text_post, "field 'text_post'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.form_msg = Utils.findRequiredViewAsType(source, R.id.form_msg, "field 'form_msg'", TextView.class);
    target.layout_progress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layout_progress'", LinearLayout.class);
    // One lookup serves both the btn_submit field and its click handler, so the message names both
    // uses.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    viewSubmit = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous one
    // has finished, so a fast double tap calls submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationPreviewActivity target = this.target;
    // Calling unbind a second time is an error, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_user = null;
    target.icon_firm = null;
    target.layout_widget = null;
    target.layout_page = null;
    target.title = null;
    target.text_customer = null;
    target.text_post = null;
    target.divider = null;
    target.form_msg = null;
    target.layout_progress = null;
    target.btn_submit = null;

    // Listeners are removed as well as fields, because each anonymous listener holds a reference
    // to the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}

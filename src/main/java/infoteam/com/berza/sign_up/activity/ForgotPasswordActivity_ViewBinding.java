/*
 * Connects ForgotPasswordActivity's annotated fields to views by id and routes clicks on the
 * submit and back views to the activity's methods. unbind reverses all of it. The one-argument
 * constructor searches the window's decor view, so it only works after setContentView. Every
 * lookup is required: a missing id or a view of the wrong type throws, naming the quoted field or
 * method. unbind may run only once.
 */
package infoteam.com.berza.sign_up.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import infoteam.com.berza.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  /**
   * These are kept only so unbind can detach the listeners. The activity itself holds no reference
   * to the back view.
   */
  private View btnSubmitView;
  private View toolbarBackView;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity forgotPasswordActivity) {
    this(forgotPasswordActivity, forgotPasswordActivity.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextInputEditText.class);
    target.lusername = Utils.findRequiredViewAsType(source, R.id.lusername, "field 'lusername'", TextView.class);
    target.telephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'telephone'", TextInputEditText.class);
    target.ltelephone = Utils.findRequiredViewAsType(source, R.id.ltelephone, "field 'ltelephone'", TextView.class);
    target.form_msg = Utils.findRequiredViewAsType(source, R.id.form_msg, "field 'form_msg'", TextView.class);
    target.layout_progress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layout_progress'", LinearLayout.class);
    // The same view serves as both a field and a click target. It is looked up once, then cast
    // separately for the field.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener ignores a click that arrives before the previous click has finished
    // dispatching, so a rapid double tap calls submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The back view exists only to be clicked, so only its listener is attached and no activity
    // field receives it.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second unbind reaches this check, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means any later use of these views by the activity fails fast instead of
    // touching a detached layout.
    target.username = null;
    target.lusername = null;
    target.telephone = null;
    target.ltelephone = null;
    target.form_msg = null;
    target.layout_progress = null;
    target.btn_submit = null;

    // Removing the listeners drops the anonymous classes' captured target, so views that outlive
    // the activity no longer keep it reachable.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}

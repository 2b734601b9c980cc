/*
 * Connects LoginActivity's annotated fields to views by id and routes clicks on four views to the
 * activity: submit, back, forgot password and registration. unbind reverses all of it. The
 * single-argument constructor searches the window's decor view, so setContentView must already
 * have run. Every lookup is required: a missing id or a view of the wrong type throws, naming the
 * quoted field or method. Only the submit button is also stored as a field. The other three
 * clickable views are kept here solely so their listeners can be removed. unbind works once and
 * throws on a repeat call.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These references exist only so unbind can detach each listener it set.
   */
  private View btnSubmitView;
  private View forgotPasswordView;
  private View registrationView;
  private View toolbarBackView;

  public LoginActivity_ViewBinding(LoginActivity loginActivity) {
    this(loginActivity, loginActivity.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextInputEditText.class);
    target.lusername = Utils.findRequiredViewAsType(source, R.id.lusername, "field 'lusername'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", TextInputEditText.class);
    target.lpassword = Utils.findRequiredViewAsType(source, R.id.lpassword, "field 'lpassword'", TextView.class);
    target.telephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'telephone'", TextInputEditText.class);
    target.ltelephone = Utils.findRequiredViewAsType(source, R.id.ltelephone, "field 'ltelephone'", TextView.class);
    target.form_msg = Utils.findRequiredViewAsType(source, R.id.form_msg, "field 'form_msg'", TextView.class);
    target.layout_progress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layout_progress'", LinearLayout.class);
    // One lookup serves both the btn_submit field and the submit click, which is why the view is
    // cast separately instead of fetched by type.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener drops a click that arrives before the previous click's dispatch has
    // settled, so a quick double tap sends only one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // The lookups do not depend on each other, so binding app_version after the submit listener
    // has no effect on behavior.
    target.app_version = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'app_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The forgot-password and registration views only receive listeners. No activity field points
    // at them.
    view = Utils.findRequiredView(source, R.id.btn_forgot_password, "method 'show_forgot_password'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show_forgot_password();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_registration, "method 'show_registration'");
    registrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show_registration();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Because target is cleared just after this check, a second unbind call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the fields nulled, any later activity code that touches these views fails immediately.
    target.username = null;
    target.lusername = null;
    target.password = null;
    target.lpassword = null;
    target.telephone = null;
    target.ltelephone = null;
    target.form_msg = null;
    target.layout_progress = null;
    target.btn_submit = null;
    target.app_version = null;

    // Clearing every listener releases the target captured by the anonymous classes, so the
    // activity is not held through views that outlive it.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    registrationView.setOnClickListener(null);
    registrationView = null;
  }
}

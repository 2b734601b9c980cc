/*
 * Connects SignUpActivity's annotated fields and click handlers to views under a root view. The
 * constructor finds each required view by id and assigns it into the activity's package-visible
 * fields. It also installs debouncing click listeners that forward to show_demo_more,
 * show_registration, show_registration_intent, show_login and show_demo. The clicked views are
 * remembered so that unbind can detach their listeners and null the activity's fields, and unbind
 * works only once.
 */
package infoteam.com.berza.sign_up.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import infoteam.com.berza.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private SignUpActivity target;

  /**
   * Held only so that unbind can remove this view's click listener.
   */
  private View viewTextMore;

  private View viewBtnRegistration;

  private View viewBtnSendPost;

  private View viewBtnLogin;

  private View viewBtnDemo;

  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // The decor view covers the whole window, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // text_more is both a field and a click target, so it is found once, cast for the field and
    // reused for the listener; a missing id fails with the given description.
    view = Utils.findRequiredView(source, R.id.text_more, "field 'text_more' and method 'show_demo_more'");
    target.text_more = Utils.castView(view, R.id.text_more, "field 'text_more'", TextView.class);
    viewTextMore = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a double tap
    // starts the target activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show_demo_more();
      }
    });
    target.header_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'header_title'", TextView.class);
    target.header_text = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'header_text'", TextView.class);
    target.v_flipper_customer_experience = Utils.findRequiredViewAsType(source, R.id.v_flipper_customer_experience, "field 'v_flipper_customer_experience'", ViewFlipper.class);
    // The registration button is only a click target: no activity field is set, and the view is
    // kept just for unbind.
    view = Utils.findRequiredView(source, R.id.btn_registration, "method 'show_registration'");
    viewBtnRegistration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show_registration();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_post, "method 'show_registration_intent'");
    viewBtnSendPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show_registration_intent();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'show_login'");
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show_login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_demo, "method 'show_demo'");
    viewBtnDemo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show_demo();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // target is read and then nulled first, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields means the activity no longer references the views after
    // unbinding.
    target.text_more = null;
    target.header_title = null;
    target.header_text = null;
    target.v_flipper_customer_experience = null;

    // Detaching each listener matters because the anonymous listeners capture target; after this
    // the views no longer reach the activity.
    viewTextMore.setOnClickListener(null);
    viewTextMore = null;
    viewBtnRegistration.setOnClickListener(null);
    viewBtnRegistration = null;
    viewBtnSendPost.setOnClickListener(null);
    viewBtnSendPost = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnDemo.setOnClickListener(null);
    viewBtnDemo = null;
  }
}

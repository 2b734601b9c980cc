/*
 * Connects RegistrationMsgActivity's two icons, title, text and submit button to the views under a
 * layout root. It wires the submit and toolbar back clicks to the activity's submit and back
 * methods. Each required lookup throws if its id is missing or has another type. unbind reverses
 * the fields and listeners and may run only once.
 */
package infoteam.com.berza.sign_up.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import infoteam.com.berza.R;

public class RegistrationMsgActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then marks the binding as cleared.
   */
  private RegistrationMsgActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View viewSubmit;

  private View viewBack;

  public RegistrationMsgActivity_ViewBinding(RegistrationMsgActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationMsgActivity_ViewBinding(final RegistrationMsgActivity target, View source) {
    this.target = target;

    View view;
    target.icon_user = Utils.findRequiredViewAsType(source, R.id.icon_user, "field 'icon_user'", ImageView.class);
    target.icon_firm = Utils.findRequiredViewAsType(source, R.id.icon_firm, "field 'icon_firm'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // The button is found once and then cast, so the same view is both the btn_submit field and
    // the submit click target.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    viewSubmit = view;
    // A debounced listener drops a tap that arrives before the shared enable flag is reset, so
    // LoginActivity is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationMsgActivity target = this.target;
    // A repeated unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_user = null;
    target.icon_firm = null;
    target.title = null;
    target.text = null;
    target.btn_submit = null;

    // After this, clicks no longer reach the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}

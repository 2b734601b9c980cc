/*
 * Fills every form view field of the user registration activity from its layout and connects three
 * clicks: submit, toolbar back and the terms-of-use link. Lookups happen once in the constructor;
 * unbind reverses them and fails if called again. The activity's methods expect these fields to be
 * set, so binding must finish before any of them runs.
 */
package infoteam.com.berza.sign_up.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import infoteam.com.berza.R;

public class RegistrationUserActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; unbind sets it to null, which makes later unbind calls throw.
   */
  private RegistrationUserActivity target;

  /**
   * Views with click handlers, kept only so unbind can detach their listeners.
   */
  private View viewSubmit;

  private View viewToolbarBack;

  private View viewTermOfUse;

  public RegistrationUserActivity_ViewBinding(RegistrationUserActivity target) {
    // Searches the window's decor view, which needs the content layout already set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is declared final so the anonymous listeners below can call back into it.
   */
  public RegistrationUserActivity_ViewBinding(final RegistrationUserActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the expected class,
    // naming the field in the message.
    target.layout_page = Utils.findRequiredViewAsType(source, R.id.layout_page, "field 'layout_page'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.no_content = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'no_content'", TextView.class);
    // Each input is followed by its error label; the activity shows or hides these labels one by
    // one from validation callbacks.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextInputEditText.class);
    target.lname = Utils.findRequiredViewAsType(source, R.id.lname, "field 'lname'", TextView.class);
    target.lastname = Utils.findRequiredViewAsType(source, R.id.lastname, "field 'lastname'", TextInputEditText.class);
    target.llastname = Utils.findRequiredViewAsType(source, R.id.llastname, "field 'llastname'", TextView.class);
    target.jmbg = Utils.findRequiredViewAsType(source, R.id.jmbg, "field 'jmbg'", TextInputEditText.class);
    target.ljmbg = Utils.findRequiredViewAsType(source, R.id.ljmbg, "field 'ljmbg'", TextView.class);
    target.rbg = Utils.findRequiredViewAsType(source, R.id.rbg, "field 'rbg'", TextInputEditText.class);
    target.lrbg = Utils.findRequiredViewAsType(source, R.id.lrbg, "field 'lrbg'", TextView.class);
    target.telephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'telephone'", TextInputEditText.class);
    target.ltelephone = Utils.findRequiredViewAsType(source, R.id.ltelephone, "field 'ltelephone'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextInputEditText.class);
    target.lemail = Utils.findRequiredViewAsType(source, R.id.lemail, "field 'lemail'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextInputEditText.class);
    target.lstate = Utils.findRequiredViewAsType(source, R.id.lstate, "field 'lstate'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextInputEditText.class);
    target.lcity = Utils.findRequiredViewAsType(source, R.id.lcity, "field 'lcity'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextInputEditText.class);
    target.laddress = Utils.findRequiredViewAsType(source, R.id.laddress, "field 'laddress'", TextView.class);
    // The field name and the layout id differ here: the view id check_terms_of_use fills the field
    // check_terms.
    target.check_terms = Utils.findRequiredViewAsType(source, R.id.check_terms_of_use, "field 'check_terms'", CheckBox.class);
    target.layout_terms = Utils.findRequiredViewAsType(source, R.id.layout_terms, "field 'layout_terms'", LinearLayout.class);
    target.form_msg = Utils.findRequiredViewAsType(source, R.id.form_msg, "field 'form_msg'", TextView.class);
    target.layout_progress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layout_progress'", LinearLayout.class);
    // One lookup provides both the btn_submit field and the view that gets the submit listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    viewSubmit = view;
    // Debounced, so a double tap does not send two registrations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    // The toolbar back view has no field, only a handler that finishes the activity.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // The terms-of-use link is used only for clicks; its handler opens the terms screen.
    view = Utils.findRequiredView(source, R.id.term_of_use, "method 'show_term_of_use'");
    viewTermOfUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.show_term_of_use();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationUserActivity target = this.target;
    // A repeated unbind fails fast, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is set back to null, so the activity keeps no views after
    // unbinding.
    target.layout_page = null;
    target.title = null;
    target.no_content = null;
    target.name = null;
    target.lname = null;
    target.lastname = null;
    target.llastname = null;
    target.jmbg = null;
    target.ljmbg = null;
    target.rbg = null;
    target.lrbg = null;
    target.telephone = null;
    target.ltelephone = null;
    target.email = null;
    target.lemail = null;
    target.state = null;
    target.lstate = null;
    target.city = null;
    target.lcity = null;
    target.address = null;
    target.laddress = null;
    target.check_terms = null;
    target.layout_terms = null;
    target.form_msg = null;
    target.layout_progress = null;
    target.btn_submit = null;

    // Listeners are set to null because each one holds a reference to the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewTermOfUse.setOnClickListener(null);
    viewTermOfUse = null;
  }
}

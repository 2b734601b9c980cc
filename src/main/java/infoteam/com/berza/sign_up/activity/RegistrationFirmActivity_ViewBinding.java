/*
 * Connects RegistrationFirmActivity's view fields to the views in the given layout root, routes
 * three clicks to its methods, and can undo all of it. The one-argument constructor uses the
 * activity window's decor view as the root. The two-argument constructor looks up each id with
 * Utils.findRequiredViewAsType, which throws when the id is absent or the view has another type,
 * so the layout and the fields must stay in step. unbind nulls every field, detaches the three
 * listeners, and may run only once per binding.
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

public class RegistrationFirmActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, and a null value marks the binding as already
   * cleared.
   */
  private RegistrationFirmActivity target;

  /**
   * Kept only so unbind can remove the click listener from the submit view.
   */
  private View viewSubmit;

  /**
   * Kept only so unbind can remove the listener from the toolbar back view, which has no field in
   * the activity.
   */
  private View viewBack;

  /**
   * Kept only so unbind can remove the listener from the terms-of-use view.
   */
  private View viewTermOfUse;

  public RegistrationFirmActivity_ViewBinding(RegistrationFirmActivity target) {
    // The decor view is the window's top view, so a lookup from it can find any id in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationFirmActivity_ViewBinding(final RegistrationFirmActivity target, View source) {
    this.target = target;

    // Reused for each of the three clickable views in turn.
    View view;
    // The description strings name the field so a failed lookup reports which binding broke.
    target.layout_page = Utils.findRequiredViewAsType(source, R.id.layout_page, "field 'layout_page'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.no_content = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'no_content'", TextView.class);
    target.firm_name = Utils.findRequiredViewAsType(source, R.id.firm_name, "field 'firm_name'", TextInputEditText.class);
    target.lfirm_name = Utils.findRequiredViewAsType(source, R.id.lfirm_name, "field 'lfirm_name'", TextView.class);
    target.pib = Utils.findRequiredViewAsType(source, R.id.pib, "field 'pib'", TextInputEditText.class);
    target.lpib = Utils.findRequiredViewAsType(source, R.id.lpib, "field 'lpib'", TextView.class);
    target.personal_number = Utils.findRequiredViewAsType(source, R.id.personal_number, "field 'personal_number'", TextInputEditText.class);
    target.lpersonal_number = Utils.findRequiredViewAsType(source, R.id.lpersonal_number, "field 'lpersonal_number'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextInputEditText.class);
    target.lemail = Utils.findRequiredViewAsType(source, R.id.lemail, "field 'lemail'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextInputEditText.class);
    target.lname = Utils.findRequiredViewAsType(source, R.id.lname, "field 'lname'", TextView.class);
    target.lastname = Utils.findRequiredViewAsType(source, R.id.lastname, "field 'lastname'", TextInputEditText.class);
    target.llastname = Utils.findRequiredViewAsType(source, R.id.llastname, "field 'llastname'", TextView.class);
    target.telephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'telephone'", TextInputEditText.class);
    target.ltelephone = Utils.findRequiredViewAsType(source, R.id.ltelephone, "field 'ltelephone'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextInputEditText.class);
    target.lstate = Utils.findRequiredViewAsType(source, R.id.lstate, "field 'lstate'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextInputEditText.class);
    target.lcity = Utils.findRequiredViewAsType(source, R.id.lcity, "field 'lcity'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextInputEditText.class);
    target.laddress = Utils.findRequiredViewAsType(source, R.id.laddress, "field 'laddress'", TextView.class);
    // The field name check_terms differs from the id check_terms_of_use. The lookup goes by the
    // id.
    target.check_terms = Utils.findRequiredViewAsType(source, R.id.check_terms_of_use, "field 'check_terms'", CheckBox.class);
    target.layout_terms = Utils.findRequiredViewAsType(source, R.id.layout_terms, "field 'layout_terms'", LinearLayout.class);
    target.form_msg = Utils.findRequiredViewAsType(source, R.id.form_msg, "field 'form_msg'", TextView.class);
    target.layout_progress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layout_progress'", LinearLayout.class);
    // btn_submit is looked up once as a plain View and then cast, so the same view serves both as
    // the field and as the submit click target.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    viewSubmit = view;
    // DebouncingOnClickListener passes a click on only while its shared flag is enabled. It then
    // disables the flag until a posted runnable enables it again, so a quick second tap on any
    // debounced view is dropped instead of submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    // The back view is only a click target, so it is found without a type check.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // Clicking the terms text opens the terms screen through show_term_of_use.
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
    RegistrationFirmActivity target = this.target;
    // A second unbind call throws instead of failing later on the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference first, so the instance counts as unbound from here on.
    this.target = null;

    target.layout_page = null;
    target.title = null;
    target.no_content = null;
    target.firm_name = null;
    target.lfirm_name = null;
    target.pib = null;
    target.lpib = null;
    target.personal_number = null;
    target.lpersonal_number = null;
    target.email = null;
    target.lemail = null;
    target.name = null;
    target.lname = null;
    target.lastname = null;
    target.llastname = null;
    target.telephone = null;
    target.ltelephone = null;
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

    // Detaching the listeners stops the views from calling into the activity after unbinding.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTermOfUse.setOnClickListener(null);
    viewTermOfUse = null;
  }
}

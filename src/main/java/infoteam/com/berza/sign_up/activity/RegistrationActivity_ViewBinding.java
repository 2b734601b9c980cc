/*
 * Connects RegistrationActivity's annotated fields to the title, subtitle, labels and demo-box
 * views by id. It routes clicks on four views to the activity: demo, back, user card and firm
 * card. unbind reverses all of it. The single-argument constructor searches the window's decor
 * view, so setContentView must already have run. Every lookup is required: a missing id or a view
 * of the wrong type throws, naming the quoted field or method. Only the demo button is both a
 * field and a click target. The back view and the two card layouts are kept here solely so unbind
 * can detach their listeners. unbind works once; a repeat call throws.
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

public class RegistrationActivity_ViewBinding implements Unbinder {
  private RegistrationActivity target;

  /**
   * These references exist only so unbind can clear each listener it attached.
   */
  private View demoPageView;
  private View toolbarBackView;
  private View regUserView;
  private View regFirmView;

  public RegistrationActivity_ViewBinding(RegistrationActivity registrationActivity) {
    this(registrationActivity, registrationActivity.getWindow().getDecorView());
  }

  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.sub_title = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'sub_title'", TextView.class);
    target.text_user = Utils.findRequiredViewAsType(source, R.id.text_user, "field 'text_user'", TextView.class);
    target.text_firm = Utils.findRequiredViewAsType(source, R.id.text_firm, "field 'text_firm'", TextView.class);
    target.layout_demo_box = Utils.findRequiredViewAsType(source, R.id.layout_demo_box, "field 'layout_demo_box'", LinearLayout.class);
    target.txt_demo_title = Utils.findRequiredViewAsType(source, R.id.txt_demo_title, "field 'txt_demo_title'", TextView.class);
    target.txt_demo_desc = Utils.findRequiredViewAsType(source, R.id.txt_demo_desc, "field 'txt_demo_desc'", TextView.class);
    // One lookup fills the btn_demo_page field and also takes the show_demo listener, hence the
    // separate cast.
    view = Utils.findRequiredView(source, R.id.btn_demo_page, "field 'btn_demo_page' and method 'show_demo'");
    target.btn_demo_page = Utils.castView(view, R.id.btn_demo_page, "field 'btn_demo_page'", Button.class);
    demoPageView = view;
    // The debouncing listener ignores a click that comes before the previous click's dispatch
    // settles, so a double tap opens the demo screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show_demo();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Whole layouts act as the click targets for the two registration choices. They get listeners
    // but no activity fields.
    view = Utils.findRequiredView(source, R.id.layout_reg_user, "method 'showRegistrationUser'");
    regUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRegistrationUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_reg_firm, "method 'showRegistrationFirm'");
    regFirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRegistrationFirm();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    // target is cleared right after this check, so any second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes later activity code that touches these views fail at once rather
    // than use a detached layout.
    target.title = null;
    target.sub_title = null;
    target.text_user = null;
    target.text_firm = null;
    target.layout_demo_box = null;
    target.txt_demo_title = null;
    target.txt_demo_desc = null;
    target.btn_demo_page = null;

    // Removing each listener drops the captured target, so none of the four views keeps the
    // activity reachable after unbinding.
    demoPageView.setOnClickListener(null);
    demoPageView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    regUserView.setOnClickListener(null);
    regUserView = null;
    regFirmView.setOnClickListener(null);
    regFirmView = null;
  }
}

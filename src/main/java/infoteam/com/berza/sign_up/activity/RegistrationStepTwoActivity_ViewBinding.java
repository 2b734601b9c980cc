/*
 * Connects the step-two activity's two icon fields and five click handlers to views in its layout:
 * back, forward, buy, sell and skip. Every view used for clicks is stored so unbind can detach its
 * listener. Like the other bindings, it works once and throws on a second unbind.
 */
package infoteam.com.berza.sign_up.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import infoteam.com.berza.R;

public class RegistrationStepTwoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind.
   */
  private RegistrationStepTwoActivity target;

  private View viewToolbarBack;

  private View viewToolbarForward;

  private View viewBuy;

  private View viewSell;

  private View viewSkip;

  public RegistrationStepTwoActivity_ViewBinding(RegistrationStepTwoActivity target) {
    // Looks views up under the window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationStepTwoActivity_ViewBinding(final RegistrationStepTwoActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no ImageView with this id; only the two icons get fields.
    target.icon_user = Utils.findRequiredViewAsType(source, R.id.icon_user, "field 'icon_user'", ImageView.class);
    target.icon_firm = Utils.findRequiredViewAsType(source, R.id.icon_firm, "field 'icon_firm'", ImageView.class);
    // The toolbar buttons are used only for their clicks, so their views are kept here instead of
    // in activity fields.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    viewToolbarBack = view;
    // Each handler is debounced, so rapid repeat taps do not start duplicate screens or call
    // finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_forward, "method 'forward'");
    viewToolbarForward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forward();
      }
    });
    // Buy and sell each get their own view and listener, calling separate activity methods that
    // differ only in the type extra they send.
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'showRegistrationAddPostBuy'");
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showRegistrationAddPostBuy();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sell, "method 'showRegistrationAddPostSell'");
    viewSell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showRegistrationAddPostSell();
      }
    });
    // The skip button's listener calls the same method that forward calls in the activity.
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'showRegistrationPreview'");
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showRegistrationPreview();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationStepTwoActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_user = null;
    target.icon_firm = null;

    // Listeners are cleared before the view references, because each listener still holds the
    // activity.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewToolbarForward.setOnClickListener(null);
    viewToolbarForward = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewSell.setOnClickListener(null);
    viewSell = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}

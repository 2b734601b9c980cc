/*
 * Connects UserSettings to its layout. The constructor fills the three annotated view fields. It
 * also attaches a listener to each of the five notification switches and to the back button, and
 * each listener forwards to the matching UserSettings method. unbind reverses this by clearing the
 * fields and detaching every listener. The view7f fields keep the exact views so that unbind can
 * reach them later.
 */
package infoteam.com.berza.user_profile;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import infoteam.com.berza.R;

public class UserSettings_ViewBinding implements Unbinder {
    private UserSettings target;

    private View view7f090207;
    private View view7f090202;
    private View view7f090209;
    private View view7f090208;
    private View view7f09020b;
    private View view7f090077;

    /**
     * Looks the views up in the activity's whole window, so setContentView must already have run,
     * as it does in UserSettings.onCreate before ButterKnife.bind.
     */
    public UserSettings_ViewBinding(UserSettings target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserSettings_ViewBinding(final UserSettings target, View source) {
        this.target = target;

        View view;
        // A required lookup throws an exception naming the field or method when the layout lacks
        // the id or the view has another type, instead of leaving a null.
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.no_content = Utils.findRequiredViewAsType(source, R.id.no_content, "field 'no_content'", TextView.class);
        target.layout_notification = Utils.findRequiredViewAsType(source, R.id.layout_notification, "field 'layout_notification'", LinearLayout.class);
        // The cast treats each switch id as a CompoundButton. Every state change, whether from the
        // user or from setChecked, reaches the save method with the new state, which is why
        // UserSettings filters these calls through its checking flag.
        view = Utils.findRequiredView(source, R.id.notification_morning, "method 'save_notification_morning'");
        view7f090207 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                target.save_notification_morning(b);
            }
        });
        view = Utils.findRequiredView(source, R.id.notification, "method 'save_notification_new_offers'");
        view7f090202 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                target.save_notification_new_offers(b);
            }
        });
        view = Utils.findRequiredView(source, R.id.notification_status_bar, "method 'save_notification_new_offers_status_bar'");
        view7f090209 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                target.save_notification_new_offers_status_bar(b);
            }
        });
        view = Utils.findRequiredView(source, R.id.notification_sound, "method 'save_notification_new_offers_sound'");
        view7f090208 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                target.save_notification_new_offers_sound(b);
            }
        });
        view = Utils.findRequiredView(source, R.id.notification_wake_up, "method 'save_notification_new_offers_screen_on'");
        view7f09020b = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                target.save_notification_new_offers_screen_on(b);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        view7f090077 = view;
        // The debouncing listener ignores clicks that arrive before the previous click has been
        // handled, so a quick double tap calls back only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        UserSettings target = this.target;
        // A second unbind finds target already null and throws instead of detaching twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first so the binding no longer refers to the activity.
        this.target = null;

        // Clears the activity's view fields, then detaches each listener before dropping its saved
        // view, so no switch or button calls into the activity after this.
        target.progress_bar = null;
        target.no_content = null;
        target.layout_notification = null;

        ((CompoundButton) view7f090207).setOnCheckedChangeListener(null);
        view7f090207 = null;
        ((CompoundButton) view7f090202).setOnCheckedChangeListener(null);
        view7f090202 = null;
        ((CompoundButton) view7f090209).setOnCheckedChangeListener(null);
        view7f090209 = null;
        ((CompoundButton) view7f090208).setOnCheckedChangeListener(null);
        view7f090208 = null;
        ((CompoundButton) view7f09020b).setOnCheckedChangeListener(null);
        view7f09020b = null;
        view7f090077.setOnClickListener(null);
        view7f090077 = null;
    }
}

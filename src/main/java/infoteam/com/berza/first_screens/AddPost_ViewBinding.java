/*
 * Connects AddPost to its layout. The constructor finds the title text view and the two icon image
 * views and stores them in the activity's fields. It also makes the toolbar_back view call back()
 * when clicked. unbind() reverses all of this and may run only once per binding.
 */
package infoteam.com.berza.first_screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import infoteam.com.berza.R;

public class AddPost_ViewBinding implements Unbinder {
    private AddPost target;
    private View viewToolbarBack;

    /**
     * Uses the window's decor view as the root, so the activity's content must already be set or
     * the required lookups below fail.
     */
    public AddPost_ViewBinding(AddPost target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddPost_ViewBinding(final AddPost target, View source) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.icon_user = Utils.findRequiredViewAsType(source, R.id.icon_user, "field 'icon_user'", ImageView.class);
        target.icon_firm = Utils.findRequiredViewAsType(source, R.id.icon_firm, "field 'icon_firm'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
        this.viewToolbarBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back();
            }
        });
    }

    /**
     * A second call throws because target is nulled on the first. Detaching the listener drops the
     * captured reference to the activity.
     */
    @Override
    public void unbind() {
        AddPost target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.title = null;
        target.icon_user = null;
        target.icon_firm = null;
        this.viewToolbarBack.setOnClickListener(null);
        this.viewToolbarBack = null;
    }
}

/*
 * Routes clicks on list_grad's toolbar back view to its back method, using a listener that ignores
 * rapid repeat taps. unbind detaches the listener, drops the references and throws if called a
 * second time.
 */
package infoteam.com.berza.new_post.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import infoteam.com.berza.R;

public class list_grad_ViewBinding implements Unbinder {
    private list_grad target;

    private View toolbarBackView;

    public list_grad_ViewBinding(list_grad target) {
        this(target, target.getWindow().getDecorView());
    }

    public list_grad_ViewBinding(final list_grad target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no toolbar_back view; the quoted text names the bound method in
        // that error.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
        toolbarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
    }
}

/*
 * Connects BeforeNewPostActivity's back, buy and sell views to its back, showAddPostBuy and
 * showAddPostSell methods. It uses click listeners that ignore rapid repeat taps. unbind detaches
 * all three listeners and drops the references, and it can run only once.
 */
package infoteam.com.berza.new_post.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import infoteam.com.berza.R;

public class BeforeNewPostActivity_ViewBinding implements Unbinder {
    private BeforeNewPostActivity target;

    private View toolbarBackView;

    private View buyButtonView;

    private View sellButtonView;

    public BeforeNewPostActivity_ViewBinding(BeforeNewPostActivity target) {
        // When only the activity is given, the window's decor view is the root for all view
        // lookups.
        this(target, target.getWindow().getDecorView());
    }

    public BeforeNewPostActivity_ViewBinding(final BeforeNewPostActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the quoted text names the
        // bound method in that error.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
        toolbarBackView = view;
        // Debounced listeners drop further clicks that arrive before the current click has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_buy, "method 'showAddPostBuy'");
        buyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showAddPostBuy();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sell, "method 'showAddPostSell'");
        sellButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showAddPostSell();
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners stops the views from holding references to the activity after
        // unbinding.
        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
        buyButtonView.setOnClickListener(null);
        buyButtonView = null;
        sellButtonView.setOnClickListener(null);
        sellButtonView = null;
    }
}

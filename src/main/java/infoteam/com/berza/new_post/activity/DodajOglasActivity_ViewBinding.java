/*
 * Binds DodajOglasActivity's title field to its TextView and routes clicks on the toolbar back
 * view to the activity's back method. unbind clears both the field and the listener.
 */
package infoteam.com.berza.new_post.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import infoteam.com.berza.R;

public class DodajOglasActivity_ViewBinding implements Unbinder {
    private DodajOglasActivity target;

    private View toolbarBackView;

    public DodajOglasActivity_ViewBinding(DodajOglasActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DodajOglasActivity_ViewBinding(final DodajOglasActivity target, View source) {
        this.target = target;

        View view;
        // Writes straight into the activity's title field; the view must exist and be a TextView,
        // or the lookup throws.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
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
        // Kept in a local so the field can be nulled first while target.title is still cleared
        // below.
        DodajOglasActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;

        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
    }
}

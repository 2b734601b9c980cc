/*
 * Links SuccessPageActivity's fields and click handlers to views found by id, in the ButterKnife
 * binding style, and undoes this on unbind. The constructor fills title, text and btn_submit and
 * routes debounced clicks on btn_submit and toolbar_back to submit() and back(). Unbind clears
 * them once.
 */
package infoteam.com.berza.app_part.success_page;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import infoteam.com.berza.R;

public class SuccessPageActivity_ViewBinding implements Unbinder {
  private SuccessPageActivity target;

  private View btnSubmitView;

  private View toolbarBackView;

  public SuccessPageActivity_ViewBinding(SuccessPageActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SuccessPageActivity_ViewBinding(final SuccessPageActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // Looked up as a plain view first because it serves both a field and a click method. The
    // description string names both in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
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
    SuccessPageActivity target = this.target;
    // A second unbind call throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.text = null;
    target.btn_submit = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}

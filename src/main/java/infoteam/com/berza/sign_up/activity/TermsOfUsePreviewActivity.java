/*
 * Displays a terms-of-use page that TermsOfUsePreviewPresenter loads when the activity is created.
 * While the page loads, layout_widget holds a loader or message view. displayPage hides that area
 * and shows layout_page with the HTML-formatted title, subtitle and body. The toolbar back button
 * and the submit button both just close the screen.
 */
package infoteam.com.berza.sign_up.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import infoteam.com.berza.R;
import infoteam.com.berza.app_part.Widget;
import infoteam.com.berza.sign_up.presenter.TermsOfUsePreviewPresenter;
import infoteam.com.berza.sign_up.view.TermsOfUsePreviewView;

public class TermsOfUsePreviewActivity extends AppCompatActivity implements TermsOfUsePreviewView {

    @BindView(R.id.title) TextView title;
    @BindView(R.id.sub_title) TextView sub_title;
    @BindView(R.id.text) TextView text;
    @BindView(R.id.btn_submit) Button btn_submit;

    @BindView(R.id.layout_page) LinearLayout layout_page;
    @BindView(R.id.layout_widget) LinearLayout layout_widget;


    TermsOfUsePreviewPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms_of_use_preview);
        // Views must be bound before the presenter is created, since loadData may call back into
        // showLoader or displayPage.
        ButterKnife.bind(this);


        presenter=new TermsOfUsePreviewPresenter(this,this);
        presenter.loadData();
    }

    @OnClick(R.id.toolbar_back) public void back(){
        finish();
    }
    @OnClick(R.id.btn_submit) public void submit(){
        finish();
    }

    @Override
    public void showLoader() {
        // Each call appends another loader view; nothing checks for one already present.
        Widget widget = new Widget();
        layout_widget.addView(widget.getLoaderView(this));
    }

    @Override
    public void hideLoader() {
        // Clears every child of layout_widget, including any message added by showMsg, not just
        // the loader.
        layout_widget.removeAllViews();
    }

    @Override
    public void showMsg(String msg) {
        // The message is appended after whatever children layout_widget still holds.
        layout_widget.addView(new Widget().getMsgView(this,msg));
    }

    @Override
    public void displayPage(String item_title,String item_sub_title,String item_text) {
        // Hides the loader and message area entirely and reveals the content block.
        layout_widget.setVisibility(View.GONE);
        layout_page.setVisibility(View.VISIBLE);
        title.setText(Html.fromHtml(item_title));
        sub_title.setText(Html.fromHtml(item_sub_title));
        // An empty subtitle hides its row; isEmpty needs a non-null string, so null here throws
        // NullPointerException.
        sub_title.setVisibility(item_sub_title.isEmpty()?View.GONE:View.VISIBLE);
        text.setText(Html.fromHtml(item_text));
    }

}

/*
 * Displays a result screen described by an mSuccessPage passed in the intent under "model", with
 * HTML title and text and one action button. The activity is the view for SuccessPagePresenter:
 * onCreate hands the page over and gets showMsg back, and a button click asks the presenter
 * whether to run btn_finish or btn_action.
 */
package infoteam.com.berza.app_part.success_page;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import infoteam.com.berza.R;
import infoteam.com.berza.model.mSuccessPage;

public class SuccessPageActivity extends AppCompatActivity implements SuccessPageView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    SuccessPagePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_page);
        // Must run before presenter.displayPage, which calls showMsg on the bound fields straight
        // away.
        ButterKnife.bind(this);

        mSuccessPage page = getIntent().getParcelableExtra("model");
        presenter = new SuccessPagePresenter(this, this);
        presenter.displayPage(page);
    }

    @OnClick(R.id.toolbar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        presenter.btnAction();
    }

    @Override
    public void showMsg(String s_title, String s_text, String btn_text) {
        title.setText(Html.fromHtml(s_title));
        text.setText(Html.fromHtml(s_text));
        btn_submit.setText(btn_text);
    }

    @Override
    public void btn_finish() {
        back();
    }

    @Override
    public void btn_action(Intent intent) {
        startActivity(intent);
        // Finishing after the start removes the success screen from the back stack.
        finish();
    }
}

/*
 * Shows the closing message after a successful registration. onCreate reads an mSuccessPage
 * ("model") and a "user_icon" flag from the intent, shows one of the two icons, and hands the
 * model to RegistrationMsgPresenter. The presenter calls showMsg with an HTML title, HTML text and
 * a button label. The button opens LoginActivity and closes this screen.
 */
package infoteam.com.berza.sign_up.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import infoteam.com.berza.R;
import infoteam.com.berza.model.mSuccessPage;
import infoteam.com.berza.sign_up.presenter.RegistrationMsgPresenter;
import infoteam.com.berza.sign_up.view.RegistrationMsgView;

public class RegistrationMsgActivity extends AppCompatActivity implements RegistrationMsgView {

    @BindView(R.id.icon_user) ImageView icon_user;
    @BindView(R.id.icon_firm) ImageView icon_firm;
    @BindView(R.id.title)TextView title;
    @BindView(R.id.text)TextView text;
    @BindView(R.id.btn_submit)Button btn_submit;

    RegistrationMsgPresenter presenter;
    boolean user_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_msg);
        ButterKnife.bind(this);

        mSuccessPage model=getIntent().getParcelableExtra("model");
        // A missing flag defaults to false, which shows the firm icon.
        user_icon=getIntent().getBooleanExtra("user_icon",false);
        icon_user.setVisibility(user_icon ? View.VISIBLE : View.GONE);
        icon_firm.setVisibility(user_icon ? View.GONE : View.VISIBLE);

        presenter=new RegistrationMsgPresenter(this);
        presenter.displayPage(model);
    }
    @OnClick(R.id.toolbar_back)public void back(){finish();}
    @OnClick(R.id.btn_submit)public void submit(){
        startActivity(new Intent(this,LoginActivity.class));
        // Finishing here means back from the login screen does not return to this message.
        finish();
    }
    @Override
    public void showMsg(String title_html, String text_html, String button_label) {
        // Title and text are parsed as HTML markup, while the button label is set as plain text.
        title.setText(Html.fromHtml(title_html));
        text.setText(Html.fromHtml(text_html));
        btn_submit.setText(button_label);
    }
}

/*
 * Shows a summary of the registration data before it is sent, and closes the whole registration
 * flow on success. The "data_registration" and "data_post" strings, the "have_post" flag and
 * "user_icon" come from the intent. They are passed unchanged to RegistrationPreviewPresenter,
 * both to load the summary and, when the button is pressed, to send it. layout_widget holds a
 * loader or message view while nothing is shown; displayData hides it and reveals the page.
 * registrationSuccess finishes the earlier screens held in static references, opens
 * RegistrationMsgActivity with the result, and closes itself.
 */
package infoteam.com.berza.sign_up.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import infoteam.com.berza.R;
import infoteam.com.berza.app_part.Widget;
import infoteam.com.berza.first_screens.AddPost;
import infoteam.com.berza.model.mSuccessPage;
import infoteam.com.berza.sign_up.presenter.RegistrationPreviewPresenter;
import infoteam.com.berza.sign_up.view.RegistrationPreviewView;

public class RegistrationPreviewActivity extends AppCompatActivity implements RegistrationPreviewView {


    @BindView(R.id.icon_user) ImageView icon_user;
    @BindView(R.id.icon_firm) ImageView icon_firm;
    @BindView(R.id.title)TextView title;
    @BindView(R.id.text_customer)TextView text_customer;
    @BindView(R.id.text_post)TextView text_post;
    @BindView(R.id.layout_page)LinearLayout layout_page;
    @BindView(R.id.divider)View divider;

    @BindView(R.id.form_msg)TextView form_msg;
    @BindView(R.id.layout_progress)LinearLayout layout_progress;
    @BindView(R.id.btn_submit)Button btn_submit;

    @BindView(R.id.layout_widget)LinearLayout layout_widget;
    String data_registration,data_post;
    /**
     * Both flags default to false when their extras are missing. A false user_icon shows the firm
     * icon.
     */
    boolean have_post,user_icon;

    RegistrationPreviewPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_preview);
        ButterKnife.bind(this);

        data_registration=getIntent().getStringExtra("data_registration");
        data_post=getIntent().getStringExtra("data_post");
        have_post=getIntent().getBooleanExtra("have_post",false);
        user_icon=getIntent().getBooleanExtra("user_icon",false);
        icon_user.setVisibility(user_icon ? View.VISIBLE : View.GONE);
        // The same flag is passed on to RegistrationMsgActivity in registrationSuccess, so both
        // screens show the same icon.
        icon_firm.setVisibility(user_icon ? View.GONE : View.VISIBLE);

        presenter=new RegistrationPreviewPresenter(this,this);
        presenter.loadData(data_registration,data_post,have_post);
        System.out.println("create => ");
    }
    @OnClick(R.id.toolbar_back)public void back(){finish();}
    @OnClick(R.id.btn_submit)public void submit(){
        presenter.sendRegistration(data_registration,data_post,have_post);

    }

    @Override
    public void showLoader() {
        // addView appends the view, so repeated calls stack several loaders. hideLoader removes
        // all of them, together with any message view.
        View loaderView = new Widget().getLoaderView(this);

        layout_widget.addView(loaderView);
        System.out.println("sho loader => ");

    }

    @Override
    public void hideLoader() {
        layout_widget.removeAllViews();
        System.out.println("hide loader=> ");

    }

    @Override
    public void showFormLoader() {
        // Disabling the button while a send runs blocks another sendRegistration until
        // hideFormLoader re-enables it.
        btn_submit.setEnabled(false);
        layout_progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFormLoader() {
        btn_submit.setEnabled(true);
        layout_progress.setVisibility(View.GONE);
    }

    @Override
    public void showMsg(String msg) {
        System.out.println("show msg => "+msg);
        // Added after any views already in layout_widget, not in place of them.
        View msgView = new Widget().getMsgView(this, msg);

        layout_widget.addView(msgView);
    }

    @Override
    public void showErrorForm(String msg) {
        form_msg.setVisibility(View.VISIBLE);
        form_msg.setText(msg);
    }

    @Override
    public void displayData(String title_html, String customer_html, String post_html) {
        System.out.println("title => "+title_html);
        System.out.println("customer => "+customer_html);
        System.out.println("post => "+post_html);

        // Swaps the loader and message area for the summary page.
        layout_widget.setVisibility(View.GONE);
        layout_page.setVisibility(View.VISIBLE);
        title.setText(Html.fromHtml(title_html));
        text_customer.setText(Html.fromHtml(customer_html));
        text_post.setText(Html.fromHtml(post_html));
        // An empty post_html hides both the post text and the divider above it.
        text_post.setVisibility(post_html.isEmpty() ? View.GONE : View.VISIBLE);
        divider.setVisibility(post_html.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void registrationSuccess(mSuccessPage model) {
        // Each static reference is checked for null, so only screens that are still recorded get
        // finished. This removes the form screens from the back stack before the message screen
        // opens.
        if(RegistrationFirmActivity.a_registration_firm!=null) {
            RegistrationFirmActivity.a_registration_firm.finish();
        }
        if(RegistrationUserActivity.a_registration_user!=null) {
            RegistrationUserActivity.a_registration_user.finish();
        }
        if(RegistrationStepTwoActivity.a_registration_step_two!=null) {
            RegistrationStepTwoActivity.a_registration_step_two.finish();
        }
        if(AddPost.a_addPost!=null) {
            AddPost.a_addPost.finish();
        }

        Intent intent=new Intent(this,RegistrationMsgActivity.class);
        intent.putExtra("model",model);
        intent.putExtra("user_icon",user_icon);
        startActivity(intent);
        // Closes the preview as well, so back from the message screen does not return to it.
        finish();
    }
}

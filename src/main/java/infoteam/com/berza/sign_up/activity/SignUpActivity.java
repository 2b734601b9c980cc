/*
 * Runs the sign-up entry screen. It offers buttons that open registration, login or the demo. As
 * the SignUpView it fills an HTML header, appends customer-experience slides to a ViewFlipper with
 * their timing and animation, and starts an update check. onCreate asks SignUpPresenter to load
 * the title. Every resume clears the launcher badge and, if the stored login flag is set, moves on
 * to MainActivity.
 */
package infoteam.com.berza.sign_up.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import infoteam.com.berza.DemoViewActivity;
import infoteam.com.berza.Function;
import infoteam.com.berza.MainActivity;
import infoteam.com.berza.R;
import infoteam.com.berza.app_part.update.CheckUpdate;
import infoteam.com.berza.sign_up.presenter.SignUpPresenter;
import infoteam.com.berza.sign_up.view.SignUpView;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity implements SignUpView {

    @BindView(R.id.text_more) TextView text_more;
    @BindView(R.id.header_title) TextView header_title;
    @BindView(R.id.header_text) TextView header_text;
    @BindView(R.id.v_flipper_customer_experience) ViewFlipper v_flipper_customer_experience;
    private View viewText;

    SignUpPresenter presenter;
    private Function function=new Function(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Binding has to come after setContentView, because the views are looked up in the
        // inflated layout; the presenter is created next so that its callbacks find bound fields.
        ButterKnife.bind(this);
        presenter=new SignUpPresenter(this,this);
        // Called once per creation, so a recreated activity, for example after rotation, loads the
        // title again.
        presenter.loadTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This sits in onResume, so the badge count is cleared each time the screen comes back to
        // the front, not only on first launch.
        ShortcutBadger.removeCount(this);

        // Checking here rather than in onCreate means a user who logs in elsewhere and returns is
        // forwarded; finish drops this screen so Back does not lead back to it.
        if(function.io.getSettingBool(this,function.is_loged)){
            startActivity(new Intent(SignUpActivity.this,MainActivity.class));
            finish();
        }
    }

    @OnClick(R.id.text_more) public void show_demo_more(){
        Intent intent=new Intent(SignUpActivity.this,DemoViewActivity.class);
        // Passes the same extra as show_demo, so the text link and the demo button open
        // DemoViewActivity identically.
        intent.putExtra("demo_short",false);
        startActivity(intent);
    }
    @OnClick(R.id.btn_registration) public void show_registration(){
        startActivity(new Intent(SignUpActivity.this,RegistrationActivity.class));
    }
    /**
     * Opens the same RegistrationActivity as show_registration; the two buttons differ only in
     * their view id.
     */
    @OnClick(R.id.btn_send_post) public void show_registration_intent(){
        startActivity(new Intent(SignUpActivity.this,RegistrationActivity.class));
    }
    @OnClick(R.id.btn_login) public void show_login(){
        startActivity(new Intent(SignUpActivity.this,LoginActivity.class));
    }
    @OnClick(R.id.btn_demo) public void show_demo(){
        Intent intent=new Intent(SignUpActivity.this,DemoViewActivity.class);
        intent.putExtra("demo_short",false);
        startActivity(intent);
    }

    @Override
    public void displayTitle(String title, String text) {
        // The title view is made visible only here, once a title arrives; both strings are parsed
        // as HTML, so markup renders as styled text.
        header_title.setVisibility(View.VISIBLE);
        header_title.setText(Html.fromHtml(title));
        header_text.setText(Html.fromHtml(text));
    }

    @Override
    public void checkUpdate() {
        new CheckUpdate(this).checkUprate();
    }

    @Override
    public void displayCustomerExperience(JSONObject item) {
        try{
            String title=item.getString("title");
            String text=item.getString("text");

            // Each call inflates a new slide and appends it, so the flipper gains one child per
            // item in call order and viewText keeps only the latest. A missing "title" or "text"
            // key throws before inflation, so that item adds nothing.
            viewText= LayoutInflater.from(this).inflate(R.layout.item_customer_experience_flipper,null,false);
            TextView txt_title=(TextView) viewText.findViewById(R.id.title);
            TextView txt_text=(TextView) viewText.findViewById(R.id.text);
            txt_title.setText(title);
            txt_text.setText(text);
            v_flipper_customer_experience.addView(viewText);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void setOptionsCustomerExperience(JSONObject item) {
        // 4000 ms stays in effect when "flipper_interval" is absent or not an int;
        // {"flipper_interval":6000} gives six seconds per slide.
        int interval_time=4000;
        try{
            interval_time=item.getInt("flipper_interval");
        }catch (JSONException e){
            e.printStackTrace();
        }

        // prikaz interval
        v_flipper_customer_experience.setFlipInterval(interval_time);

        // animacija
        v_flipper_customer_experience.setInAnimation(this, android.R.anim.slide_in_left);
        // The stock platform animations make each slide enter from the left and leave to the
        // right.
        v_flipper_customer_experience.setOutAnimation(this, android.R.anim.slide_out_right);
    }
}

/*
 * Second registration step, where the user picks how to continue: add a buy post, add a sell post,
 * or skip to the preview. It reads the registration payload and the user/firm flag from the
 * launching intent. It passes both unchanged to whichever screen comes next, together with the
 * details that screen needs. A public static field exposes the live instance to other code.
 */
package infoteam.com.berza.sign_up.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import infoteam.com.berza.R;
import infoteam.com.berza.first_screens.AddPost;

public class RegistrationStepTwoActivity extends AppCompatActivity {

    @BindView(R.id.icon_user)
    ImageView icon_user;
    @BindView(R.id.icon_firm)
    ImageView icon_firm;
    /**
     * True shows the user icon and false shows the firm icon. The same value is forwarded to every
     * next screen.
     */
    boolean user_icon;

    /**
     * Opaque payload from the previous step, forwarded unchanged; it is null if the launching
     * intent did not supply it.
     */
    private String data_registration;

    /**
     * Holds the most recently created instance. It is reassigned on every onCreate and cleared
     * when that instance is destroyed.
     */
    public static Activity a_registration_step_two;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_step_two);
        // Assigned before binding, so the static reference is set even if a view lookup in bind
        // throws.
        a_registration_step_two = this;
        ButterKnife.bind(this);
        data_registration = getIntent().getStringExtra("data_registration");
        // A missing extra defaults to false, which shows the firm icon and hides the user icon.
        user_icon = getIntent().getBooleanExtra("user_icon", false);

        // show/hide icon user/firm
        icon_user.setVisibility(user_icon ? View.VISIBLE : View.GONE);
        icon_firm.setVisibility(user_icon ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when it still points to this instance; a newer instance created before this
        // one is destroyed keeps its own reference.
        if (a_registration_step_two == this) a_registration_step_two = null;
    }

    @OnClick(R.id.btn_buy)
    public void showRegistrationAddPostBuy() {
        Intent registration_add_post_buy_screen = new Intent(this, AddPost.class);
        registration_add_post_buy_screen.putExtra("data_registration", data_registration);
        // The type extra is true on the buy path and false on the sell path; otherwise both
        // intents are built the same way.
        registration_add_post_buy_screen.putExtra("type", true);
        registration_add_post_buy_screen.putExtra("user_icon", user_icon);
        startActivity(registration_add_post_buy_screen);
    }

    @OnClick(R.id.btn_sell)
    public void showRegistrationAddPostSell() {
        Intent registration_add_post_sell_screen = new Intent(this, AddPost.class);
        registration_add_post_sell_screen.putExtra("data_registration", data_registration);
        registration_add_post_sell_screen.putExtra("type", false);
        registration_add_post_sell_screen.putExtra("user_icon", user_icon);
        startActivity(registration_add_post_sell_screen);
    }

    @OnClick(R.id.btn_skip)
    public void showRegistrationPreview() {
        Intent registration_preview_screen = new Intent(this, RegistrationPreviewActivity.class);
        registration_preview_screen.putExtra("data_registration", data_registration);
        // Skipping sends an empty post payload together with have_post false, so the preview
        // receives registration data only.
        registration_preview_screen.putExtra("data_post", "");
        registration_preview_screen.putExtra("have_post", false);
        registration_preview_screen.putExtra("user_icon", user_icon);
        startActivity(registration_preview_screen);
    }

    @OnClick(R.id.toolbar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.toolbar_forward)
    public void forward() {
        // The toolbar forward button behaves the same as the skip button.
        showRegistrationPreview();
    }
}

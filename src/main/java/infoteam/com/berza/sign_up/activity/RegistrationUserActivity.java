/*
 * Registration form for a personal user. It binds input fields with matching error labels, builds
 * state and city pickers from lists it receives, and sends the entered values to a presenter on
 * submit. The presenter is created with this activity as its view and calls back through the
 * RegistrationUserView methods to show errors, a loader, a full-page message, the place lists, or
 * the next screen. Picker choices arrive through onUserSelectState and onUserSelectCity. These
 * store ids that submit sends instead of the visible text. A public static field exposes the live
 * instance.
 */
package infoteam.com.berza.sign_up.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mCountry;
import infoteam.com.berza.new_post.FragmentState;
import infoteam.com.berza.sign_up.presenter.RegistrationUserPresenter;
import infoteam.com.berza.sign_up.view.RegistrationUserView;

import java.util.ArrayList;

public class RegistrationUserActivity extends AppCompatActivity implements RegistrationUserView {

    @BindView(R.id.layout_page)
    LinearLayout layout_page;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.no_content)
    TextView no_content;

    @BindView(R.id.name)
    TextInputEditText name;
    @BindView(R.id.lname)
    TextView lname;
    @BindView(R.id.lastname)
    TextInputEditText lastname;
    @BindView(R.id.llastname)
    TextView llastname;
    @BindView(R.id.jmbg)
    TextInputEditText jmbg;
    @BindView(R.id.ljmbg)
    TextView ljmbg;
    @BindView(R.id.rbg)
    TextInputEditText rbg;
    @BindView(R.id.lrbg)
    TextView lrbg;
    @BindView(R.id.telephone)
    TextInputEditText telephone;
    @BindView(R.id.ltelephone)
    TextView ltelephone;
    @BindView(R.id.email)
    TextInputEditText email;
    @BindView(R.id.lemail)
    TextView lemail;
    @BindView(R.id.state)
    TextInputEditText state;
    @BindView(R.id.lstate)
    TextView lstate;
    @BindView(R.id.city)
    TextInputEditText city;
    @BindView(R.id.lcity)
    TextView lcity;
    @BindView(R.id.address)
    TextInputEditText address;
    @BindView(R.id.laddress)
    TextView laddress;

    @BindView(R.id.check_terms_of_use)
    CheckBox check_terms;
    @BindView(R.id.layout_terms)
    LinearLayout layout_terms;
    @BindView(R.id.form_msg)
    TextView form_msg;
    @BindView(R.id.layout_progress)
    LinearLayout layout_progress;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Created during field initialisation with this activity, before onCreate runs.
     */
    private Function function = new Function(this);

    RegistrationUserPresenter presenter;
    private Context context;

    /**
     * Null until displayPlaces runs, and set_data_places is only called from there.
     */
    private ArrayList<mCountry> list_state;
    private ArrayList<mCountry> list_city;
    private FragmentManager fragment_manager;
    /**
     * Created on the thread that builds the activity, so the delayed keyboard hiding posted to it
     * runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Empty strings until the user picks from a picker; submit sends them as they are.
     */
    private String id_state = "", id_city = "";

    /**
     * Holds the most recently created instance. It is reassigned on every onCreate and cleared
     * when that instance is destroyed.
     */
    public static Activity a_registration_user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_user);
        // Set before binding, so other code can reach this instance from the start of onCreate.
        a_registration_user = this;
        ButterKnife.bind(this);
        title.setText(getIntent().getStringExtra("title"));

        // The presenter gets this activity both as its context and as its view, and loadData is
        // started right away.
        presenter = new RegistrationUserPresenter(this, this);
        presenter.loadData();

        // Starts with every error label, the form message and the progress layout hidden.
        hideError();
        hideFormLoader();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (a_registration_user == this) a_registration_user = null;
    }

    @OnClick(R.id.toolbar_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        function.hide_keyboard(this);
        // State and city are sent as the ids stored by the pickers, not as the text shown in those
        // fields. The terms checkbox is sent as a boolean.
        presenter.sendRegistrationUser(name.getText().toString(), lastname.getText().toString(),
                jmbg.getText().toString(), rbg.getText().toString(), telephone.getText().toString(),
                email.getText().toString(), id_state, id_city, address.getText().toString(),
                check_terms.isChecked());
    }

    @OnClick(R.id.term_of_use)
    public void show_term_of_use() {
        Intent term_of_use_screen = new Intent(this, TermsOfUsePreviewActivity.class);
        startActivity(term_of_use_screen);
    }

    @Override
    public void showMsg(String msg) {
        // Hides the whole form and shows only the message text, so the form is not usable after
        // this is called.
        layout_page.setVisibility(View.GONE);
        no_content.setVisibility(View.VISIBLE);
        no_content.setText(msg);
    }

    @Override
    public void displayPlaces(ArrayList<mCountry> list_state, ArrayList<mCountry> list_city) {
        // Keeps both lists so the click listeners built next can check them for emptiness when
        // tapped.
        this.list_state = list_state;
        this.list_city = list_city;

        set_data_places();
    }

    @Override
    public void showFormLoader() {
        layout_progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFormLoader() {
        layout_progress.setVisibility(View.GONE);
    }

    @Override
    public void showErrorName(String msg) {
        lname.setVisibility(View.VISIBLE);
        lname.setText(msg);
    }

    @Override
    public void showErrorLastname(String msg) {
        llastname.setVisibility(View.VISIBLE);
        llastname.setText(msg);
    }

    @Override
    public void showErrorJMBG(String msg) {
    }

    @Override
    public void showErrorRGB(String msg) {
        lrbg.setVisibility(View.VISIBLE);
        lrbg.setText(msg);
    }

    @Override
    public void showErrorTelphone(String msg) {
        ltelephone.setVisibility(View.VISIBLE);
        ltelephone.setText(msg);
    }

    @Override
    public void showErrorEmail(String msg) {
        lemail.setVisibility(View.VISIBLE);
        lemail.setText(msg);
    }

    @Override
    public void showErrorState(String msg) {
        lstate.setVisibility(View.VISIBLE);
        lstate.setText(msg);
    }

    @Override
    public void showErrorCity(String msg) {
        lcity.setVisibility(View.VISIBLE);
        lcity.setText(msg);
    }

    @Override
    public void showErrorAddress(String msg) {
        laddress.setVisibility(View.VISIBLE);
        laddress.setText(msg);
    }

    @Override
    public void showErrorForm(String msg) {
        form_msg.setVisibility(View.VISIBLE);
        form_msg.setText(msg);
    }

    @Override
    public void hideError() {

        lname.setVisibility(View.GONE);
        llastname.setVisibility(View.GONE);
        ljmbg.setVisibility(View.GONE);
        lrbg.setVisibility(View.GONE);
        ltelephone.setVisibility(View.GONE);
        lemail.setVisibility(View.GONE);
        lstate.setVisibility(View.GONE);
        lcity.setVisibility(View.GONE);
        laddress.setVisibility(View.GONE);
        form_msg.setVisibility(View.GONE);
    }

    @Override
    public void registrationSuccess(Intent registration_step_two_screen) {
        startActivity(registration_step_two_screen);
    }


    public void set_data_places() {
        // Uses the platform android.app FragmentManager, not the androidx one.
        fragment_manager = getFragmentManager();

        // State
        final FragmentState fragmentState = new FragmentState();

        Bundle bundle_state = new Bundle();
        // Each picker gets its list and a type key that tells the state picker apart from the city
        // picker.
        bundle_state.putSerializable("listCountry", list_state);
        bundle_state.putString("type", "state_user");

        fragmentState.setArguments(bundle_state);
        state.setOnClickListener(view -> {
            // The picker is shown only when it is not already added or visible and the list has
            // entries, so repeated taps cannot open it twice.
            if (!fragmentState.isAdded() &&
                    !fragmentState.isVisible() &&
                    !list_state.isEmpty()) {
                fragmentState.show(fragment_manager, "Država");
            }
        });

        // City
        final FragmentState fragmentCity = new FragmentState();

        Bundle bundle_city = new Bundle();
        bundle_city.putSerializable("listCountry", list_city);
        bundle_city.putString("type", "city_user");

        fragmentCity.setArguments(bundle_city);

        city.setOnClickListener(view -> {

            // Same guard as for the state picker. It reads the list_city field at tap time, while
            // the bundle holds the list passed when the picker was built.
            if (!fragmentCity.isAdded() &&
                    !fragmentCity.isVisible() &&
                    !list_city.isEmpty()) {
                fragmentCity.show(fragment_manager, "Grad");
            }
        });
    }

    /**
     * Shows the chosen title in the field and stores its id for submit. Choosing again overwrites
     * both.
     */
    public void onUserSelectState(String id, String title) {
        state.setText(title);
        id_state = id;
        // Hides the keyboard 100 ms later instead of at once, through the handler's message queue.
        handler.postDelayed(() -> {
            function.hide_keyboard(RegistrationUserActivity.this);
        }, 100);
    }

    /**
     * Same as for state: shows the city title, keeps the id for submit, and hides the keyboard
     * after 100 ms.
     */
    public void onUserSelectCity(String id, String title) {
        city.setText(title);
        id_city = id;
        handler.postDelayed(() -> {
            function.hide_keyboard(RegistrationUserActivity.this);
        }, 100);
    }
}

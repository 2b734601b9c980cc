/*
 * Collects a firm's registration details in a form and passes them to RegistrationFirmPresenter,
 * which reports back through the RegistrationFirmView callbacks this activity implements. onCreate
 * binds the views, creates the presenter, asks it to load data, and then hides every error label
 * and the progress panel. When displayPlaces delivers the state and city lists, set_data_places
 * makes the state and city fields open a FragmentState picker. onUserSelectState and
 * onUserSelectCity store the chosen ids, and submit sends those ids rather than the names shown in
 * the fields. Each input has a paired label that its error callback reveals, and hideError
 * collapses all of them.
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
import infoteam.com.berza.sign_up.presenter.RegistrationFirmPresenter;
import infoteam.com.berza.sign_up.view.RegistrationFirmView;

import java.util.ArrayList;

public class RegistrationFirmActivity extends AppCompatActivity implements RegistrationFirmView {

    @BindView(R.id.layout_page)LinearLayout layout_page;
    @BindView(R.id.title)TextView title;
    @BindView(R.id.no_content)TextView no_content;

    @BindView(R.id.firm_name)TextInputEditText firm_name;
    @BindView(R.id.lfirm_name)TextView lfirm_name;

    @BindView(R.id.pib) TextInputEditText pib;
    @BindView(R.id.lpib) TextView lpib;

    @BindView(R.id.personal_number) TextInputEditText personal_number;
    @BindView(R.id.lpersonal_number) TextView lpersonal_number;

    @BindView(R.id.email) TextInputEditText email;
    @BindView(R.id.lemail) TextView lemail;

    @BindView(R.id.name) TextInputEditText name;
    @BindView(R.id.lname) TextView lname;

    @BindView(R.id.lastname) TextInputEditText lastname;
    @BindView(R.id.llastname) TextView llastname;

    @BindView(R.id.telephone) TextInputEditText telephone;
    @BindView(R.id.ltelephone) TextView ltelephone;

    @BindView(R.id.state) TextInputEditText state;
    @BindView(R.id.lstate) TextView lstate;

    @BindView(R.id.city) TextInputEditText city;
    @BindView(R.id.lcity) TextView lcity;

    @BindView(R.id.address) TextInputEditText address;
    @BindView(R.id.laddress) TextView laddress;

    @BindView(R.id.check_terms_of_use) CheckBox check_terms;
    @BindView(R.id.layout_terms)LinearLayout layout_terms;

    @BindView(R.id.form_msg)TextView form_msg;
    @BindView(R.id.layout_progress)LinearLayout layout_progress;
    @BindView(R.id.btn_submit)Button btn_submit;

    /**
     * Built during field initialisation with this activity as its argument. Here it is used only
     * to hide the soft keyboard.
     */
    private Function functions=new Function(this);
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * the delayed keyboard hiding runs on that thread.
     */
    private Handler handler=new Handler();
    RegistrationFirmPresenter presenter;
    private FragmentManager fragment_manager;
    /**
     * Both lists are null until displayPlaces runs. The picker click listeners read them at click
     * time through isEmpty.
     */
    private ArrayList<mCountry> list_state,list_city;
    /**
     * Each id stays empty until the user picks an entry in a picker. submit sends the values as
     * they are, so an unpicked state or city is sent as "".
     */
    private String id_state="",id_city="";
    private Context context;
    /**
     * Set in onCreate so RegistrationPreviewActivity.registrationSuccess can finish this screen
     * after registration. It only checks for null before calling finish. Cleared when this
     * instance is destroyed.
     */
    public static Activity a_registration_firm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_firm);

        // Set before anything else so another screen can finish this one. onDestroy clears it
        // again.
        a_registration_firm=this;
        ButterKnife.bind(this);

        // If the "title" extra is missing, getStringExtra returns null, and TextView shows null as
        // empty text.
        title.setText(getIntent().getStringExtra("title"));

        // The presenter is created after ButterKnife.bind because its callbacks write to the bound
        // views.
        presenter=new RegistrationFirmPresenter(this,this);
        presenter.loadData();
        // Starts with every field error, the form message and the progress panel hidden.
        hideError();
        hideFormLoader();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points to this instance. This keeps a newer
        // instance's reference when an older one is destroyed later.
        if (a_registration_firm == this) a_registration_firm = null;
    }

    @OnClick(R.id.toolbar_back)public void back(){finish();}

    /**
     * Hides the keyboard and passes the raw text of each field, the two picked ids and the terms
     * checkbox state to the presenter. Any errors come back through the showError callbacks.
     */
    @OnClick(R.id.btn_submit)public void submit(){
        functions.hide_keyboard(this);
        presenter.sendRegistrationFirm(
                firm_name.getText().toString(),
                pib.getText().toString(),
                personal_number.getText().toString(),
                email.getText().toString(),
                name.getText().toString(),
                lastname.getText().toString(),
                telephone.getText().toString(),
                id_state,
                id_city,
                address.getText().toString(),
                check_terms.isChecked()

        );
    }

    /**
     * Opens the terms screen without finishing this one, so going back returns to the form with
     * its entries kept.
     */
    @OnClick(R.id.term_of_use) public void show_term_of_use(){
        startActivity(new Intent(this,TermsOfUsePreviewActivity.class));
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
    public void showMsg(String msg) {
        // Replaces the whole form with the message. Nothing in this class makes layout_page
        // visible again.
        layout_page.setVisibility(View.GONE);
        no_content.setVisibility(View.VISIBLE);
        no_content.setText(msg);
    }

    @Override
    public void displayPlaces(ArrayList<mCountry> list_state, ArrayList<mCountry> list_city) {
        this.list_state=list_state;
        this.list_city=list_city;
        set_data_places();
    }

    /**
     * Each showError method makes the label under its field visible with the message. The label
     * stays shown until hideError runs.
     */
    @Override
    public void showErrorFirmName(String msg) {
        lfirm_name.setVisibility(View.VISIBLE);
        lfirm_name.setText(msg);
    }

    @Override
    public void showErrorPIB(String msg) {
        lpib.setVisibility(View.VISIBLE);
        lpib.setText(msg);
    }

    @Override
    public void showErrorPersonalNumber(String msg) {
        lpersonal_number.setVisibility(View.VISIBLE);
        lpersonal_number.setText(msg);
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

    /**
     * Form-wide message. hideError also collapses it.
     */
    @Override
    public void showErrorForm(String msg) {
        form_msg.setVisibility(View.VISIBLE);
        form_msg.setText(msg);
    }

    @Override
    public void hideError() {
        lfirm_name.setVisibility(View.GONE);
        lpib.setVisibility(View.GONE);
        lpersonal_number.setVisibility(View.GONE);
        lemail.setVisibility(View.GONE);
        lname.setVisibility(View.GONE);
        llastname.setVisibility(View.GONE);
        ltelephone.setVisibility(View.GONE);
        lstate.setVisibility(View.GONE);
        lcity.setVisibility(View.GONE);
        laddress.setVisibility(View.GONE);
        form_msg.setVisibility(View.GONE);
    }

    @Override
    public void registrationSuccess(Intent intent) {
        startActivity(intent);
    }

    /**
     * Creates a new picker for states and one for cities, and replaces the click listeners on both
     * fields. A repeated call therefore leaves the newest pickers active. getFragmentManager is
     * the framework manager, which FragmentState.show accepts here.
     */
    public void set_data_places(){
        fragment_manager=getFragmentManager();

        final FragmentState fragment_state=new FragmentState();
        Bundle b_state=new Bundle();
        // The bundle takes the same list object. "type" tags the picker as "state_firm" or,
        // further down, "city_firm".
        b_state.putSerializable("listCountry",list_state);
        b_state.putString("type","state_firm");
        fragment_state.setArguments(b_state);
        state.setOnClickListener(v -> {
            // Skips the show call while this picker is already added or visible, so a second tap
            // does not show the same fragment twice. An empty list opens nothing.
            if(!fragment_state.isAdded() && !fragment_state.isVisible() && !list_state.isEmpty()) {
                fragment_state.show(fragment_manager, "Država");
            }
        });

        final FragmentState fragment_city=new FragmentState();
        Bundle b_city=new Bundle();
        b_city.putSerializable("listCountry",list_city);
        b_city.putString("type","city_firm");
        fragment_city.setArguments(b_city);
        city.setOnClickListener(v -> {
            if(!fragment_city.isAdded() && !fragment_city.isVisible() && !list_city.isEmpty()) {
                fragment_city.show(fragment_manager, "Grad");
            }
        });
    }

    /**
     * Shows the picked name in the field and keeps its id for submit. The keyboard is hidden 100
     * ms later through the handler, not at once.
     */
    public void onUserSelectState(String id,String name){
        state.setText(name);
        id_state=id;
        handler.postDelayed(() -> functions.hide_keyboard(RegistrationFirmActivity.this),100);
    }


    /**
     * Does the same as onUserSelectState, but for the city field and id_city.
     */
    public void onUserSelectCity(String id,String name){
        city.setText(name);
        id_city=id;
        handler.postDelayed(() -> functions.hide_keyboard(RegistrationFirmActivity.this),100);
    }
}

/*
 * Login screen. It collects a username, password and telephone number, passes them to
 * LoginPresenter, and shows the outcome through the LoginView callbacks. It also opens the
 * forgot-password and registration screens and displays the app version. Every onResume wipes the
 * password and checks a stored login flag: if the flag is set, it goes straight to MainActivity
 * and closes. Intents prepared by the presenter, for terms of use or an SMS code step, are started
 * unchanged.
 */
package infoteam.com.berza.sign_up.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;

import infoteam.com.berza.Function;
import infoteam.com.berza.MainActivity;
import infoteam.com.berza.R;
import infoteam.com.berza.sign_up.presenter.LoginPresenter;
import infoteam.com.berza.sign_up.view.LoginView;

public class LoginActivity extends AppCompatActivity implements LoginView {

	private Function function = new Function(this);

	LoginPresenter presenter;

	@BindView(R.id.username) TextInputEditText username;
	@BindView(R.id.lusername) TextView lusername;

	@BindView(R.id.password) TextInputEditText password;
	@BindView(R.id.lpassword) TextView lpassword;

	@BindView(R.id.telephone) TextInputEditText telephone;
	@BindView(R.id.ltelephone) TextView ltelephone;


	@BindView(R.id.form_msg) TextView form_msg;
	@BindView(R.id.layout_progress) LinearLayout layout_progress;
	@BindView(R.id.btn_submit) Button btn_submit;
	@BindView(R.id.app_version) TextView app_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login1);
		ButterKnife.bind(this);
		// Views must be bound before this point, because presenter callbacks write to the bound
		// fields.
		presenter = new LoginPresenter(this, this);
		presenter.initDisplay();
		// The version is shown with a prefix; for example, a version of 1.2 displays as "v: 1.2".
		String v = function.get_app_version();
		app_version.setText("v: "+v);
	}


	@OnClick(R.id.toolbar_back) public void back(){
		this.finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate and again on every return to this screen, for example from
		// forgot-password or registration. As a result, a previously typed password is never left
		// on screen.
		password.setText(null);
		// Because the check runs on each resume, a login flag that was stored while another screen
		// was on top takes effect as soon as the user comes back here.
		boolean is_loged = function.io.getSettingBool(this, function.is_loged);
		if (is_loged){
			startActivity(new Intent(this, MainActivity.class));
			// Finishing removes the login screen from the back stack, so Back from MainActivity
			// does not return to it.
			finish();
		}
	}

	@OnClick(R.id.btn_submit) public void submit(){
		function.hide_keyboard(this);
		// All three values are sent as typed. Validation and error display are left to the
		// presenter's calls into the showError methods.
		presenter.sendLogin(username.getText().toString(), password.getText().toString(), telephone.getText().toString());
	}

	/**
	 * This screen is not finished, so Back from the forgot-password screen returns here.
	 */
	@OnClick(R.id.btn_forgot_password) public void show_forgot_password(){
		Intent intent = new Intent(this, ForgotPasswordActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.btn_registration) public void show_registration(){
		Intent intent = new Intent(this, RegistrationActivity.class);
		startActivity(intent);
	}


	public void showFormLoader(){
		btn_submit.setEnabled(false);
		layout_progress.setVisibility(View.VISIBLE);
	}

	public void hideFormLoader(){
		btn_submit.setEnabled(true);
		layout_progress.setVisibility(View.GONE);
	}

	public void showErrorUsername(String msg){
		lusername.setVisibility(View.VISIBLE);
		lusername.setText(msg);
	}

	/**
	 * Each error label becomes visible only when it is given a message. hideError hides all four
	 * labels again.
	 */
	public void showErrorPass(String msg){
		lpassword.setVisibility(View.VISIBLE);
		lpassword.setText(msg);
	}

	public void showErrorTelephone(String msg){
		ltelephone.setVisibility(View.VISIBLE);
		ltelephone.setText(msg);
	}

	public void showErrorForm(String msg){
		form_msg.setVisibility(View.VISIBLE);
		form_msg.setText(msg);
	}

	public void hideError(){
		lusername.setVisibility(View.GONE);
		lpassword.setVisibility(View.GONE);
		ltelephone.setVisibility(View.GONE);
		form_msg.setVisibility(View.GONE);
	}

	/**
	 * The intent is built by the presenter and started as given. The login screen stays underneath
	 * it.
	 */
	public void showTermsOfUse(Intent intent){
		startActivity(intent);
	}




	@Override
	public void showSmsCode(Intent intent) {
		startActivity(intent);
	}
}

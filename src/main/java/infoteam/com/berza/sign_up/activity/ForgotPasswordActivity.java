/*
 * Forgot-password screen. It reads a username and a telephone number, hands both to
 * ForgotPasswordPresenter, and then reacts to the presenter's calls through the ForgotPasswordView
 * methods below. Those calls toggle a loader, show per-field or form-wide errors, or report
 * success. Views must be bound before the presenter is created, because its callbacks touch the
 * bound fields. On success the screen opens SuccessPageActivity with the returned model and closes
 * itself.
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
import infoteam.com.berza.R;
import infoteam.com.berza.app_part.success_page.SuccessPageActivity;
import infoteam.com.berza.model.mSuccessPage;
import infoteam.com.berza.sign_up.presenter.ForgotPasswordPresenter;
import infoteam.com.berza.sign_up.view.ForgotPasswordView;

public class ForgotPasswordActivity extends AppCompatActivity implements ForgotPasswordView {

	private Function function = new Function(this);
	ForgotPasswordPresenter presenter;

	@BindView(R.id.username) TextInputEditText username;
	@BindView(R.id.lusername) TextView lusername;

	@BindView(R.id.telephone) TextInputEditText telephone;
	@BindView(R.id.ltelephone) TextView ltelephone;

	@BindView(R.id.form_msg) TextView form_msg;
	@BindView(R.id.layout_progress) LinearLayout layout_progress;
	@BindView(R.id.btn_submit) Button btn_submit;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		// This has to run before the presenter is built: the bound fields are null until bind, and
		// initDisplay can already call back into this view.
		ButterKnife.bind(this);

		presenter = new ForgotPasswordPresenter(this, this);
		presenter.initDisplay();
	}

	@OnClick(R.id.toolbar_back) public void back(){
		this.finish();
	}

	@OnClick(R.id.btn_submit) public void submit(){
		function.hide_keyboard(this);
		// Both fields are passed exactly as typed, even when empty. No checking happens here, so
		// any problem has to come back through the error methods below.
		presenter.sendForgotPassord(username.getText().toString(), telephone.getText().toString());
	}





	/**
	 * Disabling the button while a request runs stops a second tap from sending a duplicate
	 * request. hideFormLoader turns the button back on.
	 */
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

	public void showErrorTelephone(String msg){
		ltelephone.setVisibility(View.VISIBLE);
		ltelephone.setText(msg);
	}

	public void showErrorForm(String msg){
		form_msg.setVisibility(View.VISIBLE);
		form_msg.setText(msg);
	}

	/**
	 * Clears all three error labels at once. They reappear only through their own showError
	 * methods.
	 */
	public void hideError(){
		lusername.setVisibility(View.GONE);
		ltelephone.setVisibility(View.GONE);
		form_msg.setVisibility(View.GONE);
	}

	/**
	 * The model is handed to the next screen as the "model" extra. Calling finish removes this
	 * form from the back stack, so pressing Back on the success page skips it.
	 */
	public void successRequest(mSuccessPage successPage){
		Intent intent = new Intent(this, SuccessPageActivity.class);
		intent.putExtra("model", successPage);
		startActivity(intent);
		this.finish();
	}
}

/*
 * Registration landing screen. It offers two account types; each opens its own form activity and
 * passes the matching title as the "title" extra. RegistrationPresenter.loadPage supplies the page
 * heading through displayPage and an optional demo box through displayDemoBox. The demo box is
 * shown only when its JSON marks it visible, and its button appears only when it has a non-empty
 * label; it opens DemoViewActivity.
 */
package infoteam.com.berza.sign_up.activity;

import android.content.Intent;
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

import infoteam.com.berza.DemoViewActivity;
import infoteam.com.berza.R;
import infoteam.com.berza.sign_up.presenter.RegistrationPresenter;
import infoteam.com.berza.sign_up.view.RegistrationView;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends AppCompatActivity implements RegistrationView{

	RegistrationPresenter presenter;
	@BindView(R.id.title) TextView title;
	@BindView(R.id.sub_title) TextView sub_title;

	@BindView(R.id.text_user) TextView text_user;
	@BindView(R.id.text_firm) TextView text_firm;

	@BindView(R.id.layout_demo_box) LinearLayout layout_demo_box;
	@BindView(R.id.txt_demo_title) TextView txt_demo_title;
	@BindView(R.id.txt_demo_desc) TextView txt_demo_desc;
	@BindView(R.id.btn_demo_page) Button btn_demo_page;



	/**
	 * Each string is both the on-screen card label and the title passed to the form it opens, so
	 * editing it here changes both places.
	 */
	String title_user = "Poljoprivredno gazdinstvo";
	String title_firm = "Pravno lice";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		ButterKnife.bind(this);

		presenter = new RegistrationPresenter(this, this);
		// Views must be bound first, because the presenter's display callbacks write to the bound
		// fields.
		presenter.loadPage();

		text_user.setText(title_user);
		text_firm.setText(title_firm);
	}


	@OnClick(R.id.toolbar_back) public void back(){
		this.finish();
	}

	@OnClick(R.id.layout_reg_user) public void showRegistrationUser(){
		Intent intent = new Intent(RegistrationActivity.this, RegistrationUserActivity.class);
		intent.putExtra("title", title_user);
		startActivity(intent);
	}
	@OnClick(R.id.layout_reg_firm) public void showRegistrationFirm(){
		Intent intent = new Intent(RegistrationActivity.this, RegistrationFirmActivity.class);
		intent.putExtra("title", title_firm);
		startActivity(intent);
	}

	@Override
	public void displayPage(String page_title, String page_sub_title) {
		title.setText(page_title);
		sub_title.setText(page_sub_title);
		// The subtitle becomes visible only once page text arrives.
		sub_title.setVisibility(View.VISIBLE);
	}

	/**
	 * All four keys are read before visible is checked. If any key is missing or has the wrong
	 * type, JSONException is thrown, no view is changed, and the box stays as the layout left it.
	 */
	public void displayDemoBox(JSONObject json){
		try {

			Boolean visible = json.getBoolean("visible");
			String demo_title = json.getString("title");
			String demo_text = json.getString("text");
			String label = json.getString("btn_label");

			// For example, {"visible":true,"title":"T","text":"<b>x</b>","btn_label":""} shows the
			// box with a bold "x" description. Because the label is empty, the button is left
			// untouched.
			if (visible) {
				layout_demo_box.setVisibility(View.VISIBLE);
				txt_demo_title.setText(demo_title);
				// The text is parsed as HTML, so markup from the server is rendered as styled text
				// rather than shown literally.
				txt_demo_desc.setText(Html.fromHtml(demo_text));
				if (!label.isEmpty()){
					btn_demo_page.setVisibility(View.VISIBLE);
					btn_demo_page.setText(label);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.btn_demo_page) public void show_demo(){
		Intent intent = new Intent(this, DemoViewActivity.class);
		// The flag is passed as false on this path; DemoViewActivity reads it under the key
		// "demo_short".
		intent.putExtra("demo_short", false);
		startActivity(intent);
	}
}

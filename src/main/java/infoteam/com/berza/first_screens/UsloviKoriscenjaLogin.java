/*
 * Shows the terms of use during login and records the user's acceptance. onCreate reads the user
 * id, username, re-login text and login data map from the intent. It then hides the page behind a
 * progress bar and calls loadData, which posts type "get" to the accept_terms endpoint and passes
 * the parsed title, subtitle and HTML description to setData. acceptCondition posts type "accept"
 * for the same user to that endpoint. On success it passes the username, login data and re-login
 * text on to smsCode and closes this screen. Failures show the server's msg or the internet
 * connection message.
 */
package infoteam.com.berza.first_screens;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;
import infoteam.com.berza.menu_settings.infoteam_2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UsloviKoriscenjaLogin extends AppCompatActivity {

    private TextView no_content, title, subtitle, content;
    private  ProgressDialog dialog;
    public ProgressBar progressBar;
    private String user_id, username, re_login_text;
    private LinearLayout layout_page;

    private Function functions = new Function(this);
    /**
     * Login request map handed over by smsCode. It is not read here, only forwarded back to
     * smsCode after acceptance. onCreate replaces the empty map with the extra, or with null if
     * the extra is missing.
     */
    HashMap<String, String> data_login = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uslovi_koriscenja_login);
        elementID();

        // user_id send from previous screen and can be taken
        user_id = getIntent().getStringExtra("user_id");
        username = getIntent().getStringExtra("username");
        re_login_text = getIntent().getStringExtra("re_login_text");
        data_login = (HashMap<String, String>) getIntent().getSerializableExtra("data_login");

        System.out.println("user_id login => " + user_id);

        // The page stays hidden until a successful reply reaches setData. On failure only the
        // progress bar is removed and no_content is shown instead.
        progressBar.setVisibility(View.VISIBLE);
        layout_page.setVisibility(View.GONE);
        loadData();

    }

    public void elementID(){
        no_content = findViewById(R.id.no_content);
        progressBar = findViewById(R.id.progress_bar);
        layout_page = findViewById(R.id.layout_page);

        title = findViewById(R.id.header_title);
        subtitle = findViewById(R.id.header_subtitle);
        content = findViewById(R.id.content);

        // Lets links inside the HTML description set in setData be tapped.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("Molimo sačekajte...");
    }

    public void loadData(){
        innerResponse res = new innerResponse() {
            @Override
            public void asyncResponse(String response ) throws JSONException{
                System.out.println("RESPONSE uslovi koriscenja => " + response);
                progressBar.setVisibility(View.GONE);

                // Any exception, including a missing key such as data or title in an otherwise
                // valid reply, lands in the catch and is reported as a connection problem.
                try {
                    JSONObject json = new JSONObject(response);

                    String status = json.getString("status");
                    String msg = json.getString("msg");

                    if(status.equals("success")) {
                        JSONObject data = json.getJSONObject("data");

                        String title = data.getString("title");
                        String sub_title = data.getString("sub_title");
                        String description = data.getString("description");
                        String check_text_disabled = data.getString("check_text_disabled");
                        String check_text = data.getString("check_text");

                        setData(title, sub_title, description, check_text_disabled, check_text);
                    } else {
                        no_content.setVisibility(View.VISIBLE);
                        no_content.setText(msg);
                    }

                } catch (Exception e) {
                    no_content.setVisibility(View.VISIBLE);
                    no_content.setText(R.string.internet_conn);

                }
            }
        };

        // Common fields from functions.get_post_data() go in first, so the "type" entry set after
        // them wins if the common map also has that key.
        HashMap<String, String> postData = new HashMap<>();
        postData.putAll(functions.get_post_data());
        postData.put("type", "get");

        System.out.println("POST uslovi koriscenja login => " + postData);
        InnerAsync asyncTask = new InnerAsync(res,null, postData);
        asyncTask.execute(getResources().getString(R.string.www_api)+getResources().getString(R.string.accept_terms));
    }

    // update UI
    public void setData(String title, String sub_title, String description, String check_text_disabled, String check_text) {

        layout_page.setVisibility(View.VISIBLE);

        this.title.setText(title);
        this.subtitle.setText(sub_title);
        // description is rendered as HTML rather than shown as raw markup.
        this.content.setText(Html.fromHtml(description));

    }

    /**
     * Takes the clicked view so it can be disabled while the request runs, which stops a second
     * accept from being sent. The reply re-enables it and hides the dialog on every path.
     */
    public void acceptCondition(final View view) {

        view.setEnabled(false);
        dialog.show();
        innerResponse res = new innerResponse() {
            @Override
            public void asyncResponse(String response ) throws JSONException{
                System.out.println("RESPONSE accept condition => " + response);
                dialog.dismiss();
                view.setEnabled(true);
                try {

                    JSONObject json = new JSONObject(response);
                    String status = json.getString("status");

                    // Only success moves on. smsCode gets the extras it checks in its own
                    // onCreate, where a null login map sends the user back to LoginActivity.
                    if(status.equals("success")){

                        Intent i = new Intent(UsloviKoriscenjaLogin.this, smsCode.class);
                        i.putExtra("username", username);
                        i.putExtra("data_login", data_login);
                        i.putExtra("re_login_text", re_login_text);
                        startActivity(i);
                        finish();
                    } else {
                        String msg = json.getString("msg");

                        Toast.makeText(UsloviKoriscenjaLogin.this,  msg,  Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {

                    Toast.makeText(UsloviKoriscenjaLogin.this, R.string.internet_conn, Toast.LENGTH_SHORT).show();

                }
            }
        };

        HashMap<String, String> postData = new HashMap<>();
        postData.putAll(functions.get_post_data());
        postData.put("type", "accept");
        postData.put("user_id", user_id);
        postData.put("accept_terms", "1");

        System.out.println("POST accept condition => " + postData);
        InnerAsync asyncTask = new InnerAsync(res,null, postData);
        asyncTask.execute(getResources().getString(R.string.www_api)+getResources().getString(R.string.accept_terms));
    }

    public void contact(View v) {

        Intent i = new Intent(this, infoteam_2.class);
        startActivity(i);
    }

    /**
     * Click handler that closes this screen without accepting the terms.
     */
    public void finish(View v) {
        finish();
    }

}

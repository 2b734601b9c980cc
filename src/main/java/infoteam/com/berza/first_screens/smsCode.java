/*
 * Checks the SMS code sent during login and finishes the sign-in. onCreate takes the username,
 * re-login text and login data map from the intent, and returns to LoginActivity when the username
 * is empty or the map is missing. activate posts the code with the username to the sms_code
 * endpoint, and processFinish handles the reply. On success processFinish stores the token, names
 * and flags through io.putSettings and opens MainActivity; otherwise it counts the failure.
 * reLogin resends the stored login data to the login endpoint and moves to UsloviKoriscenjaLogin
 * when the terms are not yet accepted.
 */
package infoteam.com.berza.first_screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import connection.AsyncResponse;
import connection.AsyncTask;
import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.Function;
import infoteam.com.berza.IO;
import infoteam.com.berza.MainActivity;
import infoteam.com.berza.R;
import infoteam.com.berza.SharedPref;
import infoteam.com.berza.menu_settings.PrijaviProblem;
import infoteam.com.berza.sign_up.activity.LoginActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class smsCode extends AppCompatActivity implements AsyncResponse {

    Activity activity;
    private TextView re_login_text;

    private EditText code;
    private LinearLayout layout_wait, layout_wait_relogin;

    /**
     * Holds the most recently created instance. It is null until the first onCreate and after
     * that instance is destroyed.
     */
    private static smsCode instance;

    private Function functions = new Function(this);
    private SharedPref shared = new SharedPref();
    private IO io = new IO();

    /**
     * Number of rejected codes in this instance. processFinish compares it before incrementing,
     * and only a new instance starts again from zero.
     */
    private int codeCount = 0;

    private String username;
    /**
     * Login request map from the previous screen. It is reused as the body of reLogin's request
     * and forwarded to UsloviKoriscenjaLogin.
     */
    private HashMap<String, String> data_login = new HashMap<>();

    /**
     * Callers get whatever the static field holds at that moment, so they must check for null.
     */
    public static smsCode getInstace(){
        return instance;
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_code);
        elementID();
        activity = this;
        instance = this;

        // Concatenating with "" makes username a non-null String, so the equals check below cannot
        // throw.
        username = "" + getIntent().getStringExtra("username");
        re_login_text.setText("" + getIntent().getStringExtra("re_login_text"));
        data_login = (HashMap<String, String>) getIntent().getSerializableExtra("data_login");


        // finish() does not stop onCreate. Nothing follows it in this method, so the screen simply
        // closes after LoginActivity is started.
        if(username.equals("") || data_login == null) {
            Intent intent = new Intent(smsCode.this, LoginActivity.class);
            activity.startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compared with this so that a newer instance, created before this one is destroyed, keeps
        // its reference.
        if (instance == this) instance = null;
    }

    public void elementID(){
        code = findViewById(R.id.smsCode);
        re_login_text = findViewById(R.id.re_login_text);

        layout_wait = findViewById(R.id.layout_wait);

        layout_wait_relogin = findViewById(R.id.layout_wait_relogin);
    }

    /**
     * Sends the request only when both the network check and validate pass. The wait overlay shown
     * here is hidden again in processFinish.
     */
    public void activate(View v){

        functions.hide_keyboard(this);
        if(functions.checkNet()){
            if(validate()){

                layout_wait.setVisibility(View.VISIBLE);

                String sms = code.getText().toString();

                HashMap<String, String> postData = new HashMap<>();
                postData.putAll(functions.get_post_data());
                postData.put("sms_code", sms);
                postData.put("username", username);

                System.out.println("POST sms => " + postData);
                AsyncTask asyncTask = new AsyncTask(postData);
                // The reply comes back through processFinish because this activity is set as the
                // task's callback.
                asyncTask.asyncResponse = this;
                asyncTask.execute(getResources().getString(R.string.www_api)+getResources().getString(R.string.sms_code));

            }
        }else{
            Toast.makeText(this, R.string.internet_conn, Toast.LENGTH_LONG).show();
        }

    }

    public void login(View v) {

        Intent intent = new Intent(smsCode.this, LoginActivity.class);
        activity.startActivity(intent);
        finish();

    }

    /**
     * Called with the sms_code reply. The wait overlay is hidden first so it is gone on every
     * outcome, including the parse failure that sends the user back to LoginActivity.
     */
    @Override
    public void processFinish(String response) {

        // the response carries the session token, so it is not printed
        System.out.println("RESPONSE sms received");

        layout_wait.setVisibility(View.GONE);

        try {

            JSONObject json = new JSONObject(response);
            String status = json.getString("status");
            String msg = json.getString("msg");

            // status true  => user exist
            if(status.equals(shared.success)){

                JSONObject data = json.getJSONObject("data");

                String token = data.getString("token");

                String user_name = data.getString("user_name");
                String company_name = data.getString("company_name");

                // if successfully login from login screen
                io.putSettings(smsCode.this, "demo_view", false);
                io.putSettings(smsCode.this, shared.is_loged, true);
                io.putSettings(smsCode.this, shared.token, token);
                io.putSettings(smsCode.this, shared.user_name, user_name);
                io.putSettings(smsCode.this, shared.company_name, company_name);
                io.putSettings(smsCode.this, shared.app_version_name, "2.8.6");
                io.putSettings(smsCode.this, shared.notiff_new_post, true);

                Intent intent = new Intent(smsCode.this, MainActivity.class);
                activity.startActivity(intent);
                finish();

            }
            else {
                Toast.makeText(smsCode.this,  msg,  Toast.LENGTH_LONG).show();
                // Clears the field so the next attempt starts empty.
                code.setText(null);
                // go back to login activity after too many wrong codes
                if(codeCount > 4) {
                    Intent intent = new Intent(smsCode.this, LoginActivity.class);
                    activity.startActivity(intent);
                    finish();
                }
                codeCount++;

            }

        } catch (Exception e) {

            Toast.makeText(smsCode.this, R.string.internet_conn, Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(smsCode.this, LoginActivity.class);
            activity.startActivity(intent);
            finish();

        }

    }

    public boolean validate(){

        return functions.validate_editT(code, 31, 2, "Unestite kod");
    }


    public void go_to_problem(View v) {
        Intent intent = new Intent(this, PrijaviProblem.class);
        startActivity(intent);
    }

    /**
     * Needs the login map from the intent; without it the user must log in again from
     * LoginActivity. The clicked view is made unclickable until the reply arrives, so only one
     * request runs at a time.
     */
    public void reLogin(final View v){

        if(functions.checkNet()) {
            if (data_login != null) {

                v.setClickable(false);
                layout_wait_relogin.setVisibility(View.VISIBLE);

                innerResponse res = new innerResponse() {
                    @Override
                    public void asyncResponse(String response ) throws JSONException {
                        System.out.println("RESPONSE re_login => " + response);
                        layout_wait_relogin.setVisibility(View.GONE);
                        v.setClickable(true);
                        try {

                            JSONObject json = new JSONObject(response);
                            String status = json.getString("status");
                            String msg = json.getString("msg");

                            // status true  => user exist
                            if(status.equals(shared.success)) {

                                // With the terms already accepted, the server's msg is only shown.
                                // Otherwise the returned user_id is needed to accept the terms on
                                // the next screen.
                                if(json.getBoolean("accept_terms")) {

                                    Toast.makeText(smsCode.this,  msg,  Toast.LENGTH_LONG).show();

                                } else {

                                    System.out.println("use of terms false => go to uslovi koriscenja");

                                    String user_id = json.getString("user_id");

                                    Intent i = new Intent(smsCode.this, UsloviKoriscenjaLogin.class);
                                    i.putExtra("user_id", user_id);
                                    i.putExtra("username", username);
                                    i.putExtra("data_login", data_login);
                                    // Passes the currently shown text, which came from this
                                    // screen's own intent, so it survives the round trip through
                                    // the terms screen.
                                    i.putExtra("re_login_text", re_login_text.getText().toString());

                                    startActivity(i);
                                    finish();
                                }

                            } else{

                                Toast.makeText(smsCode.this,  msg,  Toast.LENGTH_LONG).show();

                            }

                        } catch (Exception e) {

                            Toast.makeText(smsCode.this, R.string.internet_conn, Toast.LENGTH_LONG).show();

                        }
                    }
                };

                // login data holds the user's credentials, so only the link is printed
                System.out.println("POST re_login => link => "+getResources().getString(R.string.www_api)+getResources().getString(R.string.login));
                // The stored login map is sent unchanged as the request body to the login
                // endpoint.
                InnerAsync asyncTask = new InnerAsync(res,null, data_login);
                asyncTask.execute(getResources().getString(R.string.www_api)+getResources().getString(R.string.login));

            } else {

                Toast.makeText(this, "Morate se ulogovati ponovo", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(smsCode.this, LoginActivity.class);
                activity.startActivity(intent);
                finish();

            }
        }else{

            Toast.makeText(this, getResources().getString(R.string.internet_conn), Toast.LENGTH_LONG).show();

        }

    }
}

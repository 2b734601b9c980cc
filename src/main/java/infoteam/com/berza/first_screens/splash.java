/*
 * Shows the splash layout for about one second, then opens MainActivity, while also sending the
 * device's Firebase messaging token to the server. A background thread does the wait and the
 * switch, skipping it when go_test has been pressed or the activity is already finishing.
 * registerID posts the token to the fcm_sinhro endpoint. It stores whether the server accepted it
 * under functions.fcb_token_saved.
 */
package infoteam.com.berza.first_screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;

import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.Function;
import infoteam.com.berza.IO;
import infoteam.com.berza.MainActivity;
import infoteam.com.berza.R;
import infoteam.com.berza.service.NottifServiceTest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class splash extends AppCompatActivity {

    /**
     * Set by go_test and read by the timer thread after its wait.
     */
    boolean secret_twice = false;

    IO io = new IO();
    Function functions = new Function(this);

    Thread welcomeThread;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_splash);

        // demo_view is cleared on every start.
        io.putSettings(context, "demo_view", false);

        welcomeThread = new Thread(){
            @Override
            public void run() {
                try {
                    super.run();
                    // The finally block runs even if the sleep is interrupted, so MainActivity is
                    // then still opened, only earlier.
                    sleep(1000);
                } catch (Exception e) {
                } finally {
                    // When secret_twice is true, or Back already finished the splash, MainActivity
                    // is not started.
                    if(!secret_twice && !isFinishing()){
                        Intent intent = new Intent(splash.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }
            }
        };


        welcomeThread.start();

        // getToken can return null while no token exists yet. In that case nothing is sent and
        // fcb_token_saved is left as it was.
        if(FirebaseInstanceId.getInstance().getToken() != null){
            registerID(FirebaseInstanceId.getInstance().getToken());
        }else {
            System.out.println("Splash fcb else => ");
        }

    }

    /**
     * Prevents the jump only if pressed within the one-second wait, before the thread reaches its
     * check.
     */
    public void go_test(View v) {
        secret_twice = true;
        startActivity(new Intent(this, NottifServiceTest.class));
    }

    private void registerID(String id) {
        innerResponse res = new innerResponse() {
            @Override
            public void asyncResponse(String response ) throws JSONException{
                System.out.println("RESPONSE fcm sinhro splash => " + response);
                try {

                    JSONObject json = new JSONObject(response);
                    String status = json.getString("status");

                    // status true  => token saved on the server
                    if(status.equals(functions.success)){

                        io.putSettings(splash.this, functions.fcb_token_saved, true);

                        System.out.println("RESPONSE fcm sinhro splash => success");

                    }
                    else{

                        System.out.println("RESPONSE fcm sinhro splash => false");

                        io.putSettings(splash.this, functions.fcb_token_saved, false);

                    }

                } catch (Exception e) {

                    System.out.println("RESPONSE fcm sinhro splash => catch");
                    io.putSettings(splash.this, functions.fcb_token_saved, false);

                }
            }
        };

        HashMap<String, String> postData = new HashMap<>();
        postData.putAll(functions.get_post_data());
        postData.put("fcm_token", id);

        System.out.println("POST fcm sinhro splash => " + postData);
        InnerAsync asyncTask = new InnerAsync(res,null, postData);
        asyncTask.execute(getResources().getString(R.string.www_api)+getResources().getString(R.string.fcm_sinhro));
    }
}

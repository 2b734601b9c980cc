package infoteam.com.berza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import infoteam.com.berza.sign_up.activity.RegistrationActivity;

/**
 * Opened in demo mode in place of a feature that needs an account (extra "demoPage"): says the
 * feature is not open in the demo and leads to registration.
 */
public class DemoViewAction extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_view_action);

        String page = "" + getIntent().getStringExtra("demoPage");
        String feature;
        switch (page) {
            case "new_post": feature = "Postavljanje oglasa"; break;
            case "company_page": feature = "Profil firme"; break;
            case "active_post": feature = "Aktivni oglasi"; break;
            case "history_post": feature = "Prethodni oglasi"; break;
            case "realization_post": feature = "Realizacije"; break;
            case "futures_diagram": feature = "Grafikon berze"; break;
            default: feature = "Ova opcija";
        }
        ((TextView) findViewById(R.id.title)).setText(feature);
    }

    public void registration(View view) {
        startActivity(new Intent(this, RegistrationActivity.class));
        finish();
    }

    public void back(View view) {
        finish();
    }
}

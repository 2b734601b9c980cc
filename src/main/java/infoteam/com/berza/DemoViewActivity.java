package infoteam.com.berza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Entry to the demo: tells what it shows, then turns demo mode on (the demo_view setting that
 * MainActivity and the tabs read) and opens the app.
 */
public class DemoViewActivity extends AppCompatActivity {

    private Function function = new Function(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_view);
    }

    public void start_demo(View v) {
        function.io.putSettings(this, function.demo_view, true);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void back(View v) {
        finish();
    }
}

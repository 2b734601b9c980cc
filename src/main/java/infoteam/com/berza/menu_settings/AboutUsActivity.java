/*
 * Shows a static page under a toolbar titled "Market Desk" whose up arrow closes the screen.
 */
package infoteam.com.berza.menu_settings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import infoteam.com.berza.R;

/**
 * "Market Desk" from the side menu: a short text about the service.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Market Desk");
        setSupportActionBar(toolbar);
        // The up arrow is shown and enabled here; its press arrives in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returning true reports the up press as handled, so the superclass does not process
            // it further.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

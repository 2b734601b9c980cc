/*
 * Shows the app's about screen. onCreate reads this package's own info to print "Verzija" followed
 * by its version name, and turns the credits label into an underlined, tappable link. Tapping the
 * link hands a web address to whatever app handles ACTION_VIEW. The options-menu callbacks add no
 * items: creating the menu only returns true, and any selection goes straight to the superclass.
 */
package infoteam.com.berza.menu_settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import infoteam.com.berza.R;

public class about extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_about);

        PackageInfo pInfo = null;
        try {
            // Flag 0 asks for the basic package info only, which is enough to read versionName.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        TextView about = (TextView) findViewById(R.id.about);
        TextView credits = (TextView) findViewById(R.id.croonus);

        about.setText("Verzija "+pInfo.versionName);
        SpannableString content = new SpannableString("Example Studio");
        // The span runs from index 0 to the full length, so the whole caption is underlined to
        // look like a link.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        credits.setText(content);

        // An implicit ACTION_VIEW intent lets the system pick the app that opens the address,
        // usually a browser.
        credits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://studio.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }
}

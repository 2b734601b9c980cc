/*
 * Shows the stored setting named by the type intent extra and lets the user clear it.
 */
package infoteam.com.berza.service;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import infoteam.com.berza.IO;
import infoteam.com.berza.R;

public class ServiceLogPreview extends AppCompatActivity {

    TextView text;
    IO io = new IO();
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_log_preview);

        text = findViewById(R.id.text);

        type = getIntent().getStringExtra("type");
        text.setText(io.getSetting(this, type));
    }

    public void clear(View view) {
        // Stores an empty string under that key; the displayed text stays until the screen is
        // reopened.
        io.putSettings(this, type,"");
    }
}

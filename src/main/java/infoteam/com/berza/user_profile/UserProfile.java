/*
 * Shows the signed-in user's company: the toolbar takes the stored company name, then loadData
 * posts the session fields plus empty id_company and post_id to the get_company address. The
 * response callback hides the progress bar and either fills the title and HTML text or shows the
 * server's message and passes its logout flag to Function. Any failure while reading the response
 * shows the connection message instead.
 */
package infoteam.com.berza.user_profile;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The user's company card, read through get_company with no company id: the server takes the
 * company of the session's user.
 */
public class UserProfile extends AppCompatActivity {
    /**
     * Created with the activity at field setup; used for settings, session post data and logout.
     */
    private Function f = new Function(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(f.io.getSetting(this, f.company_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadData() {
        final ProgressBar progressBar = findViewById(R.id.progress_bar);
        final LinearLayout layout_firm = findViewById(R.id.layout_firm);
        final TextView no_content = findViewById(R.id.no_content);
        innerResponse get_company = output -> {
            progressBar.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(output);
                // A missing "status" key throws and lands in the catch below.
                if (jsonObject.getString("status").equals("success")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    layout_firm.setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.title)).setText(data.getString("title"));
                    ((TextView) findViewById(R.id.text)).setText(Html.fromHtml(data.getString("text")));
                } else {
                    no_content.setVisibility(View.VISIBLE);
                    no_content.setText(jsonObject.getString("msg"));
                    // optBoolean gives false when the logout key is absent, so only an explicit
                    // true flag is passed on as true.
                    f.log_out(jsonObject.optBoolean(f.logout), this);
                }
            } catch (Exception e) {
                no_content.setVisibility(View.VISIBLE);
                no_content.setText(R.string.internet_conn);
            }
        };
        HashMap<String, String> map = new HashMap<>();
        // Session fields go in first; the two empty ids are put after them, so they replace any
        // same-named session values.
        map.putAll(f.get_post_data());
        map.put("id_company", "");
        map.put("post_id", "");
        // The address is the API base followed by the get_company path, both from string
        // resources.
        new InnerAsync(get_company, null, map).execute(getResources().getString(R.string.www_api) + getResources().getString(R.string.get_company));
    }
}

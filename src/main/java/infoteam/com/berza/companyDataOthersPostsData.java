/*
 * Fetches a company's posts and lays them out as plain views. onCreate sets the toolbar from the
 * intent and calls loadData, which posts the session fields plus the company id through InnerAsync
 * and hands the reply to displayData. displayData parses the JSON and, for each group, adds a
 * header view and then one row per post to layout_posts. An empty result, an error status or an
 * unreadable reply is shown as text in no_content instead.
 */
package infoteam.com.berza;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import connection.InnerAsync;

import infoteam.com.berza.model.mCompanyOtherPosts;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A company's posts (extras firmaID, firmaNAZIV), in the groups the server sends, each group a
 * title and its posts.
 */
public class companyDataOthersPostsData extends AppCompatActivity {
    private Function function;
    private ProgressBar progressBar;
    private TextView no_content;
    private LinearLayout layout_posts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_other_posts);
        function = new Function(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("firmaNAZIV"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = findViewById(R.id.progress_bar);
        no_content = findViewById(R.id.no_content);
        layout_posts = findViewById(R.id.layout_posts);
        loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadData() {
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, String> post = new HashMap<>();
        // Session fields go in first, so id_company, put afterwards, wins if the two share a key.
        post.putAll(function.get_post_data());
        post.put("id_company", getIntent().getStringExtra("firmaID"));
        System.out.println("POST company posts => " + post);
        // The lambda runs with the raw response text once the request completes.
        new InnerAsync(response -> displayData(response), null, post)
                .execute(getResources().getString(R.string.www_api) + getResources().getString(R.string.get_company_posts));
    }

    public void displayData(String response) {
        System.out.println("RESPONSE company posts => " + response);
        // The progress bar is hidden before parsing, so it is hidden on every outcome, including a
        // failed reply.
        progressBar.setVisibility(View.GONE);
        try {
            JSONObject json = new JSONObject(response);
            String msg = json.getString("msg");
            if (json.getString("status").equals(function.success)) {
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    mCompanyOtherPosts group = new mCompanyOtherPosts(data.getJSONObject(i));
                    // Inflated against layout_posts for its layout params but attached by addView;
                    // the layout's root must be a TextView for the cast.
                    TextView header = (TextView) getLayoutInflater().inflate(R.layout.futures_naslov_listview_layout, layout_posts, false);
                    header.setText(group.getTitle());
                    layout_posts.addView(header);
                    for (mCompanyOtherPosts item : group.getList()) {
                        View row = getLayoutInflater().inflate(R.layout.item_company_other_post, layout_posts, false);
                        ((TextView) row.findViewById(R.id.title)).setText(item.getTitle());
                        ((TextView) row.findViewById(R.id.desc)).setText(item.getDesc());
                        ((TextView) row.findViewById(R.id.date)).setText(item.getDate());
                        layout_posts.addView(row);
                    }
                }
                // A success with an empty data array shows the server's msg rather than an empty
                // screen.
                if (data.length() == 0) {
                    no_content.setVisibility(View.VISIBLE);
                    no_content.setText(msg);
                }
            } else {
                no_content.setVisibility(View.VISIBLE);
                no_content.setText(msg);
                // Passes the reply's logout flag, false when the key is absent, to
                // function.log_out.
                function.log_out(json.optBoolean(function.logout), this);
            }
        } catch (Exception e) {
            // Bad JSON or a missing key ends here with the connection message.
            no_content.setVisibility(View.VISIBLE);
            no_content.setText(R.string.internet_conn);
        }
    }
}

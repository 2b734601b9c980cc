/*
 * Shows price movement for one article and sub-article. onCreate binds the views through elementID
 * and then loadData posts the intent's page, date and article ids to the price-movement endpoint.
 * The AsyncTask hands the raw response back to processFinish. From it, processFinish fills a
 * header for the selected day from data.selected and a list of earlier entries from data.before,
 * shown through AdapterListPriceStatistics. elementID must run before loadData, because
 * processFinish writes to the view fields that elementID assigns.
 */
package infoteam.com.berza;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import connection.AsyncResponse;
import connection.AsyncTask;

import infoteam.com.berza.adapters.AdapterListPriceStatistics;
import infoteam.com.berza.model.mKretanjeCena;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PriceStatistics extends AppCompatActivity implements AsyncResponse {
    public Toolbar toolbar;
    private LinearLayout page, layout_selected;
    private TextView no_content;
    private TextView offeredPrice, offeredQuantity, offeredPonder;
    private TextView date, payment_option, dodatak;
    private TextView top_note, msg_selected;
    private ListView listView;
    public ProgressBar progressBar;
    /**
     * Built with the activity when the instance is created, which is before onCreate runs.
     */
    private Function function = new Function(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_statistics);
        elementID();
        // Stays visible until processFinish, which hides it first thing, so it goes away whatever
        // the response holds.
        progressBar.setVisibility(View.VISIBLE);
        loadData();
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // After finishing, this still falls through to super, so the item is not reported as
        // consumed here.
        if (id==android.R.id.home){ finish(); }
        return super.onOptionsItemSelected(item);
    }
    public void elementID(){
        // These two extras are display names for the title and subtitle, while loadData sends the
        // separate id_article and id_sub_article extras.
        String article = getIntent().getStringExtra("article");
        String sub_article = getIntent().getStringExtra("sub_article");
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(article);
        toolbar.setSubtitle(sub_article);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        this.page = (LinearLayout) findViewById(R.id.page);
        listView = (ListView) findViewById(R.id.listView);
        no_content = (TextView) findViewById(R.id.no_content);
        progressBar = findViewById(R.id.progress_bar);
        layout_selected = findViewById(R.id.layout_selected);
        top_note = findViewById(R.id.top_note);
        msg_selected = findViewById(R.id.msg_selected);

        date = findViewById(R.id.date);
        payment_option = findViewById(R.id.payment_option);
        dodatak = findViewById(R.id.dodatak);

        offeredPrice = findViewById(R.id.ponudjenaCena);
        offeredQuantity = findViewById(R.id.kolicina);
        offeredPonder = findViewById(R.id.ponudjenaPonder);
    }
    public void loadData(){
        String page = getIntent().getStringExtra("page");
        String article = getIntent().getStringExtra("id_article");
        String sub_article = getIntent().getStringExtra("id_sub_article");
        String datetime = getIntent().getStringExtra("date");

        HashMap<String, String> post = new HashMap<>();
        // The common fields go in first, so page, date, articles and sub_articles below replace
        // any same-named keys from get_post_data. A missing extra is stored as a null value.
        post.putAll(function.get_post_data());
        post.put("page",page);
        post.put("date",datetime);
        post.put("articles",article);
        post.put("sub_articles",sub_article);
        System.out.println("POST prices statistics => " + post);

        AsyncTask asyncTask = new AsyncTask(post);
        asyncTask.asyncResponse = PriceStatistics.this;
        asyncTask.execute(getResources().getString(R.string.www_api) + getResources().getString(R.string.get_price_movement_per_article));
    }
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu is empty and only the home arrow
        // from the action bar acts.
        return true;
    }
    @Override
    public void processFinish(String result) {
        System.out.println("RESPONSE prica stat => " + result);
        progressBar.setVisibility(View.GONE);
        try {
            // The expected shape is status, msg and data. Inside data, selected carries its own
            // status, msg, data and top_note, and before holds a JSON array.
            JSONObject all = new JSONObject(result);
            String status = all.getString("status");
            String msg = all.getString("msg");
            if(status.equals("success")){
                // page is only revealed on a top-level success, while every other outcome uses the
                // no_content text instead.
                page.setVisibility(View.VISIBLE);
                JSONObject data = new JSONObject(all.getString("data"));
                JSONObject selected = data.getJSONObject("selected");
                // This is kept as text and parsed into entries by getlist.
                String before = data.getString("before");

                String status_today = selected.getString("status");
                String msg_today = selected.getString("msg");
                // The selected day has its own status, so a failure there still lets the earlier
                // entries below be listed.
                if(status_today.equals("success")){
                    layout_selected.setVisibility(View.VISIBLE);
                    msg_selected.setVisibility(View.GONE);
                    JSONObject selected_data = selected.getJSONObject("data");
                    String top_note_selected = selected.getString("top_note");
                    mKretanjeCena mKretanjeCena = new mKretanjeCena(selected_data);
                    showTodayPriceStatistics(mKretanjeCena,top_note_selected);
                }else{
                    layout_selected.setVisibility(View.GONE);
                    msg_selected.setVisibility(View.VISIBLE);
                    top_note.setVisibility(View.GONE);
                    msg_selected.setText(msg_today);
                    // With no entry for the day, the header still shows the date that was
                    // requested through the intent.
                    date.setText(getIntent().getStringExtra("date"));
                }
                // This runs for both selected-day outcomes, so the history list appears whenever
                // the top-level status is success.
                ArrayList<mKretanjeCena> mKretanjeCenas = getlist(before);
                showPastPriceStatistics(mKretanjeCenas);
            }else{
                no_content.setVisibility(View.VISIBLE);
                no_content.setText(msg);
            }
        }catch(Exception e){
            // Any exception, such as a missing key or unparsable text, ends here. Views already
            // made visible before the failing step stay visible.
            no_content.setVisibility(View.VISIBLE);
            no_content.setText(R.string.internet_conn);
        }
    }
    /**
     * Returns the entries parsed before the first failure, so a bad element at index 3 yields a
     * list of three. Text that is not an array yields an empty list and shows the no_content
     * message.
     */
    public ArrayList<mKretanjeCena> getlist(String data){
        ArrayList<mKretanjeCena> mKretanjeCenas = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i=0;i<jsonArray.length();i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                mKretanjeCena mKretanjeCena = new mKretanjeCena(object);
                mKretanjeCenas.add(mKretanjeCena);
            }
        }catch (Exception e){
            no_content.setVisibility(View.VISIBLE);
            no_content.setText(R.string.no_content_found);
        }
        return mKretanjeCenas;
    }
    public void showTodayPriceStatistics(mKretanjeCena mKretanjeCena, String top_note_selected){
        layout_selected.setVisibility(View.VISIBLE);
        top_note.setText(top_note_selected);
        // The text is set first, and an empty note then collapses the view so it takes no space.
        top_note.setVisibility(top_note_selected.isEmpty() ? View.GONE : View.VISIBLE);
        date.setText(mKretanjeCena.getDate());
        payment_option.setText(mKretanjeCena.getPayment_option());
        // The text is assigned even when empty, but an empty payment option hides the view. The
        // description is handled the same way just below.
        payment_option.setVisibility(mKretanjeCena.getPayment_option().equals("") ? View.GONE : View.VISIBLE);
        dodatak.setVisibility(mKretanjeCena.getDescription().equals("") ? View.GONE : View.VISIBLE);
        dodatak.setText(mKretanjeCena.getDescription());
        offeredPrice.setText(mKretanjeCena.getPrice());
        offeredQuantity.setText(mKretanjeCena.getQuantity());
        offeredPonder.setText(mKretanjeCena.getPonder());
    }
    public void showPastPriceStatistics(ArrayList<mKretanjeCena> mKretanjeCenas) {
        // A new adapter is made on each call and replaces whatever list was attached before.
        AdapterListPriceStatistics adapter = new AdapterListPriceStatistics(this, mKretanjeCenas);
        listView.setAdapter(adapter);
    }
}

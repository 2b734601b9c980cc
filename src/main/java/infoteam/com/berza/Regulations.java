/*
 * Shows regulations split into one tab per year. onCreate reads title, action and action_tab from
 * the intent before elementID, which needs title for the toolbar. loadData then posts type=years
 * to the endpoint path held in action. processFinish builds a fresh SectionsPagerAdapter that
 * holds one TabLayout fragment per year in data, then attaches it to the ViewPager and the tab
 * strip. Text typed in the toolbar search box is passed on to the current year fragment's own
 * search field.
 */
package infoteam.com.berza;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import connection.AsyncResponse;
import connection.AsyncTask;

import infoteam.com.berza.adapters.SectionsPagerAdapter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Regulations extends AppCompatActivity implements AsyncResponse {
    public Toolbar toolbar ;
    private TextView no_content;
    public ProgressBar progressBar;
    public SectionsPagerAdapter mSectionsPagerAdapter;
    public ViewPager mViewPager;
    public com.google.android.material.tabs.TabLayout tabLayout;
    private Function function = new Function(this);
    String title, action, action_tab;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regulations);
        title = getIntent().getStringExtra("title");
        action = getIntent().getStringExtra("action");
        action_tab = getIntent().getStringExtra("action_tab");
        elementID();
        // Tabs stay hidden until a successful response turns them on in addDinamicTabCat.
        tabLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        loadData();
    }
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_regulations, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            // The query goes to the open year tab's own search field, which filters its list.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                // Returning false leaves a submit to SearchView's default handling.
                public boolean onQueryTextSubmit(String query) { return false; }
                public boolean onQueryTextChange(String text) {
                    // The adapter is null until the first response arrives, and it has no pages
                    // when the response failed. In both cases nothing is forwarded. A fragment
                    // whose view is not yet created yields null and is skipped too.
                    View tab = mSectionsPagerAdapter == null || mSectionsPagerAdapter.getCount() == 0 ? null
                            : mSectionsPagerAdapter.getItem(mViewPager.getCurrentItem()).getView();
                    // Passing false updates the text without submitting it.
                    if (tab != null) ((android.widget.SearchView) tab.findViewById(R.id.search_view)).setQuery(text, false);
                    return true;
                }
            });
        }

        return true;
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        if (id == R.id.search) {

            // Consuming the search item here keeps super from handling it, while the action view
            // expands on its own.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    public void elementID(){
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        tabLayout = findViewById(R.id.tabs);
        no_content = findViewById(R.id.no_content);
        progressBar = findViewById(R.id.progress_bar);
        mViewPager = findViewById(R.id.container);
    }
    public void loadData(){
        HashMap<String, String> post = new HashMap<>();
        post.putAll(function.get_post_data());
        // type=years asks the endpoint for the list of years, and each year then becomes a tab.
        post.put("type","years");

        System.out.println("POST " + action + " => " + post);
        AsyncTask asyncTask = new AsyncTask(post);
        asyncTask.asyncResponse = Regulations.this;
        // The full URL is the www_api resource followed by the path from the action extra.
        asyncTask.execute(getResources().getString(R.string.www_api) + action);
        System.out.println("url => " + getResources().getString(R.string.www_api) + action);
    }
    @Override
    public void processFinish(String result) {
        System.out.println("RESPONSE " + action + " => " + result);
        addTabFragment(result);
        // The progress bar is hidden after the tabs are built, whether parsing succeeded or not.
        progressBar.setVisibility(View.GONE);
    }
    public void addTabFragment(String result){
        // A new adapter is made for each response and filled completely before it is set on the
        // pager. setupWithViewPager then builds one tab per page.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        addDinamicTabCat(result);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout.setupWithViewPager(mViewPager);
    }
    public void addDinamicTabCat(String result) {
        try {
            JSONObject all = new JSONObject(result);
            String status = all.getString("status");
            if (status.equals("success")) {
                // This runs only on a success status, before any tab is added.
                function.io.save_news_law_date(this,action_tab);
                tabLayout.setVisibility(View.VISIBLE);
                JSONArray data = new JSONArray(all.getString("data"));
                for (int i = 0; i < data.length(); i++) {
                    String year = data.getString(i);
                    TabLayout frag = new TabLayout();
                    Bundle args = new Bundle();
                    // Each fragment gets its year as id, plus the action_tab value passed on from
                    // the intent.
                    args.putString("id", year);
                    args.putString("action_tab", action_tab);
                    frag.setArguments(args);
                    mSectionsPagerAdapter.addFragments(frag, year);
                    mSectionsPagerAdapter.notifyDataSetChanged();
                }
            }else{
                no_content.setVisibility(View.VISIBLE);
                // optBoolean gives false when the logout key is absent or not boolean-like, so
                // log_out receives false in that case.
                function.log_out(all.optBoolean(function.logout),this);
            }
        }catch (Exception e){
            // On a parse failure the adapter may hold only the tabs added before the error, yet
            // addTabFragment still attaches it.
            tabLayout.setVisibility(View.GONE);
            no_content.setVisibility(View.VISIBLE);
            System.out.println("Error prikaza kategorija u taboivma");
        }
    }
}

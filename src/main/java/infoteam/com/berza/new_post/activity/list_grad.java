/*
 * A city picker with multiple selection. It loads the cities for the intent's type extra and shows
 * them in a filterable, checkable list, pre-checked from the fco_cities_id extra. It returns the
 * chosen ids and titles as result extras. Refresh clears the pre-selection and reloads, OK returns
 * the current selection, and Cancel returns an empty id with a placeholder title.
 */
package infoteam.com.berza.new_post.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;
import infoteam.com.berza.adapters.chkListAdapter;
import infoteam.com.berza.model.mSimple;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class list_grad extends AppCompatActivity {

    SearchView searchView;
    TextView no_content;
    ListView listView;
    ProgressBar progressBar;
    RelativeLayout layout;

    /**
     * Created only in displayCities, after a successful, non-empty response.
     */
    chkListAdapter Adapter;
    private Function f = new Function(this);
    /**
     * Replaced by each successful response, not appended to.
     */
    ArrayList<mSimple> cityList = new ArrayList<>();

    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_grad);
        ButterKnife.bind(this);
        elementID();

        // Read before getCities runs, because it is sent as the request's type field.
        type = getIntent().getStringExtra("type");

        getCities();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_citeis, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Home finishes directly and returns true, so super is not called for this item.
                return true;
            case R.id.refresh:
                // Clears the pre-selection stored in this activity's own intent, so the list shown
                // after reloading starts with nothing checked.
                getIntent().putExtra("fco_cities_id","");
                // the adapter only exists once cities have been loaded
                if (Adapter != null) {
                    Adapter.clear();
                    Adapter.notifyDataSetChanged();
                }
                getCities();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    @OnClick(R.id.toolbar_back)
    public void back(){
        finish();
    }

    /***********************************************************************************************************************
     ************************************  ID Elementata *******************************************************************
     ***********************************************************************************************************************/


    public void elementID(){
        searchView   = (SearchView) findViewById(R.id.search_view);
        no_content  = (TextView) findViewById(R.id.no_content);
        listView    = (ListView) findViewById(R.id.listview);
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        layout      = (RelativeLayout)findViewById(R.id.layout);

        progressBar.setVisibility(View.VISIBLE);
    }

    /***********************************************************************************************************************
     ************************************  get Cities **********************************************************************
     ***********************************************************************************************************************/

    public void getCities(){
        // While loading, both the list layout and the message are hidden; only the progress bar
        // shows.
        progressBar.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
        no_content.setVisibility(View.GONE);

        innerResponse get_cities = new innerResponse() {
            @Override
            public void asyncResponse(String output) throws JSONException {
                System.out.println("RESPONSE get_cities => " + output);

                // Hidden on any response, before parsing, so every outcome below removes the
                // spinner.
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(output);
                    String status = jsonObject.getString("status");
                    String msg    = jsonObject.getString("msg");

                    // A success status with an empty data array shows the server's msg, as a
                    // failure status does.
                    if (status.equals("success")) {
                        // getJSONArray needs data to be an actual array; anything else throws into
                        // the catch below.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        cityList = getCitiesList(jsonArray);
                        if(cityList.size()>0)
                            displayCities(cityList);
                        else{
                            no_content.setVisibility(View.VISIBLE);
                            no_content.setText(msg);
                        }
                    } else {
                        no_content.setVisibility(View.VISIBLE);
                        no_content.setText(msg);
                    }

                } catch (Exception e) {
                    no_content.setVisibility(View.VISIBLE);
                    no_content.setText(getResources().getString(R.string.internet_conn));
                }
            }
        };

        HashMap<String,String> map = new HashMap<>();
        map.putAll( f.get_post_data() );
        // Sent as null if the activity was started without a type extra.
        map.put("type",type);
        System.out.println("POST get_cities => "+map);
        InnerAsync async_cities = new InnerAsync(get_cities,null,map);
        async_cities.execute(getResources().getString(R.string.www_api) + getResources().getString(R.string.get_cities_regions));
    }


    /**
     * Builds one mSimple per array element, in order. If any element fails, the loop stops and the
     * items parsed so far are returned without an error.
     */
    public ArrayList<mSimple> getCitiesList(JSONArray jsonArray){
        ArrayList<mSimple> list = new ArrayList<>();
        try{
            for(int i=0; i<jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                mSimple model = new mSimple(jsonObject);
                list.add(model);
            }
        }catch(Exception e){  }
        return list;
    }


    public void displayCities(ArrayList<mSimple> cityList){
        layout.setVisibility(View.VISIBLE);

        // The previously chosen ids come back into the adapter, so those cities start out checked.
        String selectedCities = getIntent().getStringExtra("fco_cities_id");

        Adapter = new chkListAdapter(this,cityList,selectedCities);
        listView.setAdapter(Adapter);

        searchView.setQueryHint("Pretra\u017ei...");
        // Keeps the search field expanded; clearFocus then removes focus so the keyboard does not
        // open on arrival.
        searchView.onActionViewExpanded();
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                // Filters the adapter on every keystroke. Returning false leaves default handling
                // in place.
                Adapter.getFilter().filter(newText);
                return false;
            }
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
    }

    /***********************************************************************************************************************
     ************************************  Funkcije dugmica ****************************************************************
     ***********************************************************************************************************************/


    public void fnCancel(View v) {
        // Requires Adapter, so cities must have loaded before this runs.
        Adapter.clear();
        Adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra("fco_cities_id","");
        intent.putExtra("fco_cities_title","Izaberite");
        // Cancel still reports RESULT_OK, with an empty id and a fixed title, so the caller resets
        // its selection instead of keeping the old one.
        setResult(RESULT_OK, intent);
        finish();
    }

    public void fnOK(View v) {
        Intent intent = new Intent();
        // Returns whatever ids and values the adapter reports as checked, in the formats it
        // produces.
        intent.putExtra("fco_cities_id",Adapter.getSelectedIDs());
        intent.putExtra("fco_cities_title",Adapter.getSelectedValues());
        setResult(RESULT_OK, intent);
        finish();
    }

}

/*
 * Fragment that requests grouped news items for one id from an API path given in its arguments,
 * then shows them in a searchable expandable list. onCreateView reads the "id" and "action_tab"
 * arguments, binds the views, shows the progress bar and starts the request. The result comes back
 * through processFinish, which passes it to displayPage and then swaps the progress bar for the
 * list. displayPage builds one group per title in the response and connects the search box to the
 * adapter's filter.
 */
package infoteam.com.berza;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import connection.AsyncResponse;
import connection.AsyncTask;

import infoteam.com.berza.model.mNews;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabLayout extends Fragment implements AsyncResponse {

    private View rootView;
    private ProgressBar progress_bar;
    private SearchView searchView;
    private ListView listView;
    private TextView textView;

    private ExpandableListAdapterNews expListAdapter;

    private ExpandableListView expListView;

    /**
     * Maps each group title to its items. A repeated title adds a second header, but both headers
     * point to the last list stored under that title.
     */
    private HashMap<String, ArrayList<mNews>> listHash;

    private String id;
    private String action_tab;
    private Function function;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.tab_layout, container, false);
        function = new Function(getContext());

        Bundle bundle   = this.getArguments();
        // The fragment must be created with an arguments bundle; without one this line throws.
        this.id         = bundle.getString("id");
        this.action_tab = bundle.getString("action_tab");

        elementID();

        progress_bar.setVisibility(View.VISIBLE);
        expListView.setVisibility(View.GONE);

        loadData(this.id, this.action_tab);

        return rootView;
    }

    public void elementID(){

        progress_bar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        searchView = (SearchView) rootView.findViewById(R.id.search_view);
        listView = (ListView) rootView.findViewById(R.id.listView);
        expListView = (ExpandableListView) rootView.findViewById(R.id.expandable_list_view);
        textView = (TextView) rootView.findViewById(R.id.textView);
    }

    public void loadData(String id, String action_tab){

        final HashMap<String, String> post_data = new HashMap<>();
        post_data.putAll(function.get_post_data());
        post_data.put("type", "");
        // These puts come after the shared fields, so these two keys override any same-named
        // values from get_post_data. The id goes out as selected_years.
        post_data.put("selected_years", id);

        System.out.println("POST "+action_tab+" => "+post_data);
        AsyncTask response_task = new AsyncTask(post_data);
        // The callback must be set before execute so that the result reaches processFinish.
        response_task.asyncResponse = this;
        response_task.execute(getResources().getString(R.string.www_api)+action_tab);
    }

    @Override
    public void processFinish(String result) {

        System.out.println("RESPONSE "+action_tab+" => "+result);

        displayPage(result);

        // Runs for success, error and parse-failure responses alike, so the list is shown even
        // when displayPage left it without an adapter.
        progress_bar.setVisibility(View.GONE);
        expListView.setVisibility(View.VISIBLE);
    }

    public void displayPage(String result){

        Gson gson = new Gson();
        listHash = new HashMap<>();
        ArrayList<String> listDataHeader = new ArrayList();

        try{

            JSONObject jsonObj = new JSONObject(result);
            // Both keys are required. If either is missing, or the text is not JSON, the catch
            // shows the connection message instead.
            String status = jsonObj.getString("status");
            String msg = jsonObj.getString("msg");

            if (status.equals(function.success)) {

                JSONArray jsonArray = jsonObj.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObj_izboru = jsonArray.getJSONObject(i);

                    String title = jsonObj_izboru.getString("title");
                    listDataHeader.add(title);

                    JSONArray dataArray = jsonObj_izboru.getJSONArray("data");

                    Type listType = new TypeToken<ArrayList<mNews>>() {}.getType();
                    // Each element has the form {"title": ..., "data": [...]}; Gson turns the
                    // inner array into a list of mNews objects.
                    ArrayList<mNews> list = gson.fromJson(dataArray.toString(), listType);

                    listHash.put(title, list);
                }

                expListAdapter = new ExpandableListAdapterNews(getContext(), listDataHeader, listHash);
                expListView.setAdapter(expListAdapter);
                expListView.setVisibility(View.VISIBLE);

                searchView.setQueryHint("Pretraži...");
                searchView.onActionViewExpanded();
                searchView.clearFocus();

                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {

                        // The listener is attached only on success, right after the adapter is
                        // created, so expListAdapter is set here. Every group is re-expanded after
                        // each filter, so matches show without tapping headers.
                        expListAdapter.filterData(newText);
                        expandAll();

                        return false;
                    }
                });

            } else{

                textView.setVisibility(View.VISIBLE);
                textView.setText(msg);

                // optBoolean gives false when the logout key is absent, and log_out receives that
                // flag together with the activity.
                function.log_out(jsonObj.optBoolean(function.logout), getActivity());
            }
        }
        catch(Exception e){

            textView.setVisibility(View.VISIBLE);
            textView.setText(getResources().getString(R.string.internet_conn));
            System.out.println("catch");
        }
    }

    private void expandAll() {
        int count = expListAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            expListView.expandGroup(i);
        }
    }
}

/*
 * Fragment tab that loads the questions of one category, given as the "id_category" argument, and
 * shows them in an expandable list with a search field. onCreateView binds the views, shows the
 * spinner and starts loadData. The response goes to displayPage, which builds the header list and
 * answer map, sets the adapter and only then wires the search listener. If parsing fails, a fixed
 * text is shown in textView instead.
 */
package infoteam.com.berza.menu_settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabLayoutQuestion extends Fragment {
    private View rootView;
    private Function f;
    private SearchView searchView;
    private ExpandableListView expListView;
    private ExpandableListAdapterQuestion expListAdapter;
    private ProgressBar progress_bar;
    private HashMap<String, ArrayList<String>> listHash;
    private Bundle bundle;

    private TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView    = inflater.inflate(R.layout.tab_layout_question, container, false);
        f           = new Function(getContext());
        // The arguments must carry "id_category", which loadData reads; a fragment created without
        // arguments would fail there on a null bundle.
        bundle      = this.getArguments();

        elementID();

        // The list stays hidden until the response arrives, so only the spinner shows.
        progress_bar.setVisibility(View.VISIBLE);
        expListView.setVisibility(View.GONE);
        loadData();

        return rootView;
    }

    public void elementID() {
        progress_bar    = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        searchView      = (SearchView) rootView.findViewById(R.id.search_view);
        expListView     = (ExpandableListView) rootView.findViewById(R.id.expandable_list_view);

        textView     = (TextView) rootView.findViewById(R.id.textView);
    }

    public void loadData(){
        innerResponse response = new innerResponse() {
            @Override
            public void asyncResponse(String output_result) throws JSONException {
                System.out.println("RESPONSE question => "+output_result);
                displayPage(output_result);

                // Runs after displayPage on every outcome, so the spinner is removed and the list
                // shown even when parsing failed and textView holds the no-data text.
                progress_bar.setVisibility(View.GONE);
                expListView.setVisibility(View.VISIBLE);
            }
        };

        HashMap<String,String> dataPost = new HashMap<>();
        dataPost.putAll(f.get_post_data());
        dataPost.put("id_category", bundle.getString("id_category"));
        System.out.println("POST question => "+dataPost);
        InnerAsync async = new InnerAsync(response, null, dataPost);
        String url_menu = getResources().getString(R.string.www_api) + getResources().getString(R.string.get_question);
        async.execute(url_menu);
    }

    /**
     * Builds one group per "data" entry, with the title as header and the text as its single
     * child. Entries sharing a title share one map entry holding the last answer. The response's
     * status is not checked here; only a parsable "data" array matters.
     */
    public void displayPage(String result) {
        listHash = new HashMap<>();
        ArrayList<String> listHeader = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(result);

            JSONArray data = json.getJSONArray("data");

            for (int i = 0; i < data.length(); i++) {
                JSONObject json_i = data.getJSONObject(i);

                String question = json_i.getString("title");
                String answer = json_i.getString("text");

                ArrayList<String> listChild = new ArrayList<>();
                listChild.add(answer);

                listHeader.add(question);
                listHash.put(question, listChild);
            }

            expListAdapter      = new ExpandableListAdapterQuestion(getContext(), listHeader, listHash);
            expListView.setAdapter(expListAdapter);
            expListView.setVisibility(View.VISIBLE);
            // onActionViewExpanded opens the search field, and clearFocus follows so the field is
            // not focused straight away.
            searchView.setQueryHint("Pretraži...");
            searchView.onActionViewExpanded();
            searchView.clearFocus();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    expandAll();
                    return false;
                }
            });
        }
        catch (Exception e){
            textView.setVisibility(View.VISIBLE);
            textView.setText("Nema podataka");

            System.out.println("catch");
        }
    }

    /**
     * expListAdapter is set before the search listener that calls this is registered, so it is
     * never null here.
     */
    private void expandAll() {
        int count = expListAdapter.getGroupCount();
        for (int i = 0; i < count; i++){
            expListView.expandGroup(i);
        }
    }
}

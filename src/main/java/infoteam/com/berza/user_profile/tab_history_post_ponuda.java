/*
 * Shows the user's post history for one type in an expandable list with pull-to-refresh, grouped
 * under the keys of the server's data object. onCreateView reads the type argument and calls
 * loadData, which posts it through InnerAsync. The response goes to displayData, which builds the
 * groups with getList and a new adapter, or else shows a message. categories and listHash are
 * shared state: categories holds the group keys in reading order and listHash maps each key to its
 * posts. listCahnge uses both by position to update one post once an adapter is in place.
 */
package infoteam.com.berza.user_profile;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mPonudaTraznjaHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tab_history_post_ponuda extends Fragment  {
    SwipeRefreshLayout swipeRefreshLayout;
    private Function f;
    private String type;
    private ExpandableListView expListView;
    /**
     * Maps each group key to its posts; replaced by getList on every successful load.
     */
    private HashMap<String, ArrayList<mPonudaTraznjaHistory>> listHash = new HashMap<>();
    private ExpandableListAdapterHistoryPosts expListAdapter;
    private TextView textView;
    /**
     * Group keys in the order getList read them; listCahnge treats index i as group position i.
     */
    private ArrayList<String> categories = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_user_history_layout, container, false);
        f = new Function(getContext());
        elementID(view);
        // The fragment must be created with arguments holding a type string, or this line throws;
        // the type is sent with every load.
        type = getArguments().getString("type");
        LayoutInflater inflaterFooted = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = inflaterFooted.inflate(R.layout.item_list_foote_view, null, false);
        // The footer is added before any adapter is set, carries no data and cannot be selected.
        expListView.addFooterView(footerView, null, false);
        loadData();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void elementID(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swiper);
        expListView = view.findViewById(R.id.expandable_list_view);
        textView = (TextView) view.findViewById(R.id.textView);
    }

    public void loadData() {
        // The spinner is turned off only in the response callback, before the response is parsed.
        swipeRefreshLayout.setRefreshing(true);
        innerResponse innerResponse = new innerResponse() {
            @Override
            public void asyncResponse(String response) throws JSONException {
                System.out.println("RESPONSE user_posts offer => " + response);
                swipeRefreshLayout.setRefreshing(false);
                displayData(response);
            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.putAll(f.get_post_data());
        map.put("type", type);
        System.out.println("POST user_posts offer => " + map);
        InnerAsync innerAsync = new InnerAsync(innerResponse, null, map);
        // The URL is the www_api string followed by the get_user_history_posts path string.
        innerAsync.execute(getResources().getString(R.string.www_api)+getResources().getString(R.string.get_user_history_posts));
    }

    public void displayMsg(String msg) {
        expListView.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        // The message may carry HTML markup, which is rendered rather than shown as raw text.
        textView.setText(Html.fromHtml(msg));
    }

    public void displayData(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String status = json.getString("status");
            String msg = json.getString("msg");
            // A success whose data object has no keys still shows msg in place of the list.
            if(status.equals("success")) {
                JSONObject data = json.getJSONObject("data");
                listHash = getList(data);
                if (listHash.size() > 0) {
                    textView.setVisibility(View.GONE);
                    expListView.setVisibility(View.VISIBLE);
                    expListAdapter = new ExpandableListAdapterHistoryPosts(getContext(), categories, listHash);
                    expListView.setAdapter(expListAdapter);
                } else {
                    displayMsg(msg);
                }
            } else {
                displayMsg(msg);
                // optBoolean gives false when the logout key is absent, so an error response
                // without that key passes false to f.log_out.
                f.log_out(json.optBoolean(f.logout), getActivity());
            }
        }catch (Exception e) {
            displayMsg(getResources().getString(R.string.internet_conn));
            System.out.println("catch ");
            System.out.println("catch " + e);
        }
    }

    /**
     * Each key of data becomes a group, and its JSON array is turned into mPonudaTraznjaHistory
     * items in the order keys() returns them. For example, {"A":[{...},{...}],"B":[]} gives
     * categories [A, B], with two posts under A and none under B. categories is replaced here as a
     * side effect. If a key fails to parse, the loop stops and returns the groups read before it,
     * so categories and the returned map still match.
     */
    public HashMap<String, ArrayList<mPonudaTraznjaHistory>> getList(JSONObject data) {
        HashMap<String, ArrayList<mPonudaTraznjaHistory>> listHash = new HashMap<>();
        categories = new ArrayList<>();
        try {
            for (Iterator<String> iter = data.keys(); iter.hasNext();) {
                String key = iter.next();
                ArrayList<mPonudaTraznjaHistory> list = new ArrayList<>();
                JSONArray array = data.getJSONArray(key);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    list.add(new mPonudaTraznjaHistory(jsonObject));
                }

                categories.add(key);
                listHash.put(key, list);
            }
        } catch (Exception e) {
            System.out.println("catch");
        }
        return listHash;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Finds the post by group and child position and updates its status only if its id equals
     * post_id, so a position that now holds a different post changes nothing. A successful load
     * must come first, since expListAdapter and categories are set there.
     */
    public void listCahnge(int group_position, int child_position, String post_id, String status, String status_title) {
        mPonudaTraznjaHistory post = listHash.get(categories.get(group_position)).get(child_position);
        if (post.getId().equals(post_id)) {
            post.setStatus_title(status_title);
            post.setStatus(status);
            ArrayList<mPonudaTraznjaHistory> posts = listHash.get(categories.get(group_position));
            posts.set(child_position, post);
            listHash.put(categories.get(group_position), posts);
            expListAdapter.notifyDataSetChanged();
        }
    }

}

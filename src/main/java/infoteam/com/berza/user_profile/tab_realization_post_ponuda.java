/*
 * Shows a user's realization posts as an expandable list grouped by key, fetched from a server
 * endpoint with a "type" value taken from the fragment arguments. onCreateView binds the views,
 * adds a footer and starts loadData, and a swipe gesture calls loadData again. The response
 * callback passes the JSON to displayData, which uses getList to turn the "data" object into
 * listHash and the parallel categories list, then either builds the adapter or shows a message.
 * listCahnge later edits one item in place by group and position, so it relies on categories and
 * listHash coming from the same getList call.
 */
package infoteam.com.berza.user_profile;

import android.app.Activity;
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

public class tab_realization_post_ponuda extends Fragment
{
    /**
     * Maps each group key to its items; displayData replaces the whole map after each successful
     * response.
     */
    private HashMap<String, ArrayList<mPonudaTraznjaHistory>> listHash = new HashMap<>();
    /**
     * Group keys in the order getList read them; the adapter and listCahnge turn a group index
     * into a key through this list.
     */
    private ArrayList<String> categories = new ArrayList<>();
    private ExpandableListAdapterRealizationPosts expListAdapter;
    private ExpandableListView expListView;
    private Function f;
    SwipeRefreshLayout swipeRefreshLayout;
    private TextView textView;
    private String type;

    public tab_realization_post_ponuda()
    {
    }

    public View onCreateView(final LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        View inflate = layoutInflater.inflate(R.layout.tab_user_history_layout, viewGroup, false);
        this.f = new Function(getContext());
        // Views must be bound before loadData runs, because loadData uses swipeRefreshLayout
        // straight away.
        this.elementID(inflate);
        // Requires fragment arguments that hold a "type" string; with no arguments set, this call
        // throws.
        this.type = getArguments().getString("type");

        View footerview = ((LayoutInflater)getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_list_foote_view,null,false);
        // The footer is passed as not selectable and is added before displayData sets any adapter.
        expListView.addFooterView(footerview,null,false);

        this.loadData();
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            public void onRefresh() {
                loadData();
            }
        });
        return inflate;
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public void elementID(View view) {
        this.swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swiper);
        this.expListView = (ExpandableListView)view.findViewById(R.id.expandable_list_view);
        this.textView = ((TextView)view.findViewById(R.id.textView));
    }

    public void loadData() {
        // The spinner stays on until the response callback clears it.
        this.swipeRefreshLayout.setRefreshing(true);
        HashMap map = new HashMap();
        map.putAll(this.f.get_post_data());
        // Put after putAll so this fragment's type replaces any "type" entry that get_post_data
        // supplied.
        map.put("type", type);
        System.out.println("POST user_posts offer => " + map);
        new InnerAsync(new innerResponse()
        {
            public void asyncResponse(String response) throws JSONException
            {
                System.out.println("RESPONSE user_posts offer => " + response);
                // Cleared before parsing, so the spinner also stops when displayData ends in its
                // error branch.
                tab_realization_post_ponuda.this.swipeRefreshLayout.setRefreshing(false);
                tab_realization_post_ponuda.this.displayData(response);
            }
        }, null, map).execute(getResources().getString(R.string.www_api) + getResources().getString(R.string.get_user_realizations));
    }

    public void displayMsg(String msg) {
        this.expListView.setVisibility(View.GONE);
        this.textView.setVisibility(View.VISIBLE);
        // The message is rendered as HTML, so tags in the server text are formatted rather than
        // shown.
        this.textView.setText(Html.fromHtml(msg));
    }

    /**
     * Expects a JSON object with "status" and "msg". msg is read even on success, so a response
     * without it goes to the catch branch.
     */
    public void displayData(String jsonStr)  {
        try {
            JSONObject obj = new JSONObject(jsonStr);
            String status = obj.getString("status");
            String msg = obj.getString("msg");
            if (status.equals("success")) {
                listHash = getList(obj.getJSONObject("data"));
                // An empty data object shows the server's msg instead of an empty list.
                if(listHash.size()>0) {
                    this.textView.setVisibility(View.GONE);
                    this.expListView.setVisibility(View.VISIBLE);
                    expListAdapter = new ExpandableListAdapterRealizationPosts(getContext(), categories, listHash);
                    expListView.setAdapter(expListAdapter);
                }else{
                    displayMsg(msg);
                }
            } else {
                displayMsg(msg);
                // optBoolean returns false when the logout key is missing, so log_out then
                // receives false.
                f.log_out(obj.optBoolean(f.logout),getActivity());
            }
        }catch (Exception e){
            // Any parse failure, including a missing status or msg, ends here with the connection
            // message.
            displayMsg(getResources().getString(R.string.internet_conn));
            System.out.println("catch ");
            System.out.println("catch " + e);
        }
    }

    public HashMap<String, ArrayList<mPonudaTraznjaHistory>> getList(JSONObject jsonObject) {
        HashMap<String, ArrayList<mPonudaTraznjaHistory>> listDetail = new HashMap<>();
        // Reset at each call, so categories always matches the map this call returns.
        categories = new ArrayList<String>();
        try {
            for (Iterator<String> iter = jsonObject.keys(); iter.hasNext(); ) {
                String key = iter.next();
                ArrayList<mPonudaTraznjaHistory> mPonude_temp = new ArrayList<>();
                // Each value is read as a string and parsed again as an array; for example
                // {"A":[{..},{..}]} gives group "A" with two items.
                JSONArray arrayData = new JSONArray(jsonObject.getString(key));
                for (int i = 0; i < arrayData.length(); i++) {
                    JSONObject obj = arrayData.getJSONObject(i);
                    mPonudaTraznjaHistory mp = new mPonudaTraznjaHistory(obj);
                    mPonude_temp.add(mp);
                }
                // A key is added to both collections only after its whole array has parsed, so
                // after a failure they stay aligned and earlier groups are kept.
                categories.add(key);
                listDetail.put(key,mPonude_temp);
            }
        }catch (Exception e){
            System.out.println("catch");
        }
        return listDetail;
    }

    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Requires that displayData has built the adapter and that group and position are in range;
     * otherwise this throws.
     */
    public void listCahnge(int group, int position, String id, String status, String status_title)
    {
        mPonudaTraznjaHistory mp = listHash.get(categories.get(group)).get(position);
        // The id check skips the update when the item at this spot is no longer the one given, for
        // example after a reload.
        if(mp.getId().equals(id)){
            mp.setStatus_title(status_title);
            mp.setStatus(status);
            ArrayList<mPonudaTraznjaHistory> lst = listHash.get(categories.get(group));
            lst.set(position,mp);
            listHash.put(categories.get(group),lst);
            // Redraws the rows so the new status title appears.
            expListAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Lists the user's own posts of a given "type" in a flat ListView, fetched from a server endpoint
 * and reloaded by swipe-to-refresh. onCreateView binds the views, reads the type argument and adds
 * a footer, while the first load waits for onActivityCreated. The response callback passes the
 * JSON to displayData, which uses getList to turn the "data" array into list and builds an
 * AdapterListUserPosts, or shows a message in textView. setRealization and remove_post later
 * change entries of list and refresh the adapter, so both need a load to have succeeded first.
 */
package infoteam.com.berza.user_profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;
import infoteam.com.berza.adapters.AdapterListUserPosts;
import infoteam.com.berza.model.mPonudaTraznjaPosts;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tab_user_post_ponuda extends Fragment {
    private Function f;
    private ListView listView;
    private ProgressDialog dialog;
    SwipeRefreshLayout swipeRefreshLayout;
    private String type;
    private TextView textView;
    /**
     * Replaced after each successful displayData; setRealization and remove_post then edit it.
     */
    ArrayList<mPonudaTraznjaPosts> list = new ArrayList<mPonudaTraznjaPosts>();
    AdapterListUserPosts adapterListPonudaTraznja;

    public tab_user_post_ponuda() {
    }

    public View onCreateView(final LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.tab_user_post_layout, viewGroup, false);
        this.f = new Function(getContext());
        this.elementID(inflate);
        // Requires fragment arguments that hold a "type" string; with no arguments set, this call
        // throws.
        this.type = getArguments().getString("type");

        View footerview = ((LayoutInflater)getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_list_foote_view,null,false);
        // The footer is passed as not selectable and is added before displayData sets any adapter.
        listView.addFooterView(footerview,null,false);

        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                loadData();
            }
        });
        return inflate;
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The first load runs here, after onCreateView has bound the views that loadData uses.
        this.loadData();
    }

    public void elementID(View view) {
        this.swipeRefreshLayout = ((SwipeRefreshLayout) view.findViewById(R.id.swiper));
        this.listView = (ListView)view.findViewById(R.id.list_view);
        this.textView = ((TextView)view.findViewById(R.id.textView));
        this.dialog = new ProgressDialog(getContext());
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(false);
        this.dialog.setMessage("Molimo sačekajte...");
    }

    public void loadData() {
        this.swipeRefreshLayout.setRefreshing(true);
        // Hides any earlier message while the new request runs.
        this.textView.setVisibility(View.GONE);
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
                // Cleared before parsing, so the spinner also stops on the error path.
                tab_user_post_ponuda.this.swipeRefreshLayout.setRefreshing(false);
                tab_user_post_ponuda.this.displayData(response);
            }
        }, null, map).execute(getResources().getString(R.string.www_api) + getResources().getString(R.string.get_user_posts));
    }

    public void displayData(String data)  {
        try{
            JSONObject obj = new JSONObject(data);
            String status = obj.getString("status");
            String msg = obj.getString("msg");
            if (status.equals("success")) {
                // getJSONArray throws if "data" is not an array, which leads to the connection
                // message in the catch.
                list = getList(obj.getJSONArray("data"));
                // An empty array shows the server's msg instead of an empty list.
                if(list.size()>0) {
                    this.textView.setVisibility(View.GONE);
                    this.listView.setVisibility(View.VISIBLE);
                    adapterListPonudaTraznja = new AdapterListUserPosts(getContext(), list);
                    this.listView.setAdapter(adapterListPonudaTraznja);
                }else{
                    displayMsg(msg);
                }
            } else {
                displayMsg(msg);
                // optBoolean returns false when the logout key is missing.
                f.log_out(obj.optBoolean(f.logout),getActivity());
            }
        }catch (Exception e){
            // Reached on any parse failure, including a missing status or msg.
            displayMsg(getResources().getString(R.string.internet_conn));
        }
    }

    public void displayMsg(String msg) {
        this.listView.setVisibility(View.GONE);
        this.textView.setVisibility(View.VISIBLE);
        // The message is rendered as HTML.
        this.textView.setText(Html.fromHtml(msg));
    }

    public ArrayList<mPonudaTraznjaPosts> getList(JSONArray jsonArray) {
        ArrayList<mPonudaTraznjaPosts> mPonude_temp = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                // When an element fails, the loop stops and keeps the items already parsed; a
                // failure at index 2 of 5 keeps items 0 and 1.
                mPonudaTraznjaPosts mp = new mPonudaTraznjaPosts(jsonArray.getJSONObject(i));
                mPonude_temp.add(mp);
            }
        }catch (Exception e){
            System.out.println("catch");
        }
        return mPonude_temp;
    }

    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void setRealization(String id, String realization, String realization_title)
    {
        System.out.println("setRealization id => " + id);
        System.out.println("setRealization r => " + realization);
        System.out.println("setRealization rt => " + realization_title);
        // Linear search by id: only the first match is updated before returning, and with no match
        // nothing changes.
        for(mPonudaTraznjaPosts mp:list){
            if(mp.getId().equals(id)){
                mp.setRealiztion(realization);
                mp.setRealiztionTitle(realization_title);
                list.set(list.indexOf(mp),mp);
                // Requires the adapter from a successful load; before that it is null.
                adapterListPonudaTraznja.notifyDataSetChanged();
                System.out.println("return yes");
                return ;
            }
            System.out.println("return not");
        }
    }

    /**
     * position indexes list, and a value out of range throws before anything is removed.
     */
    public void remove_post(int position)
    {
        mPonudaTraznjaPosts mp = list.get(position);
        list.remove(position);
        adapterListPonudaTraznja.notifyDataSetChanged();
        // Confirms the removal by showing the removed item's sub_article.
        Toast.makeText(getContext(),"remove => "+mp.getSub_article(),Toast.LENGTH_SHORT).show();
    }
}

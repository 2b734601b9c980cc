/*
 * A fragment shows one list of Ponuda or Traznja entries, loaded from the get_offer_demand
 * endpoint, with a search box and a date strip for stepping through dates. The loadData methods
 * reset the views, show the spinner, disable the arrows and post a request whose type is "1" for
 * Ponuda or "2" for Traznja. When the reply arrives, displayData parses it and either fills the
 * list, shows an empty-state message with a button, or shows an error. On a first load (no date
 * given), the reply's dates array rebuilds the shared date list. The arrow and button handlers
 * then reload for one chosen date without rebuilding that list.
 */
package infoteam.com.berza.tabs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.Function;
import infoteam.com.berza.Manager;
import infoteam.com.berza.R;
import infoteam.com.berza.adapters.AdapterPonuda;
import infoteam.com.berza.model.mPonudaTraznja;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single ListView, adapter, search box and date strip are shared by both modes, and placeSheet
 * records which mode owns them.
 */
public class tab_ponuda_tranjza extends Fragment {

    public ListView lv;
    private Button btn_ponuda;
    private Button btn_traznja;
    private Context context;
    public TextView nodata;
    public SearchView search_view;
    private AdapterPonuda adapter;
    /**
     * False means the Ponuda mode is showing and true means Traznja; the pull-to-refresh handler
     * reads it to choose which loader to call again.
     */
    private Boolean placeSheet = false;
    /**
     * Date strings from the last first-load reply, shared by both modes; index 0 is the date shown
     * when the strip is rebuilt.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * date_count is the size of list and date_position is the index of the date being shown;
     * arrowVisibility keeps the arrows consistent with these two values.
     */
    int date_count=0,date_position=0;
    /**
     * This is the inflated root view, kept so the loaders can look up the SwipeRefreshLayout
     * again; it stays null until the end of onCreateView.
     */
    View instance_view;
    SwipeRefreshLayout swipeRefreshLayout=null;
    /**
     * These are the backing lists for the current adapter; each load replaces them with a new
     * empty list before the request is sent.
     */
    private ArrayList<mPonudaTraznja> listDataPonuda = new ArrayList<>();
    private ArrayList<mPonudaTraznja> listDataTraznja = new ArrayList<>();
    Function appFunction;
    private Button btn_see_prevision;

    private ImageView image_holder;
    private LinearLayout layout_date;
    private ImageView change_left;
    private ImageView change_right;
    private TextView date;

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This line needs a non-null container; the context set here is also the guard that
        // setUserVisibleHint checks before loading.
        context=container.getContext();
        appFunction=new Function(context);
        View v = inflater.inflate(R.layout.tab_ponudatraznja, container, false);
        elementID(v);

        // The footer is added as not selectable, so it takes no list clicks; it also stays in
        // place when the adapter changes.
        LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = inf.inflate(R.layout.item_list_foote_view, null, false);
        lv.addFooterView(footerView,null,false);

        btn_ponuda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loaders are asynchronous, so setting placeSheet after the call still takes
                // effect before any reply or refresh.
                loadDataPonuda("", false);
                placeSheet =false;
            }
        });
        btn_traznja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDataTraznja("", false);
                placeSheet =true;
            }
        });

        // This is assigned after the listeners are set but before any load, because the first load
        // only runs later, in onActivityCreated.
        instance_view=v;

        swipeRefreshLayout.setOnRefreshListener(
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override public void onRefresh() {
                    // The placeholder image is shown again while the refresh runs; each loader
                    // hides it in its reply callback.
                    image_holder.setVisibility(View.VISIBLE);
                    if(!placeSheet){
                        loadDataPonuda("",false);
                    }
                    else{
                        loadDataTraznja("",false);
                    }
                }
            }
        );

        return v;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This initial load runs after onCreateView, so the views and instance_view already exist;
        // it always opens in Ponuda mode with no date.
        loadDataPonuda("",false);
    }
    /**
     * All the view fields used by the other methods are bound here, so this must run before any
     * loader or handler touches a view.
     */
    public void elementID(View view){
        btn_ponuda =(Button)view.findViewById(R.id.btn_ponuda);
        btn_traznja =(Button)view.findViewById(R.id.btn_traznja);
        lv=(ListView)view.findViewById(R.id.listview);
        search_view=(SearchView)view.findViewById(R.id.search_view);
        nodata=(TextView) view.findViewById(R.id.nodata);
        btn_see_prevision=(Button)view.findViewById(R.id.btn_see_prevision);
        image_holder=(ImageView)view.findViewById(R.id.image_holder);
        layout_date=(LinearLayout)view.findViewById(R.id.layout_date);
        change_left=(ImageView)view.findViewById(R.id.change_left);
        change_right=(ImageView)view.findViewById(R.id.change_right);
        date=(TextView)view.findViewById(R.id.date);
        swipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swiper);

    }

    /**
     * An empty date with haveDate false asks for the default view and rebuilds the date strip from
     * the reply. A non-empty date with haveDate true fetches that one date and keeps the current
     * strip and position.
     */
    public void loadDataPonuda(final String date, final boolean haveDate){
        // Setuj boju btn_ponuda i btn_traznja
        btn_traznja.setBackgroundColor(getResources().getColor(R.color.unselectedButton));
        btn_ponuda.setBackgroundColor(getResources().getColor(R.color.selectedButton));
        // Postavi boju texta
        btn_traznja.setTextColor(Color.BLACK);
        btn_ponuda.setTextColor(Color.WHITE);

        // This starts a fresh list; the reply parser fills it and hands it to a new adapter.
        listDataPonuda = new ArrayList<>();
        lv.setVisibility(View.GONE); // U svakom slucaju ugasi listu
        // POGASI SEARCH BAR SVAKI PUT DA POGASIS
        search_view.setVisibility(View.GONE);
        // Passing false clears the query without submitting it, so the old filter text does not
        // carry over to the new data.
        search_view.setQuery(null,false);
        search_view.clearFocus();
        nodata.setVisibility(View.INVISIBLE);
        btn_see_prevision.setVisibility(View.GONE);

        // On the first load this lookup gets the swiper again from the root view before the
        // spinner starts; if instance_view is still null, the spinner is not started.
        if(instance_view!=null){
            swipeRefreshLayout = (SwipeRefreshLayout) instance_view.findViewById(R.id.swiper);
            swipeRefreshLayout.setRefreshing(true);
        }

        // This branch always runs, because lv was set to GONE a few lines above; it shows the
        // placeholder image while the request is pending.
        if(lv.getVisibility() != View.VISIBLE){
            image_holder.setVisibility(View.VISIBLE);
            search_view.setVisibility(View.INVISIBLE);
            nodata.setVisibility(View.INVISIBLE);
        }
        // The arrows are disabled so a second date change cannot start while this request is in
        // flight; the reply callback enables them again.
        arrowEnabled(false);
        innerResponse ir = new innerResponse() {
            @Override
            public void asyncResponse(String response) throws JSONException {
                System.out.println("RESPONSE get_offer_demand ponuda => " + response);

                // This runs on the reply for any outcome, including an error body, so the spinner
                // and placeholder never stay on once a response arrives.
                image_holder.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                arrowEnabled(true);
                // Parsiraj
                displayDataPonuda(response,haveDate);

            }
        };
        HashMap<String, String> post = new HashMap<>();
        post.putAll(appFunction.get_post_data());
        // "1" selects the Ponuda data on the shared endpoint; loadDataTraznja sends "2".
        post.put("type", "1");
        post.put("articles", Manager.getInstance().getArticleArray().toString());
        post.put("sub_articles", Manager.getInstance().getSubArticleArray().toString());
        // An empty string is sent when no specific date is chosen.
        post.put("date",date);
        // The stored boolean setting is sent as the text "true" or "false".
        post.put("skip_empty",appFunction.io.getSettingBool(context,"skip_empty")==true?"true":"false");
        System.out.println("POST get_offer_demand ponuda => " + post);
        // The request URL is the API base string joined to the endpoint path, both read from
        // string resources.
        new InnerAsync(ir,null,post).execute(getResources().getString(R.string.www_api)+getResources().getString(R.string.get_offer_demand));
    }
    /**
     * There are three outcomes. If status is success, the method shows the data, or the
     * empty-state button when status_display is not success. If status is not success, it shows
     * msg and may log out. If parsing fails, it shows the connection message.
     */
    public void displayDataPonuda(String result,boolean haveDate){
        try{
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            String msg = jsonObject.getString("msg");

            // This compares status with appFunction.success; displayDataTraznja compares the same
            // field with the literal "success".
            if(status.equals(appFunction.success)){
                // Parsiraj podatke
                JSONObject data = jsonObject.getJSONObject("data");
                String status_display = data.getString("status_display");
                // The date strip is rebuilt only on a first load. Date-specific loads leave list
                // and date_position as the arrows left them.
                if(!haveDate){
                    JSONArray jsonArr = data.getJSONArray("dates");
                    ArrayList<String> list_dates = appFunction.getArrayDates(jsonArr);

                    displayDatesPonuda(list_dates);
                }

                // If status_display is not success, the server sent no list for this date and
                // supplies an empty_button object instead.
                if(status_display.equals(appFunction.success)){
                    listDataPonuda.clear();
                    JSONArray jsonArr = data.getJSONArray("data");
                    // getListPonuda adds the parsed entries to listDataPonuda itself. The list it
                    // returns is empty, so this addAll adds nothing further.
                    listDataPonuda.addAll(getListPonuda(jsonArr));
                    if(listDataPonuda.size()>0){
                        lv.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.INVISIBLE);
                        // A new adapter is created on each load, and the search listener below
                        // filters whichever adapter the field holds at the moment of typing.
                        adapter = new AdapterPonuda(getActivity(), listDataPonuda);
                        lv.setAdapter(adapter);
                        // POSTAVI SEARCH BAR
                        search_view.setVisibility(View.VISIBLE);
                        search_view.setQueryHint("Pretraži...");
                        search_view.onActionViewExpanded();
                        search_view.clearFocus();
                        // Filtering happens on every change of text; returning false from submit
                        // leaves the default SearchView handling in place.
                        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String s) {
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String s) {
                                adapter.getFilter().filter(s);
                                return false;
                            }
                        });
                    }
                    else{
                        // The date strip stays visible here so the user can still move to another
                        // date when this one has no rows.
                        layout_date.setVisibility(View.VISIBLE);
                        search_view.setVisibility(View.GONE);
                        lv.setVisibility(View.INVISIBLE);
                        nodata.setVisibility(View.VISIBLE);
                        nodata.setText(msg);
                    }
                }
                else{
                    lv.setVisibility(View.INVISIBLE);
                    layout_date.setVisibility(View.VISIBLE);
                    search_view.setVisibility(View.GONE);

                    // empty_button supplies the message, the button label and the date the button
                    // jumps to.
                    JSONObject empty_button=data.getJSONObject("empty_button");
                    final String text = empty_button.getString("text");
                    final String date = empty_button.getString("date");
                    String btn_text = empty_button.getString("btn_text");

                    nodata.setVisibility(View.VISIBLE);
                    btn_see_prevision.setVisibility(View.VISIBLE);
                    nodata.setText(text);
                    btn_see_prevision.setText(btn_text);

                    // The date is captured from this reply, so the button always jumps to the date
                    // the server named at that time.
                    btn_see_prevision.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            seePrevisionPonuda(date);
                        }
                    });
                }
                // This runs after a possible rebuild of the strip, so the arrows match the new
                // date_position and date_count.
                arrowVisibility();
            }
            else{
                layout_date.setVisibility(View.GONE);
                search_view.setVisibility(View.GONE);
                lv.setVisibility(View.INVISIBLE);
                nodata.setVisibility(View.VISIBLE);
                nodata.setText(msg);
                // optBoolean gives false when the logout key is missing, so a plain error shows
                // msg without logging out.
                appFunction.log_out(jsonObject.optBoolean(appFunction.logout),getActivity());
            }
        }
        catch(Exception e){
            // Any failure lands here, including missing keys and an empty dates list; the date
            // strip is hidden and the connection message is shown.
            layout_date.setVisibility(View.GONE);
            search_view.setVisibility(View.GONE);
            lv.setVisibility(View.INVISIBLE);
            nodata.setVisibility(View.VISIBLE);
            nodata.setText(getResources().getString(R.string.internet_conn));
        }
    }
    /**
     * Each array element goes through the mPonudaTraznja constructor. If one element fails, the
     * loop stops and the entries already added stay in listDataPonuda.
     */
    public ArrayList<mPonudaTraznja> getListPonuda(JSONArray arr){
        ArrayList<mPonudaTraznja> list_data = new ArrayList<>();
        try{
            for(int i=0;i<arr.length();i++){
                JSONObject jsonObject = arr.getJSONObject(i);
                mPonudaTraznja data = new mPonudaTraznja(jsonObject);
                listDataPonuda.add(data);
            }

        }
        catch (Exception e){
            System.out.println("Catch get ponuda");
        }
        // This list receives no entries in the loop above, so it is always returned empty.
        return list_data;
    }
    /**
     * The strip is reset to index 0 for the new list. If dates is empty, list.get(0) throws, and
     * the caller's catch shows the connection message.
     */
    public void displayDatesPonuda(ArrayList<String> dates){
        list.clear();
        list.addAll(dates);
        date_count=list.size();
        date_position=0;

        layout_date.setVisibility(View.VISIBLE);
        // Index 0 has no lower neighbour, so the right arrow starts hidden; arrowVisibility sets
        // both arrows again after the reply.
        change_right.setVisibility(View.INVISIBLE);
        date.setText(list.get(date_position));
        System.out.println(date_position+" change datum => 1 => "+list.get(date_position));

        // The left arrow moves to the next higher index. Example: with 3 dates at position 1, it
        // moves to 2 and loads list.get(2); at position 2 it only shows the toast.
        change_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrowEnabled(false);

                if(date_position<date_count-1){
                    date_position++;
                    date.setText(list.get(date_position));
                    System.out.println(" change datum => 2 => ");
                    System.out.println(date_position+" change datum => 2 => "+list.get(date_position));
                    // haveDate is true, so the reply does not rebuild list and the position set on
                    // the line before is kept.
                    loadDataPonuda(list.get(date_position),true);
                    System.out.println(date_position+" change datum => 3 => "+list.get(date_position));
                }
                else{
                    Toast.makeText(context,"no more to left",Toast.LENGTH_SHORT).show();
                }
                arrowVisibility();
            }
        });
        // The right arrow moves to the next lower index. Example: from position 2 it goes to 1; at
        // 0 it shows the toast.
        change_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrowEnabled(false);

                if(date_position>0){
                    date_position--;
                    date.setText(list.get(date_position));
                    System.out.println(" change datum => 2.2 => ");
                    loadDataPonuda(list.get(date_position),true);
                }
                else{
                    Toast.makeText(context,"no more to right",Toast.LENGTH_SHORT).show();
                }
                arrowVisibility();
            }
        });

    }
    /**
     * This jumps to the date named by the empty-state button. It moves date_position to the
     * matching list entry and loads that date without rebuilding the strip.
     */
    public void seePrevisionPonuda(final String date){
        this.date.setText(date);
        for(int i=0;i<list.size();i++){
            // A match is by substring, and the last matching index wins. If nothing matches,
            // date_position keeps its old value while the label shows the new date.
            if(list.get(i).contains(date)){
                date_position=i;
            }
        }
        arrowVisibility();
        loadDataPonuda(date,true);
    }

    /**
     * This follows loadDataPonuda step for step, but it selects the Traznja button, sends type "2"
     * and hands the reply to displayDataTraznja.
     */
    public void loadDataTraznja(final String date, final boolean haveDate){
        // Setuj boju btn_ponuda i btn_traznja
        btn_ponuda.setBackgroundColor(getResources().getColor(R.color.unselectedButton));
        btn_traznja.setBackgroundColor(getResources().getColor(R.color.selectedButton));
        // Postavi boju texta
        btn_ponuda.setTextColor(Color.BLACK);
        btn_traznja.setTextColor(Color.WHITE);

        btn_see_prevision.setVisibility(View.GONE);
        listDataTraznja = new ArrayList<>();
        lv.setVisibility(View.GONE); // U svakom slucaju ugasi listu
        // POGASI SEARCH BAR SVAKI PUT DA POGASIS
        search_view.setVisibility(View.GONE);
        search_view.setQuery(null,false);
        search_view.clearFocus();

        if(instance_view!=null){
            swipeRefreshLayout = (SwipeRefreshLayout) instance_view.findViewById(R.id.swiper);
            swipeRefreshLayout.setRefreshing(true);
        }

        if(lv.getVisibility() != View.VISIBLE){
            image_holder.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.INVISIBLE);
        }
        arrowEnabled(false);
        innerResponse ir = new innerResponse() {
            @Override
            public void asyncResponse(String response) throws JSONException {
                System.out.println("RESPONSE get_offer_demand traznja => " + response);
                image_holder.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                arrowEnabled(true);
                // Parsiraj
                displayDataTraznja(response,haveDate);

            }
        };
        HashMap<String, String> post = new HashMap<>();
        post.putAll(appFunction.get_post_data());
        // "2" selects the Traznja data on the same endpoint URL used by loadDataPonuda.
        post.put("type", "2");
        post.put("articles", Manager.getInstance().getArticleArray().toString());
        post.put("sub_articles", Manager.getInstance().getSubArticleArray().toString());
        post.put("date",date);
        post.put("skip_empty",appFunction.io.getSettingBool(context,"skip_empty")==true?"true":"false");
        System.out.println("POST get_offer_demand traznja => " + post);
        new InnerAsync(ir,null,post).execute(getResources().getString(R.string.www_api)+getResources().getString(R.string.get_offer_demand));
    }
    /**
     * This follows displayDataPonuda, but it fills listDataTraznja, rebuilds the strip through
     * displayDatesTraznja and wires the button to seePrevisionTraznja.
     */
    public void displayDataTraznja(String result,boolean haveDate){
        try{
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.getString("status");
            String msg = jsonObject.getString("msg");
            // This compares status with the literal "success" rather than appFunction.success.
            if(status.equals("success")){
                // Parsiraj podatke
                JSONObject data = jsonObject.getJSONObject("data");

                String status_display = data.getString("status_display");

                if(!haveDate){
                    JSONArray jsonArr = data.getJSONArray("dates");
                    ArrayList<String> list_dates = appFunction.getArrayDates(jsonArr);

                    displayDatesTraznja(list_dates);
                }

                if(status_display.equals(appFunction.success)){
                    listDataTraznja.clear();
                    JSONArray jsonArr = data.getJSONArray("data");
                    // getListTraznja adds the entries to listDataTraznja directly. Its returned
                    // list is empty, so this addAll adds nothing.
                    listDataTraznja.addAll(getListTraznja(jsonArr));
                    if(listDataTraznja.size()>0){
                        lv.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.INVISIBLE);
                        // The same AdapterPonuda class shows Traznja rows as well, since both
                        // lists hold mPonudaTraznja items.
                        adapter = new AdapterPonuda(getActivity(), listDataTraznja);
                        lv.setAdapter(adapter);
                        // POSTAVI SEARCH BAR
                        search_view.setVisibility(View.VISIBLE);
                        search_view.setQueryHint("Pretraži...");
                        search_view.onActionViewExpanded();
                        search_view.clearFocus();
                        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String s) {
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String s) {
                                adapter.getFilter().filter(s);
                                return false;
                            }
                        });
                    }
                    else{
                        layout_date.setVisibility(View.VISIBLE);
                        search_view.setVisibility(View.GONE);
                        lv.setVisibility(View.INVISIBLE);
                        nodata.setVisibility(View.VISIBLE);
                        nodata.setText(msg);
                    }
                }
                else{
                    lv.setVisibility(View.INVISIBLE);
                    layout_date.setVisibility(View.VISIBLE);
                    search_view.setVisibility(View.GONE);

                    JSONObject empty_button=data.getJSONObject("empty_button");
                    final String text = empty_button.getString("text");
                    final String date = empty_button.getString("date");
                    String btn_text = empty_button.getString("btn_text");

                    nodata.setVisibility(View.VISIBLE);
                    btn_see_prevision.setVisibility(View.VISIBLE);
                    nodata.setText(text);
                    btn_see_prevision.setText(btn_text);

                    // The button reloads in Traznja mode for the date taken from this reply's
                    // empty_button.
                    btn_see_prevision.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            seePrevisionTraznja(date);
                        }
                    });
                }
                arrowVisibility();
            }
            else{
                layout_date.setVisibility(View.GONE);
                search_view.setVisibility(View.GONE);
                lv.setVisibility(View.INVISIBLE);
                nodata.setVisibility(View.VISIBLE);
                nodata.setText(msg);
                appFunction.log_out(jsonObject.optBoolean(appFunction.logout),getActivity());
            }
        }
        catch(Exception e){
            layout_date.setVisibility(View.GONE);
            search_view.setVisibility(View.GONE);
            lv.setVisibility(View.INVISIBLE);
            nodata.setVisibility(View.VISIBLE);
            nodata.setText(getResources().getString(R.string.internet_conn));
        }
    }
    /**
     * Each element is parsed into listDataTraznja. A failure ends the loop but keeps the entries
     * already added.
     */
    public ArrayList<mPonudaTraznja> getListTraznja(JSONArray arr){
        ArrayList<mPonudaTraznja> list_data = new ArrayList<>();
        try{
            for(int i=0;i<arr.length();i++){
                JSONObject jsonObject = arr.getJSONObject(i);
                mPonudaTraznja data = new mPonudaTraznja(jsonObject);
                listDataTraznja.add(data);
            }

        }
        catch (Exception e){
            System.out.println("Catch get traznja list");
        }
        return list_data;
    }
    /**
     * This resets the shared date list and position as displayDatesPonuda does, but the arrows it
     * wires reload Traznja data. Whichever mode rebuilt the strip last owns the arrow handlers.
     */
    public void displayDatesTraznja(ArrayList<String> dates){
        list.clear();
        list.addAll(dates);
        date_count=list.size();
        date_position=0;

        layout_date.setVisibility(View.VISIBLE);
        change_right.setVisibility(View.INVISIBLE);
        date.setText(list.get(date_position));
        System.out.println(date_position+" change datum => 1 => "+list.get(date_position));

        change_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrowEnabled(false);
                if(date_position<date_count-1){
                    date_position++;
                    date.setText(list.get(date_position));
                    System.out.println(" change datum => 2 => ");
                    System.out.println(date_position+" change datum => 2 => "+list.get(date_position));
                    // The position is advanced before the load, and haveDate true keeps the reply
                    // from resetting it.
                    loadDataTraznja(list.get(date_position),true);
                    System.out.println(date_position+" change datum => 3 => "+list.get(date_position));
                }
                else{
                    Toast.makeText(context,"no more to left",Toast.LENGTH_SHORT).show();
                }
                arrowVisibility();
            }
        });
        change_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrowEnabled(false);
                if(date_position>0){
                    date_position--;
                    date.setText(list.get(date_position));
                    System.out.println(" change datum => 2.2 => ");
                    loadDataTraznja(list.get(date_position),true);
                }
                else{
                    Toast.makeText(context,"no more to right",Toast.LENGTH_SHORT).show();
                }
                arrowVisibility();
            }
        });
    }
    /**
     * This sets date_position to the last list entry containing the date, then reloads Traznja for
     * that date with the strip kept.
     */
    public void seePrevisionTraznja(final String date){
        this.date.setText(date);
        for(int i=0;i<list.size();i++){
            if(list.get(i).contains(date)){
                date_position=i;
            }
        }
        arrowVisibility();
        loadDataTraznja(date,true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // context is null until onCreateView has run, so this guard skips loading before the views
        // exist. It always loads Ponuda.
        if (isVisibleToUser && context!=null ){
            // placeSheet is reset so that a later pull-to-refresh also reloads Ponuda.
            loadDataPonuda("", false);
            placeSheet = false;
        }
    }

    /**
     * Each arrow is shown only when a neighbour exists in that direction. Example: with date_count
     * 3, position 0 shows only left, 1 shows both and 2 shows only right.
     */
    public void arrowVisibility(){
        if(date_position<date_count-1){
            change_left.setVisibility(View.VISIBLE);
        }
        else{
            change_left.setVisibility(View.INVISIBLE);
        }
        if(date_position>0){
            change_right.setVisibility(View.VISIBLE);
        }
        else{
            change_right.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * This changes only clickability, not visibility. The loaders pass false before a request and
     * the reply callbacks pass true.
     */
    public void arrowEnabled(boolean enabled){
        change_left.setClickable(enabled);
        change_right.setClickable(enabled);
    }

}

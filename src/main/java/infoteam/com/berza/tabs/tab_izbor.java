/*
 * A fragment that shows the selected articles for one date, fetched from a server API, with a date
 * header stepped by two arrows, a search box that filters the rows and pull-to-refresh.
 * onCreateView binds the views and calls loadDataPageDate, which posts the session fields, the
 * article and sub-article arrays, the date and the skip-empty setting through InnerAsync; its
 * callback hides the loader, re-enables the arrows and passes the JSON to displayData. displayData
 * may rebuild the date list, then fills a new AdapterIzabrano or shows a message, or a button that
 * jumps to a server-given date. The fields list, date_count and date_position are shared by the
 * arrow handlers, seePrevision and arrowVisibility. sinchronizeData and displayDataRefresh update
 * the rows of the adapter that displayData built, in place.
 */
package infoteam.com.berza.tabs;

import android.content.Context;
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
import infoteam.com.berza.MainActivity;
import infoteam.com.berza.Manager;
import infoteam.com.berza.R;
import infoteam.com.berza.adapters.AdapterIzabrano;
import infoteam.com.berza.model.mIzabrano;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tab_izbor extends Fragment {

    private Context context;

    private Function function;
    private ListView lv;
    private TextView nodata;
    private LinearLayout layout_date;
    private ImageView change_left;
    private ImageView change_right;
    private TextView date;
    private Button btn_see_prevision;
    private ImageView image_holder;

    public SearchView search_view;

    AdapterIzabrano adapter;

    /**
     * Date strings for the header. displayDates fills it, and the arrow handlers and seePrevision
     * index into it through date_position.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Kept equal to list.size() by displayDates. The arrow bounds in arrowVisibility and the left
     * handler use it, so it must change whenever list does.
     */
    int date_count = 0;
    int date_position = 0;

    SwipeRefreshLayout swipeRefreshLayout = null;

    /**
     * Rows for the current date. loadDataPageDate and displayData reassign it, but
     * displayDataRefresh clears and refills this same object before calling notifyDataSetChanged.
     */
    private ArrayList<mIzabrano> listData = new ArrayList<>();

    /**
     * Root view kept from onCreateView so later loads can look up the swipe layout again.
     */
    View instance_view;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("loaded", "ucitan");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        context = container.getContext();

        function = new Function(context);

        View rootView = inflater.inflate(R.layout.tab_izbor, container, false);

        elementID(rootView);

        LayoutInflater infl = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View footerView = infl.inflate(R.layout.item_list_foote_view, null,
                false);

        // The footer is added with null data and isSelectable false, so it cannot be picked as a
        // row.
        lv.addFooterView(footerView, null, false);

        instance_view = rootView;

        // Pull-to-refresh does a full reload with have_date false, so the date header is rebuilt
        // and the position returns to 0.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            loadDataPageDate("", false);
        });

        loadDataPageDate("", false);


        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // context is set only in onCreateView, so this check skips the load when the hint arrives
        // before the views are bound. After that, each time the tab becomes visible it reloads
        // from scratch.
        if(isVisibleToUser && context != null){
            loadDataPageDate("", false);
        }
    }

    public void elementID(View v){
        lv = v.findViewById(R.id.listview);
        search_view = v.findViewById(R.id.search_view);
        nodata = v.findViewById(R.id.nodata);
        btn_see_prevision = v.findViewById(R.id.btn_see_prevision);
        image_holder = v.findViewById(R.id.image_holder);
        layout_date = v.findViewById(R.id.layout_date);
        change_left = v.findViewById(R.id.change_left);
        change_right = v.findViewById(R.id.change_right);
        date = v.findViewById(R.id.date);
        swipeRefreshLayout = v.findViewById(R.id.swiper);
    }

    /**
     * With have_date false the date header is rebuilt from the response and the position resets to
     * 0. With true, the current date list and position are kept and only the items for
     * selectedDate are loaded.
     */
    public void loadDataPageDate(String selectedDate, boolean have_date){
        // A fresh list is assigned before the request, so rows from the previous date are not
        // reused.
        listData = new ArrayList<>();
        lv.setVisibility(View.GONE);
        search_view.setVisibility(View.GONE);
        // Clears any query so the next list starts unfiltered.
        search_view.setQuery(null, false);
        search_view.clearFocus();
        btn_see_prevision.setVisibility(View.GONE);

        if(instance_view != null){
            swipeRefreshLayout = instance_view.findViewById(R.id.swiper);
            swipeRefreshLayout.setRefreshing(true);
        }

        // lv was set GONE a few lines above, so this branch always runs, showing the placeholder
        // image and hiding the no-data text.
        if(lv.getVisibility() != View.VISIBLE){
            image_holder.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.INVISIBLE);
        }

        // The arrows stay unclickable while the request is in flight, so date_position cannot
        // change before the response. The callback turns them back on.
        arrowEnabled(false);

        innerResponse callback = new innerResponse() {
            @Override
            public void asyncResponse(String response) throws JSONException {
                System.out.println("R E S P O N S E   API  izabrano => "+response);

                image_holder.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                arrowEnabled(true);

                displayData(response, have_date);
            }

        };
        // An empty selectedDate is sent as-is on the initial, pull-to-refresh and visibility
        // loads. skip_empty goes as the text "true" or "false".
        Map<String, String> data = new HashMap<>();
        data.putAll(function.get_post_data());
        data.put("articles", Manager.getInstance().getArticleArray().toString());
        data.put("sub_articles", Manager.getInstance().getSubArticleArray().toString());
        data.put("date",selectedDate);
        data.put("skip_empty", function.io.getSettingBool(context, function.skip_empty) ? "true" : "false");
        System.out.println("POST API izabrano => "+data);
        // The endpoint URL is the two string resources joined together.
        new InnerAsync(callback, null, data).execute(getResources().getString(R.string.www_api)+ getResources().getString(R.string.get_selected_articles));
    }

    public void displayData(String response, boolean have_date){

        // Any exception, including a missing JSON key, lands in the catch block. That block hides
        // the date header and shows the internet_conn string.
        try {
            final JSONObject jsonRootObject = new JSONObject(response);

            String status = jsonRootObject.getString("status");
            System.out.println("Izabrano text => "+status);

            String text_msg = ""+jsonRootObject.getString("msg");
            System.out.println("Izabrano text msg => "+text_msg);

            // There are three outcomes. If the top-level status is not success, the message is
            // shown and the logout flag is checked. If status_display is success, the rows or an
            // empty message are shown. Otherwise the empty_button prompt is shown.
            if(status.equals(function.success)){

                JSONObject data = jsonRootObject.getJSONObject("data");

                String data_status = data.getString("status_display");

                // Dates are rebuilt before the adapter is made, so with have_date false the
                // adapter receives the first date's text and position 0.
                if(!have_date){
                    JSONArray dates = data.getJSONArray("dates");
                    ArrayList<String> listDate = function.getArrayDates(dates);
                    displayDates(listDate);
                }

                if(data_status.equals(function.success)){

                    listData.clear();
                    // getList stops at the first entry that fails to parse and returns what it had
                    // so far.
                    listData = getList(data.getJSONObject("data"));

                    if(listData.size() > 0){

                        nodata.setVisibility(View.INVISIBLE);

                        lv.setAdapter(null);

                        // The adapter gets the current header text, the shared date list and
                        // date_position along with the rows.
                        adapter = new AdapterIzabrano(getActivity(), listData, date.getText().toString(), list, date_position);
                        lv.setAdapter(adapter);
                        lv.setVisibility(View.VISIBLE);
                        search_view.setVisibility(View.VISIBLE);
                        search_view.setQueryHint("Pretraži...");
                        search_view.onActionViewExpanded();
                        search_view.clearFocus();

                        // The listener is set after the adapter exists because both callbacks
                        // filter through it. Returning false leaves SearchView's default handling
                        // in place.
                        final SearchView.OnQueryTextListener onQueryTextListener = new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String query) {

                                System.out.println("s e a r c h  submited => "+query);
                                adapter.getFilter().filter(query);
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String newText) {
                                System.out.println("s e a r c h  izabrano => "+newText);
                                adapter.getFilter().filter(newText);
                                return false;
                            }
                        };
                        search_view.setOnQueryTextListener(onQueryTextListener);

                    } else {
                        // An empty result keeps the date header usable and shows the server's msg
                        // text.
                        layout_date.setVisibility(View.VISIBLE);
                        search_view.setVisibility(View.GONE);
                        lv.setVisibility(View.INVISIBLE);
                        nodata.setVisibility(View.VISIBLE);
                        nodata.setText(text_msg);
                    }

                    // Reached whenever status_display is success, whether or not any rows came
                    // back.
                    onDisplay();

                } else {

                    ((MainActivity) getActivity()).onEveryStart();

                    lv.setVisibility(View.INVISIBLE);
                    layout_date.setVisibility(View.VISIBLE);
                    search_view.setVisibility(View.GONE);

                    // data is replaced by the empty_button object, and the text, date and button
                    // label are read from it.
                    data = data.getJSONObject("empty_button");

                    String text_without_cost = data.getString("text");
                    // Captured as final for the click listener. It shadows the date TextView field
                    // inside this block.
                    final String date = data.getString("date");
                    String btn_text = data.getString("btn_text");

                    nodata.setVisibility(View.VISIBLE);

                    btn_see_prevision.setVisibility(View.VISIBLE);

                    nodata.setText(text_without_cost);
                    btn_see_prevision.setText(btn_text);

                    btn_see_prevision.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            seePrevision(date);
                        }
                    });

                }

                // Runs after a possible reset by displayDates, so the arrows match the final
                // date_position.
                arrowVisibility();


            } else {
                layout_date.setVisibility(View.GONE);
                search_view.setVisibility(View.GONE);
                lv.setVisibility(View.INVISIBLE);
                nodata.setVisibility(View.VISIBLE);
                nodata.setText(text_msg);

                // optBoolean yields false when the logout key is absent.
                function.log_out(jsonRootObject.optBoolean(function.logout), getActivity());
            }

        } catch (Exception ex) {

            layout_date.setVisibility(View.GONE);
            search_view.setVisibility(View.GONE);
            lv.setVisibility(View.INVISIBLE);
            nodata.setVisibility(View.VISIBLE);
            nodata.setText(getResources().getString(R.string.internet_conn));
        }
    }

    public ArrayList<mIzabrano> getList(JSONObject jsonRootObject){

        ArrayList<mIzabrano> list = new ArrayList<>();

        try{

            // Row order follows the JSON object's key iteration. Every value must be an object, or
            // the loop ends early.
            Iterator<String> keys = jsonRootObject.keys();

            while(keys.hasNext()) {

                String key = keys.next();
                JSONObject entry = jsonRootObject.getJSONObject(key);

                mIzabrano izabrano = new mIzabrano(entry);
                list.add(izabrano);

            }
        }catch(Exception ex){
            System.out.println("catch izabrano list -> "+ex.getMessage());
        }

        System.out.println(" l i s t  S I Z E  => "+list.size());

        return list;

    }

    /**
     * Sets the header, moves date_position to a matching date, then loads with have_date true so
     * the date list is not rebuilt. If nothing matches, date_position keeps its old value.
     */
    public void seePrevision(String select_date){
        date.setText(select_date);

        // A substring match is used, and the last matching index wins when several dates contain
        // select_date.
        for(int i = 0; i < list.size(); i++){
            if(list.get(i).contains(select_date)){
                date_position = i;
            }
        }

        arrowVisibility();
        loadDataPageDate(select_date, true);
    }

    /**
     * The date list must not be empty. Otherwise list.get(0) throws, which in displayData ends in
     * the catch branch.
     */
    public void displayDates(ArrayList<String> dates){
        list.clear();
        list.addAll(dates);
        date_count = list.size();
        date_position = 0;
        layout_date.setVisibility(View.VISIBLE);
        // Position 0 is the right-most date, so the right arrow starts hidden.
        change_right.setVisibility(View.INVISIBLE);

        date.setText(list.get(date_position));
        System.out.println(date_position+" change datum => 1 => "+list.get(date_position));

        // Listeners are attached again on every call, replacing the previous ones. Left moves to a
        // higher index. For example, with 3 dates at position 1, a press goes to 2 and
        // arrowVisibility then hides the left arrow. At 2, a press only shows a toast.
        change_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(date_position < date_count -1){

                    date_position ++;

                    date.setText(list.get(date_position));
                    System.out.println(" change datum => 2 => ");
                    System.out.println(date_position+" change datum => 2 => "+list.get(date_position));
                    // have_date true keeps the list and the new position while the rows for that
                    // date load.
                    loadDataPageDate(list.get(date_position), true);
                    System.out.println(date_position+" change datum => 3 => "+list.get(date_position));
                } else {
                    Toast.makeText(context, "no more to left", Toast.LENGTH_SHORT).show();
                }
                arrowVisibility();
            }
        });

        change_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Right moves toward index 0. At 0 it only shows a toast.
                if(date_position > 0){
                    date_position --;

                    date.setText(list.get(date_position));
                    System.out.println(" change datum => 2.2 => ");
                    loadDataPageDate(list.get(date_position), true);
                } else {
                    Toast.makeText(context, "no more to right", Toast.LENGTH_SHORT).show();
                }
                arrowVisibility();
            }
        });

    }

    /**
     * For example, with date_count 3: position 0 shows left only, 1 shows both arrows and 2 shows
     * right only. With a single date both arrows are hidden.
     */
    public void arrowVisibility(){
        if(date_position < date_count-1){
            change_left.setVisibility(View.VISIBLE);
        } else {
            change_left.setVisibility(View.INVISIBLE);
        }

        if(date_position > 0){
            change_right.setVisibility(View.VISIBLE);
        } else {
            change_right.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only clickability changes. Visibility is left to arrowVisibility.
     */
    public void arrowEnabled(boolean enable){
        change_left.setClickable(enable);
        change_right.setClickable(enable);
    }

    /**
     * Casts the host activity, so the fragment must be attached to MainActivity when this runs.
     */
    public void onDisplay(){
        ((MainActivity) getActivity()).onEveryStart();
        resetNotification();
    }

    /**
     * Records the notification date, then dismisses the posted notification.
     */
    public void resetNotification(){
        function.saveNotificationDate();
        function.dismisPostNotification();
    }


    /**
     * Sends the same request as a full load with an empty date, but hides no views and leaves the
     * arrows enabled. The response goes to displayDataRefresh.
     */
    public void sinchronizeData(){

        if(instance_view != null){
            swipeRefreshLayout = instance_view.findViewById(R.id.swiper);
            swipeRefreshLayout.setRefreshing(true);
        }

        innerResponse callback = new innerResponse() {
            @Override
            public void asyncResponse(String response) throws JSONException {

                System.out.println("REFRESHING  API  izabrano => "+response);

                displayDataRefresh(response);

            }

        };
        Map<String, String> data = new HashMap<>();
        data.putAll(function.get_post_data());
        data.put("articles", Manager.getInstance().getArticleArray().toString());
        data.put("sub_articles", Manager.getInstance().getSubArticleArray().toString());
        data.put("date","");
        data.put("skip_empty", function.io.getSettingBool(context, function.skip_empty) ? "true" : "false");
        System.out.println("POST refreshing API izabrano => "+data);
        new InnerAsync(callback, null, data).execute(getResources().getString(R.string.www_api)+ getResources().getString(R.string.get_selected_articles));
    }

    /**
     * A non-success status or an empty list leaves the shown rows unchanged.
     */
    public void displayDataRefresh(String response){

        try {
            final JSONObject jsonRootObject = new JSONObject(response);

            String status = jsonRootObject.getString("status");
            System.out.println("Izabrano text => "+status);

            String text_msg = ""+jsonRootObject.getString("msg");
            System.out.println("Izabrano text msg => "+text_msg);

            // Checks against the literal "success" instead of function.success, and does not look
            // at status_display.
            if(status.equals("success")){

                function.saveNotificationDate();
                // Clears the launcher badge count once a success status arrives, even if no rows
                // follow.
                ShortcutBadger.removeCount(getContext());

                JSONObject data = jsonRootObject.getJSONObject("data");

                ArrayList<mIzabrano> list = new ArrayList<>();
                // Reads data.data directly. When status_display is not success and that key is
                // absent, the exception path leaves the rows untouched.
                list.addAll(getList(data.getJSONObject("data")));

                if(list.size() > 0){

                    listData.clear();
                    listData.addAll(list);
                    adapter.notifyDataSetChanged();
                    System.out.println("n o t i f y    d a t a  s e t   c h a n g e d   =>> "+listData.size());

                    // re-apply the active search filter to the refreshed data
                    if(search_view.getQuery().length() > 0){
                        search_view.setQuery(search_view.getQuery(), true);
                    }

                } else {
                    System.out.println("display data refresh => else list = 0");
                }
            } else {
                System.out.println("display data refresh => else error");
            }

        } catch (Exception ex) {
            System.out.println("display data refresh => catch");
        }

        // This runs outside the try, so the spinner stops on every path, including after an
        // exception.
        swipeRefreshLayout.setRefreshing(false);

    }
}

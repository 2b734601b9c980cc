/*
 * Shows one screen of a list fetched from the get_offer_demand endpoint, in two modes chosen by
 * the btn_ponuda and btn_traznja buttons: the Ponuda half sends type 1 and the Traznja half sends
 * type 2, with otherwise identical steps. Each load clears the screen, shows the spinner, posts
 * the request through InnerAsync and hands the reply to a display method. The display method fills
 * the ListView, shows the server message, or offers a jump to another date. The two modes share
 * the date strip state (list, date_position, date_count), the adapter and the arrow views, and
 * placeSheet records which mode the swipe-refresh should reload.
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

public class tab_main_test extends Fragment{
    private ImageView change_right,change_left,image_holder;
    private TextView date;
    public TextView nodata;
    private LinearLayout layout_date;
    private Button btn_traznja, btn_ponuda, btn_see_prevision;
    /**
     * False means the Ponuda mode is showing and true means Traznja; only the swipe-refresh
     * listener reads it, to pick which load method to rerun.
     */
    private Boolean placeSheet = false;
    private AdapterPonuda adapter;
    /**
     * Date strings for the arrow strip, rebuilt by displayDatesPonuda or displayDatesTraznja;
     * date_position indexes into it and date_count caches its size for the bounds checks.
     */
    private ArrayList<String> list = new ArrayList<>();
    public ListView lv;
    int date_count=0,date_position=0;
    private Context context;
    Function f;
    View instance_view;
    public SearchView search_view;
    SwipeRefreshLayout swipeRefreshLayout=null;



    /**
     * Backing lists for the adapter; each load replaces the list with a fresh one, and the display
     * method refills it from the JSON reply.
     */
    private ArrayList<mPonudaTraznja> listDataPonuda = new ArrayList<>();
    private ArrayList<mPonudaTraznja> listDataTraznja = new ArrayList<>();



    public tab_main_test() {
    }


    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context is taken from the container, so onCreateView expects a non-null parent;
        // setUserVisibleHint later uses a non-null context as its sign that the views exist.
        context = container.getContext();
        f = new Function(context);

        View view = inflater.inflate(R.layout.tab_ponudatraznja, container,false);


        /* find id for all object in layout */
        elementID(view);


        // The footer is added as non-selectable, so taps on it give no item click.
        final LayoutInflater    layoutInflater  = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View               footerView     = layoutInflater.inflate(R.layout.item_list_foote_view, null, false);
        lv.addFooterView(footerView, null, false);


        btn_ponuda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The load runs first and placeSheet is set afterwards; both happen in the same
                // click, so a later refresh reloads this mode.
                loadDataPonuda("",false);
                placeSheet                      =   false;
            }
        });

        btn_traznja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDataTraznja("",false);
                placeSheet                      =   true;
            }
        });

        instance_view = view;

        // A pull-to-refresh reloads the current mode with haveDate false, so the date strip is
        // rebuilt and returns to position 0.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                image_holder.setVisibility(View.VISIBLE);
                if(!placeSheet) {
                    loadDataPonuda("",false);
                }else {
                    loadDataTraznja("",false);
                }
            }
        });


        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load after the activity exists always uses the Ponuda mode, which matches
        // placeSheet's starting value of false.
        loadDataPonuda("",false);


    }

    /**
     * Binds every view field from the inflated layout; it must run before any load or display
     * method, since those methods use these fields without null checks.
     */
    public void elementID(View view) {

        btn_ponuda                          =   (Button) view.findViewById(R.id.btn_ponuda);
        btn_traznja                         =   (Button) view.findViewById(R.id.btn_traznja);
        lv                                  =   (ListView) view.findViewById(R.id.listview);
        search_view                         =   (SearchView) view.findViewById(R.id.search_view);
        nodata                              =   (TextView) view.findViewById(R.id.nodata);
        btn_see_prevision                   =   (Button) view.findViewById(R.id.btn_see_prevision);
        image_holder                        =   (ImageView) view.findViewById(R.id.image_holder);
        layout_date                         =   (LinearLayout) view.findViewById(R.id.layout_date);
        change_left                         =   (ImageView) view.findViewById(R.id.change_left);
        change_right                        =   (ImageView) view.findViewById(R.id.change_right);
        date                                =   (TextView) view.findViewById(R.id.date);
        swipeRefreshLayout                  =   (SwipeRefreshLayout) view.findViewById(R.id.swiper);

    }


/*                                                                              PONUDA                                                                                         */


    public void loadDataPonuda(String selectedDate,boolean haveDate){

        // Marks Ponuda as the selected tab by colouring its button, then hides the list, search
        // box and prevision button while the request runs.
        btn_traznja.setBackgroundColor(getResources().getColor(R.color.unselectedButton));
        btn_ponuda.setBackgroundColor(getResources().getColor(R.color.selectedButton));
        btn_traznja.setTextColor(Color.BLACK);
        btn_ponuda.setTextColor(Color.WHITE);
        listDataPonuda                      =   new ArrayList<>();
        lv.setVisibility(View.GONE);

        search_view.setVisibility(View.GONE);
        /*pretraga*/
        search_view.setQuery(null, false);
        search_view.clearFocus();

        nodata.setVisibility(View.INVISIBLE);
        btn_see_prevision.setVisibility(View.GONE);
        // The refresh view is looked up again from the saved root view; instance_view is set only
        // at the end of onCreateView, so before that the spinner is not started here.
        if(instance_view != null){
            swipeRefreshLayout =	(SwipeRefreshLayout) instance_view.findViewById(R.id.swiper);
            swipeRefreshLayout.setRefreshing(true);
        }

        // The list was hidden just above, so this block shows the placeholder image and hides the
        // message for the time of the request.
        if(lv.getVisibility() != View.VISIBLE) {
            image_holder.setVisibility(View.VISIBLE);
            search_view.setVisibility(View.INVISIBLE);
            nodata.setVisibility(View.INVISIBLE);

        }

        // The arrows stay unclickable until the reply arrives, so a second date change cannot
        // start while a request is pending; the handler below turns them back on.
        arrowEnabled(false);

        innerResponse responseHandler = new innerResponse()
        {
            @Override
            public void asyncResponse(String response) throws JSONException {
                System.out.println("RESPONSE get_offer_demand ponuda => " + response);
                image_holder.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                arrowEnabled(true);
                displayDataPonuda(response,haveDate);
            }
        };

        // The request body starts from the common post data of Function, then adds the article and
        // sub-article arrays from the Manager singleton as JSON text, the chosen date and the
        // skip_empty setting written as "true" or "false".
        HashMap<String,String> map  =   new HashMap<>();
        map.putAll(f.get_post_data());
        map.put("type","1");
        map.put("articles",Manager.getInstance().getArticleArray().toString());
        map.put("sub_articles",Manager.getInstance().getSubArticleArray().toString());
        map.put("date",selectedDate);
        map.put("skip_empty",f.io.getSettingBool(context,"skip_empty")?"true":"false");

        System.out.println("POST get_offer_demand ponuda => " + map);
        new InnerAsync(responseHandler, null, map).execute(
                getResources().getString(R.string.www_api) + getResources().getString(R.string.get_offer_demand)
        );


    }



    /**
     * Reads a reply of the form status, msg and data. A failed status shows msg and hides the date
     * strip; a successful status then splits on data.status_display into a filled list, an empty
     * list with msg, or an empty_button offer of another date. Any parse error or missing key
     * lands in the catch and shows the internet_conn text.
     */
    public void displayDataPonuda(String response,boolean haveDate) {
        try{
            JSONObject obj              =   new JSONObject(response);
            String status               =   obj.getString("status");
            String msg                  =   obj.getString("msg");
            if(status.equals(f.success)) {
                JSONObject data         =   obj.getJSONObject("data");
                String status_display   =   data.getString("status_display");
                // The dates array is read only on a fresh load; arrow and prevision loads pass
                // haveDate true so the strip and date_position stay where the user put them.
                if (!haveDate){
                    JSONArray arrayDates    =   data.getJSONArray("dates");
                    displayDatesPonuda(f.getArrayDates(arrayDates));
                }
                if(status_display.equals(f.success)) {

                    JSONArray jsonArray =   data.getJSONArray("data");
                    // The clear has to come before getListPonuda, because that method appends each
                    // parsed item straight into listDataPonuda.
                    listDataPonuda.clear();
                    listDataPonuda.addAll(getListPonuda(jsonArray));
                    if (listDataPonuda.size() > 0) {
                        lv.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.INVISIBLE);
                        // A new adapter is built on every successful load, and the search listener
                        // below filters whichever adapter the field holds when the text changes.
                        adapter = new AdapterPonuda(getActivity(), listDataPonuda);
                        lv.setAdapter(adapter);

    /*pretraga*/

                        search_view.setVisibility(View.VISIBLE);
                        search_view.setQueryHint("Pretraži...");
                        // Expanding and then clearing focus shows the search field open without
                        // raising the keyboard.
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

                    } else {

                        // The date strip stays visible here so the user can still move to another
                        // date from an empty result.
                        layout_date.setVisibility(View.VISIBLE);

                        search_view.setVisibility(View.GONE);
                        lv.setVisibility(View.INVISIBLE);
                        nodata.setVisibility(View.VISIBLE);
                        nodata.setText(msg);

                    }



                }else{

                    lv.setVisibility(View.INVISIBLE);

                    layout_date.setVisibility(View.VISIBLE);

                    search_view.setVisibility(View.GONE);

                    // The empty_button object supplies the message, the target date and the button
                    // label; the date is final so the click listener can capture it.
                    JSONObject empty_button       =   data.getJSONObject("empty_button");
                    String text               =   empty_button.getString("text");
                    final String date               =   empty_button.getString("date");
                    String btn_text           =   empty_button.getString("btn_text");

                    nodata.setVisibility(View.VISIBLE);
                    btn_see_prevision.setVisibility(View.VISIBLE);

                    nodata.setText(text);
                    btn_see_prevision.setText(btn_text);

                    btn_see_prevision.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            seePrevisionPonuda(date);
                        }
                    });

                }
                // Runs after both status_display branches, so the arrows match the current
                // date_position whether or not rows were found.
                arrowVisibility();
            }else{
                layout_date.setVisibility(View.GONE);

                search_view.setVisibility(View.GONE);
                lv.setVisibility(View.INVISIBLE);
                nodata.setVisibility(View.VISIBLE);
                nodata.setText(msg);
            }

        }catch (Exception e){
            // Reached on any exception in the block above, including an empty dates array, where
            // displayDatesPonuda's list.get(0) throws.
            layout_date.setVisibility(View.GONE);

            search_view.setVisibility(View.GONE);
            lv.setVisibility(View.INVISIBLE);
            nodata.setVisibility(View.VISIBLE);
            nodata.setText(getResources().getString(R.string.internet_conn));
        }
    }



    /**
     * Builds one mPonudaTraznja per JSON object; if an element fails to parse, the loop stops
     * there and the items added so far remain in listDataPonuda.
     */
    public ArrayList<mPonudaTraznja> getListPonuda(JSONArray jsonArray) {
        /* push all ponuda in arraylist */
        ArrayList<mPonudaTraznja> list = new ArrayList<>();

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                mPonudaTraznja ponuduAtraznja = new mPonudaTraznja(jsonObject);
                listDataPonuda.add(ponuduAtraznja);
            }


        } catch (Exception e) {
            System.out.println("Catch get ponuda");
        }


        return list;
    }


    /**
     * Replaces the date strip contents and resets to index 0, the first date from the server. With
     * five dates the left arrow moves through indexes 1 to 4 and the right arrow back toward 0; at
     * index 0 the right arrow starts hidden.
     */
    public void displayDatesPonuda(ArrayList<String> dates){
        list.clear();
        list.addAll(dates);
        date_count  =   list.size();
        date_position = 0;
        layout_date.setVisibility(View.VISIBLE);
        change_right.setVisibility(View.INVISIBLE);
        date.setText(list.get(date_position));
        System.out.println(date_position + " change datum => 1 => " + list.get(date_position));
        change_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arrowEnabled(false);
                // Example: with date_count 5 and date_position 3, a click moves to 4 and loads
                // that date; at 4 the test fails and only the toast is shown.
                if(date_position < date_count - 1){
                    date_position++;
                    date.setText(list.get(date_position));
                    System.out.println(" change datum => 2 => ");
                    System.out.println(date_position + " change datum => 2 => "+list.get(date_position));
                    loadDataPonuda(list.get(date_position),true);
                    System.out.println(date_position + " change datum => 3 => "+list.get(date_position));
                } else {
                    Toast.makeText(context, "no more to left", Toast.LENGTH_SHORT).show();
                }
                arrowVisibility();
            }
        });

        change_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arrowEnabled(false);
                // Moves back toward index 0 and loads that date with haveDate true, so the strip
                // is not rebuilt.
                if(date_position > 0){
                    date_position--;
                    date.setText(list.get(date_position));
                    System.out.println(" change datum => 2.2 => ");
                    loadDataPonuda(list.get(date_position),true);
                } else {
                    Toast.makeText(context, "no more to right", Toast.LENGTH_SHORT).show();
                }
                arrowVisibility();
            }
        });
    }

    /**
     * Jumps to the date named by the empty_button reply. The loop keeps the last entry whose text
     * contains select_date, since it does not stop at the first match; if none match,
     * date_position keeps its old value while the label shows select_date.
     */
    public void seePrevisionPonuda(String select_date){
        date.setText(select_date);
        for(int i=0;i < list.size(); i++){
            if(list.get(i).contains(select_date)){
                date_position = i;
            }
        }
        arrowVisibility();
        // haveDate true keeps the strip intact so the position just found stays valid.
        loadDataPonuda(select_date,true);
    }





/*                                                                              TRAZNJA                                                                                         */








    public void loadDataTraznja(String selectedDate, boolean haveDate){

        // Same flow as loadDataPonuda, with the Traznja button coloured as selected; the request
        // differs only in sending type 2 and in passing the reply to displayDataTraznja.
        btn_ponuda.setBackgroundColor(getResources().getColor(R.color.unselectedButton));
        btn_traznja.setBackgroundColor(getResources().getColor(R.color.selectedButton));
        btn_ponuda.setTextColor(Color.BLACK);
        btn_traznja.setTextColor(Color.WHITE);
        btn_see_prevision.setVisibility(View.GONE);

        listDataTraznja                     =   new ArrayList<>();
        lv.setVisibility(View.GONE);

        search_view.setVisibility(View.GONE);
/*pretraga*/
        search_view.setQuery(null, false);
        search_view.clearFocus();

        if(instance_view != null) {
            swipeRefreshLayout =   (SwipeRefreshLayout) instance_view.findViewById(R.id.swiper);
            swipeRefreshLayout.setRefreshing(true);

        }

        if(lv.getVisibility() != View.VISIBLE) {
            image_holder.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.INVISIBLE);
        }

        arrowEnabled(false);

        innerResponse responseHandler = new innerResponse()
        {
            @Override
            public void asyncResponse(String response) throws JSONException {
                System.out.println("RESPONSE get_offer_demand traznja => " + response);
                image_holder.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                arrowEnabled(true);
                displayDataTraznja(response,haveDate);
            }
        };

        HashMap<String,String> map  =   new HashMap<>();
        map.putAll(f.get_post_data());
        map.put("type","2");
        map.put("articles",Manager.getInstance().getArticleArray().toString());
        map.put("sub_articles",Manager.getInstance().getSubArticleArray().toString());
        map.put("date",selectedDate);
        map.put("skip_empty",f.io.getSettingBool(context,"skip_empty")?"true":"false");
        System.out.println("POST get_offer_demand traznja => " + map);
        new InnerAsync(responseHandler, null, map).execute(
                getResources().getString(R.string.www_api) + getResources().getString(R.string.get_offer_demand)
        );

    }

    /**
     * Mirrors displayDataPonuda for the Traznja list, with the same three outcomes and the same
     * catch fallback to the internet_conn text.
     */
    public void displayDataTraznja(String response,boolean haveDate) {
        try{
            JSONObject obj              =   new JSONObject(response);
            String status               =   obj.getString("status");
            String msg                  =   obj.getString("msg");
            if(status.equals("success")) {
                JSONObject data         =   obj.getJSONObject("data");
                String status_display   =   data.getString("status_display");
                if (!haveDate){
                    JSONArray arrayDates    =   data.getJSONArray("dates");
                    displayDatesTraznja(f.getArrayDates(arrayDates));
                }
                if(status_display.equals(f.success)){

                    JSONArray jsonArray =   data.getJSONArray("data");
                    // Cleared before getListTraznja runs, since that method appends each parsed
                    // item directly into listDataTraznja.
                    listDataTraznja.clear();
                    listDataTraznja.addAll(getListTraznja(jsonArray));
                    if(listDataTraznja.size() > 0) {
                        lv.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.INVISIBLE);

                        // The Ponuda adapter class is reused for this list, and the adapter field
                        // is shared, so the search listener filters whichever mode loaded last.
                        adapter = new AdapterPonuda(getActivity(), listDataTraznja);
                        lv.setAdapter(adapter);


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
                    }else {
                        layout_date.setVisibility(View.VISIBLE);

                        search_view.setVisibility(View.GONE);
                        lv.setVisibility(View.INVISIBLE);
                        nodata.setVisibility(View.VISIBLE);
                        nodata.setText(msg);

                    }
                }else{

                    lv.setVisibility(View.INVISIBLE);

                    layout_date.setVisibility(View.VISIBLE);

                    search_view.setVisibility(View.GONE);

                    JSONObject empty_button     =   data.getJSONObject("empty_button");
                    String text               =   empty_button.getString("text");
                    final String date               =   empty_button.getString("date");
                    String btn_text           =   empty_button.getString("btn_text");

                    nodata.setVisibility(View.VISIBLE);
                    btn_see_prevision.setVisibility(View.VISIBLE);

                    nodata.setText(text);
                    btn_see_prevision.setText(btn_text);

                    btn_see_prevision.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The prevision button leads to the Traznja jump here, so it stays in
                            // this mode rather than switching to Ponuda.
                            seePrevisionTraznja(date);
                        }
                    });

                }
                arrowVisibility();
            }else{
                layout_date.setVisibility(View.GONE);

                search_view.setVisibility(View.GONE);
                lv.setVisibility(View.INVISIBLE);
                nodata.setVisibility(View.VISIBLE);
                nodata.setText(msg);
            }

        }catch (Exception e){
            layout_date.setVisibility(View.GONE);

            search_view.setVisibility(View.GONE);
            lv.setVisibility(View.INVISIBLE);
            nodata.setVisibility(View.VISIBLE);
            nodata.setText(getResources().getString(R.string.internet_conn));
        }
    }

    /**
     * Parses each element into mPonudaTraznja and appends it to listDataTraznja; a parse failure
     * ends the loop and keeps the earlier items.
     */
    public ArrayList<mPonudaTraznja> getListTraznja(JSONArray jsonArray) {
        /* push all traznja in arraylist */
        ArrayList<mPonudaTraznja> list = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                mPonudaTraznja ponuduAtraznja = new mPonudaTraznja(jsonObject);
                listDataTraznja.add(ponuduAtraznja);
            }


        } catch (Exception e) {
            System.out.println("Catch get traznja list");
        }


        return list;
    }

    /**
     * Overwrites the same shared list and date_position as the Ponuda strip, and replaces the
     * arrow listeners, so after this the arrows load Traznja dates.
     */
    public void displayDatesTraznja(ArrayList<String> dates){
        list.clear();
        list.addAll(dates);
        date_count  =   list.size();
        date_position = 0;
        layout_date.setVisibility(View.VISIBLE);
        change_right.setVisibility(View.INVISIBLE);
        date.setText(list.get(date_position));
        System.out.println(date_position + " change datum => 1 => " + list.get(date_position));
        change_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arrowEnabled(false);
                if(date_position < date_count - 1){
                    date_position++;
                    date.setText(list.get(date_position));
                    System.out.println(" change datum => 2 => ");
                    System.out.println(date_position + " change datum => 2 => "+list.get(date_position));
                    loadDataTraznja(list.get(date_position),true);
                    System.out.println(date_position + " change datum => 3 => "+list.get(date_position));
                } else {
                    Toast.makeText(context, "no more to left", Toast.LENGTH_SHORT).show();
                }
                arrowVisibility();
            }
        });

        change_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arrowEnabled(false);
                if(date_position > 0){
                    date_position--;
                    date.setText(list.get(date_position));
                    System.out.println(" change datum => 2.2 => ");
                    loadDataTraznja(list.get(date_position),true);
                } else {
                    Toast.makeText(context, "no more to right", Toast.LENGTH_SHORT).show();
                }
                arrowVisibility();
            }
        });
    }

    /**
     * Same lookup as seePrevisionPonuda: the last date containing select_date becomes
     * date_position, then the Traznja list for that date is loaded.
     */
    public void seePrevisionTraznja(String select_date){
        date.setText(select_date);
        for(int i=0;i < list.size(); i++){
            if(list.get(i).contains(select_date)){
                date_position = i;
            }
        }
        arrowVisibility();

        loadDataTraznja(select_date,true);
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible it reloads in Ponuda mode and resets placeSheet; the
        // context check skips calls made before onCreateView has bound the views.
        if (isVisibleToUser) {
            if (context != null) {
                loadDataPonuda("",false);
                placeSheet                      =   false;
            }

        }
    }

    /**
     * Shows the left arrow only while a later index exists and the right arrow only above index 0.
     * Example: date_count 3, date_position 1 shows both; position 2 hides the left one.
     */
    public void arrowVisibility(){

        if(date_position < date_count - 1){
            change_left.setVisibility(View.VISIBLE);
        }else {
            change_left.setVisibility(View.INVISIBLE);
        }

        if(date_position > 0){
            change_right.setVisibility(View.VISIBLE);
        }else {
            change_right.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Turns clicks on both arrows on or off without changing their visibility; loads turn them off
     * and the response handlers turn them back on.
     */
    public void arrowEnabled(boolean enabled){

        change_left.setClickable(enabled);
        change_right.setClickable(enabled);

    }


}

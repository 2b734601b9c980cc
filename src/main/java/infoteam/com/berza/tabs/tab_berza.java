/*
 * Shows one of two market pages, chosen by pageBerza and switched with btn_berza and btn_milano,
 * and renders it according to screen orientation. In portrait, loadDataBerza posts a date and the
 * skip_empty setting, and displayDataBerza parses the JSON reply into mFutureData groups. It then
 * builds the card list, the date arrows and a search box that redraws through filterList. In
 * landscape, loadDataDiagram fetches the diagram endpoint and displayDiagram draws one line chart
 * per mFutureDiagram. loadData is the single entry point for lifecycle, buttons, swipe refresh,
 * arrows and the prevision button, and one Handler runs the floating button's animations until
 * onDestroyView clears it.
 */
package infoteam.com.berza.tabs;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.DemoViewAction;
import infoteam.com.berza.Function;
import infoteam.com.berza.FuturesDiagramActivity;
import infoteam.com.berza.MyValueFormatter;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mDiagram;
import infoteam.com.berza.model.mFutureData;
import infoteam.com.berza.model.mFutureDiagram;
import infoteam.com.berza.model.mFutures;
import infoteam.com.berza.model.mFuturesItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are filled by elementID and the load methods; date navigation is kept in list, date_count
 * and date_position, and the last reply's items in data and listDataFjucers.
 */
public class tab_berza extends Fragment {
    //Layout
    private LinearLayout layout_berza, layout_date;
    private RelativeLayout layout_fab;
    private Button btn_berza, btn_see_prevision;
    private Button btn_milano;
    private ImageView change_left, change_right, image_holder;
    public SearchView search_view;
    private TextView date;
    public TextView nodata;
    /**
     * Date strings from the last load made with arrow false; index 0 is the first date in the
     * reply's dates array.
     */
    private ArrayList<String> list = new ArrayList<String>();
    /**
     * Size of list, used by the arrow checks; it is reset only when a new date list arrives.
     */
    int date_count = 0;
    /**
     * Index into list of the date shown; the left arrow raises it and the right arrow lowers it.
     */
    int date_position = 0;
    /**
     * One Handler carries every delayed post of this fragment, so onDestroyView can cancel the FAB
     * pulse loop, the open animation and a pending navigation in one call.
     */
    private Handler handler = new Handler();
    FloatingActionButton fab_diagram;
    private Animation fab_open, fab_close, fab_scale, fab_unscale;
    /**
     * Static, so the flag is shared by every instance of this class and outlives a recreated view;
     * onResume plays the opening animation only while it is false, and the FAB click sets it back
     * to false.
     */
    private static Boolean isFabOpen = false;
    /**
     * Read once in display_fab_diagram, so a changed demo setting is only seen after the view is
     * created again.
     */
    private boolean demo_view = false;

    //Others
    Context context;
    Function function;
    View instance_view;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Last "data" array from a successful portrait reply; filterList parses it again on every
     * query change instead of touching the displayed list.
     */
    private JSONArray data;
    /**
     * Parsed groups of the current portrait reply, shown as they are when the search query is
     * empty.
     */
    private ArrayList<mFutureData> listDataFjucers = new ArrayList<mFutureData>();
    private ArrayList<mFutureDiagram> listDataDiagram = new ArrayList<mFutureDiagram>();
    /**
     * True selects the futures endpoints and false the exchange-stock endpoints, for both the list
     * and the diagram; it is also passed on to FuturesDiagramActivity.
     */
    boolean pageBerza = true;
    boolean animation = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context comes from container, so this expects a non-null container; a null one would
        // throw a NullPointerException here.
        View view = inflater.inflate(R.layout.tab_berze, container, false);
        context = container.getContext();
        function = new Function(context);
        // elementID reads context to load the animations, so context must be assigned first, and
        // every listener below needs the views it finds.
        elementID(view);
        instance_view = view;
        // Both page buttons only flip pageBerza and reload with an empty date and arrow false, so
        // the date list is rebuilt from the new page's reply.
        btn_berza.setOnClickListener(v -> {
            pageBerza = true;
            loadData("", false);
        });
        btn_milano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageBerza = false;
                loadData("", false);
            }
        });
        // A pull-to-refresh also reloads with an empty date and arrow false, which resets the date
        // position to 0.
        swipeRefreshLayout.setOnRefreshListener(() -> loadData("", false));
        // Besides the click handler, this starts the repeating pulse loop in fab_animation.
        display_fab_diagram();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load, made once the view exists; setUserVisibleHint can trigger further loads
        // whenever the tab becomes visible.
        loadData("", false);
    }

    public void elementID(View v) {
        fab_open = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.fab_close);

        fab_scale = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.fab_scale_small);
        fab_unscale = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.fab_scale_normal);
        btn_berza = v.findViewById(R.id.btn_berza);
        btn_milano = v.findViewById(R.id.btn_milano);
        layout_berza = v.findViewById(R.id.layout_berza);
        search_view = v.findViewById(R.id.search_view);
        nodata = v.findViewById(R.id.nodata);
        btn_see_prevision = v.findViewById(R.id.btn_see_prevision);
        image_holder = v.findViewById(R.id.image_holder);
        layout_date = v.findViewById(R.id.layout_date);
        change_left = v.findViewById(R.id.change_left);
        change_right = v.findViewById(R.id.change_right);
        date = v.findViewById(R.id.date);
        layout_fab = v.findViewById(R.id.layout_fab);
        fab_diagram = v.findViewById(R.id.fab_diagram);
        swipeRefreshLayout = v.findViewById(R.id.swiper);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is only set inside the delayed runnable, so another onResume within those 300
        // ms can post a second open animation.
        if (!isFabOpen) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fab_diagram.startAnimation(fab_open);
                    isFabOpen = true;
                }
            }, 300);
        }
    }

    public void display_fab_diagram() {
        demo_view = function.io.getSettingBool(context, function.demo_view);
        fab_diagram.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.ColorPrimary)));
        fab_diagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close animation runs first and the 300 ms delay lets it play before the next
                // screen opens; clearing the flag makes the next onResume play the open animation
                // again.
                fab_diagram.startAnimation(fab_close);
                isFabOpen = false;
                handler.postDelayed(() -> {
                    if (demo_view) {
                        demoAction("futures_diagram");
                    } else {
                        Intent intent = new Intent(context, FuturesDiagramActivity.class);
                        // The diagram screen receives the current page choice under the key
                        // "page_berza".
                        intent.putExtra("page_berza", pageBerza);
                        startActivity(intent);
                    }
                }, 300);
            }
        });
        fab_animation();
    }

    public void loadData(String date, boolean arrow) {
        // The selected page's button gets the selectedButton color and white text, and the other
        // gets unselectedButton and black text.
        if (pageBerza) {
            btn_milano.setBackgroundColor(getResources().getColor(R.color.unselectedButton));
            btn_berza.setBackgroundColor(getResources().getColor(R.color.selectedButton));
            btn_milano.setTextColor(Color.BLACK);
            btn_berza.setTextColor(Color.WHITE);
        } else {
            btn_berza.setBackgroundColor(getResources().getColor(R.color.unselectedButton));
            btn_milano.setBackgroundColor(getResources().getColor(R.color.selectedButton));
            btn_berza.setTextColor(Color.BLACK);
            btn_milano.setTextColor(Color.WHITE);
        }
        // Only portrait and landscape start a load; for any other orientation value only the
        // button colors change.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            loadDataBerza(date, arrow);
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            loadDataDiagram();
        }
    }

    /**
     * Resets the portrait screen to a loading state, disables the arrows and posts the request;
     * the callback undoes the loading state and hands the reply to displayDataBerza.
     */
    public void loadDataBerza(String date, boolean arrow) {
        layout_fab.setVisibility(View.VISIBLE);
        listDataFjucers = new ArrayList<mFutureData>();
        layout_berza.removeAllViews();
        layout_berza.setVisibility(View.GONE);
        // Clears the query without submitting it; the search listener from an earlier reply is
        // still attached at this point.
        search_view.setQuery(null, false);
        search_view.clearFocus();
        search_view.setVisibility(View.GONE);
        nodata.setVisibility(View.INVISIBLE);
        btn_see_prevision.setVisibility(View.GONE);
        // instance_view is set in onCreateView before any load can run, so the lookup finds the
        // same swiper the field already holds.
        if (instance_view != null) {
            swipeRefreshLayout = instance_view.findViewById(R.id.swiper);
            swipeRefreshLayout.setRefreshing(true);
        }
        // layout_berza was set to GONE just above, so this branch is always taken and the
        // placeholder image shows while loading.
        if (!(layout_berza.getVisibility() == View.VISIBLE)) {
            image_holder.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.INVISIBLE);
        }
        // The arrows stay unclickable until the reply arrives and the callback enables them again,
        // so a second date change cannot start while one is loading.
        arrowEnabled(false);
        innerResponse responseMethod = new innerResponse() {
            @Override
            public void asyncResponse(String output) throws JSONException {
                System.out.println("RESPONSE fjucersi => " + output);
                swipeRefreshLayout.setRefreshing(false);
                image_holder.setVisibility(View.GONE);
                arrowEnabled(true);
                // Clears what an earlier load's reply or a cleared search query drew meanwhile.
                listDataFjucers.clear();
                layout_berza.removeAllViews();
                displayDataBerza(output, arrow);
            }
        };
        HashMap<String, String> post_data = new HashMap<>();
        post_data.putAll(function.get_post_data());
        // An empty string is sent for default loads; arrow and prevision loads send a date taken
        // from the list or from the empty_button reply.
        post_data.put("date", date);
        // The boolean setting is sent as the text "true" or "false".
        post_data.put("skip_empty", function.io.getSettingBool(context, "skip_empty") ? "true" : "false");

        System.out.println("POST fjucersi => " + post_data);

        // The endpoint path is chosen by pageBerza and appended to the www_api base string.
        String link;
        if (pageBerza) {
            link = getResources().getString(R.string.get_futures);
        } else {
            link = getResources().getString(R.string.get_excange_stock);
        }
        new InnerAsync(responseMethod, null, post_data).execute(getResources().getString(R.string.www_api) + link);
    }

    /**
     * The reply must hold status and msg; a missing key throws a JSONException and ends in the
     * catch, which shows the internet_conn text. With arrow false the dates array is read and date
     * navigation restarts at 0; with arrow true the existing list and position are kept.
     */
    public void displayDataBerza(String data, boolean arrow) {
        try {
            JSONObject result = new JSONObject(data);
            String status = result.getString("status");
            String msg = result.getString("msg");
            // The top-level status decides between content and an error or logout; status_display
            // inside data then decides between the list and the empty-day message.
            if (status.equals(function.success)) {
                JSONObject data_array = result.getJSONObject("data");
                String status_display = data_array.getString("status_display");
                if (!arrow) {
                    JSONArray arrays = data_array.getJSONArray("dates");
                    displayDatesBerza(function.getArrayDates(arrays));
                }
                System.out.println("Status -> success 3 ");
                if (status_display.equals(function.success)) {
                    JSONArray array = data_array.getJSONArray("data");
                    // Kept so filterList can rebuild groups from the raw JSON.
                    this.data = array;
                    listDataFjucers.addAll(getListFutures(array));
                    // A success reply with no groups hides the date bar and search box and shows
                    // the server's msg instead.
                    if (listDataFjucers.size() > 0) {
                        layout_berza.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.INVISIBLE);
                        displayLayoutBerza(listDataFjucers);

                        search_view.setVisibility(View.VISIBLE);
                        search_view.setQueryHint("Pretraži...");
                        // Expands the search field in place, then clearFocus leaves it expanded
                        // without focus.
                        search_view.onActionViewExpanded();
                        search_view.clearFocus();
                        // Each successful load attaches a new listener, replacing the earlier one,
                        // so filterList always reads the latest data.
                        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String s) {
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String s) {
                                filterList(s);
                                return false;
                            }
                        });
                    } else {
                        layout_date.setVisibility(View.GONE);
                        search_view.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                        nodata.setText(msg);
                    }
                } else {
                    // When status_display is not success, empty_button supplies the message, a
                    // date and the button label; the date is captured by the click handler, and a
                    // missing empty_button object throws into the catch.
                    layout_berza.setVisibility(View.INVISIBLE);
                    layout_date.setVisibility(View.VISIBLE);
                    search_view.setVisibility(View.GONE);
                    JSONObject empty_button = data_array.getJSONObject("empty_button");
                    String text = empty_button.getString("text");
                    String date = empty_button.getString("date");
                    String btn_text = empty_button.getString("btn_text");
                    nodata.setVisibility(View.VISIBLE);
                    btn_see_prevision.setVisibility(View.VISIBLE);
                    nodata.setText(text);
                    btn_see_prevision.setText(btn_text);
                    btn_see_prevision.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Loads the date from empty_button and moves the arrows to its
                            // position in the date list.
                            seePrevisionBerza(date);
                        }
                    });
                }
                // Runs for both display branches, after displayDatesBerza may have reset the
                // position to 0.
                arrowVisibility();
            } else {
                layout_date.setVisibility(View.GONE);
                search_view.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                nodata.setText(msg);
                // The logout flag is read with optBoolean, so a reply without it passes false.
                function.log_out(result.optBoolean(function.logout), getActivity());
            }
        } catch (Exception e) {
            swipeRefreshLayout.setRefreshing(false);
            nodata.setVisibility(View.VISIBLE);
            layout_berza.setVisibility(View.GONE);
            search_view.setVisibility(View.GONE);
            layout_date.setVisibility(View.GONE);
            nodata.setText(getResources().getString(R.string.internet_conn));
        }
    }

    /**
     * Parses each array element into mFutureData. A failure stops the loop and returns the items
     * parsed before it, and a null array throws at length() and yields an empty list.
     */
    public ArrayList<mFutureData> getListFutures(JSONArray array) {
        ArrayList<mFutureData> list_futures = new ArrayList<mFutureData>();
        try {
            for (int index = 0; index < array.length(); index++) {
                JSONObject object = array.getJSONObject(index);
                list_futures.add(new mFutureData(object));
            }
        } catch (Exception e) {
            System.out.println("Catch get list futures");
        }
        return list_futures;
    }

    /**
     * Appends to layout_berza without clearing it, so callers remove old views first. Each group
     * adds a header, a divider plus card for each mFutures, and a footer; two spacer views follow
     * the last group.
     */
    public void displayLayoutBerza(ArrayList<mFutureData> list) {
        for (mFutureData listitem : list) {
            View header = getLayoutInflater().inflate(R.layout.futures_naslov_listview_layout, null);
            TextView title = header.findViewById(R.id.title);
            title.setText(listitem.getTitle());
            layout_berza.addView(header);

            for (mFutures items : listitem.getList()) {
                View divider = getLayoutInflater().inflate(R.layout.layout_divider, null);
                layout_berza.addView(divider);
                View content = getLayoutInflater().inflate(R.layout.futures_listview_layout, null);
                TextView title_content = content.findViewById(R.id.title_article);
                LinearLayout layout_items = content.findViewById(R.id.layout_items);
                title_content.setText(items.getTitle());
                // Each mFuturesItem gets its own vertical layout with width 0 and weight 1, so the
                // items of one card share the row equally; three items each take a third.
                for (mFuturesItem main : items.getMain()) {
                    LinearLayout sub_layout = new LinearLayout(context);
                    sub_layout.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams layoutParamsNew = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParamsNew.weight = 1;
                    sub_layout.setLayoutParams(layoutParamsNew);
                    View subview;
                    subview = getLayoutInflater().inflate(R.layout.futures_list_item_layout, null);
                    TextView item_title = subview.findViewById(R.id.title);
                    TextView item_value = subview.findViewById(R.id.value);
                    TextView item_change = subview.findViewById(R.id.change);
                    item_title.setText(main.getTitle());
                    item_value.setText(main.getValue());
                    item_change.setText(main.getChange());
                    // Colors the change text: "up" uses ColorPrimary, "down" uses red, and "equal"
                    // or any other value uses black; a null status makes the String switch throw a
                    // NullPointerException.
                    switch (main.getChange_status()) {
                        case "up":
                            item_change.setTextColor(ContextCompat.getColor(context, R.color.ColorPrimary));
                            break;
                        case "down":
                            item_change.setTextColor(ContextCompat.getColor(context, R.color.red));
                            break;
                        case "equal":
                            item_change.setTextColor(ContextCompat.getColor(context, R.color.black));
                            break;
                        default:
                            item_change.setTextColor(ContextCompat.getColor(context, R.color.black));
                    }
                    // An empty title, value or change hides that text view, so a cell can show
                    // fewer than three lines.
                    item_title.setVisibility(main.getTitle().isEmpty() ? View.GONE : View.VISIBLE);
                    item_value.setVisibility(main.getValue().isEmpty() ? View.GONE : View.VISIBLE);
                    item_change.setVisibility(main.getChange().isEmpty() ? View.GONE : View.VISIBLE);
                    sub_layout.addView(subview);
                    layout_items.addView(sub_layout);
                }
                layout_berza.addView(content);
            }
            View footer = getLayoutInflater().inflate(R.layout.futures_footer_listview_layout, null);
            TextView footter_content = footer.findViewById(R.id.footer);
            footter_content.setText(listitem.getFooter());
            layout_berza.addView(footer);
        }
        View foote_view = getLayoutInflater().inflate(R.layout.item_list_foote_view, null);
        layout_berza.addView(foote_view);
        View foote_view_two = getLayoutInflater().inflate(R.layout.item_list_foote_view, null);
        layout_berza.addView(foote_view_two);
    }

    /**
     * Takes a copy of the dates, starts at position 0 and hides the right arrow, since no lower
     * index exists. An empty array makes list.get(0) throw, which reaches displayDataBerza's
     * catch.
     */
    public void displayDatesBerza(ArrayList<String> array) {
        list = new ArrayList<>();
        list.addAll(array);
        date_count = list.size();
        date_position = 0;
        layout_date.setVisibility(View.VISIBLE);
        change_right.setVisibility(View.INVISIBLE);
        date.setText(list.get(date_position));
        System.out.println(date_position + " change datum => 1 => " + list.get(date_position));
        // With 3 dates at position 1, a left click moves to 2 and loads list[2]; at position 2 it
        // only shows a toast. The load passes arrow true, so the date list is kept.
        change_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrowEnabled(false);
                if (date_position < (date_count - 1)) {
                    date_position = date_position + 1;
                    date.setText(list.get(date_position));
                    System.out.println(" change datum => 2 => ");
                    System.out.println(date_position + " change datum => 2 => " + list.get(date_position));
                    loadData(list.get(date_position), true);
                    System.out.println(date_position + " change datum => 3 => " + list.get(date_position));
                } else {
                    Toast.makeText(context, "no more to left", Toast.LENGTH_SHORT).show();
                }
                // Hides each arrow once its end is reached, so the toast branches are reached only
                // through a click on a visible arrow.
                arrowVisibility();
            }
        });
        // Mirror of the left arrow: it lowers the position toward 0 and loads that date with arrow
        // true.
        change_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrowEnabled(false);
                if (date_position > 0) {
                    date_position = date_position - 1;
                    date.setText(list.get(date_position));
                    System.out.println(" change datum => 2.2 => ");
                    loadData(list.get(date_position), true);
                } else {
                    Toast.makeText(context, "no more to right", Toast.LENGTH_SHORT).show();
                }
                arrowVisibility();
            }
        });
    }

    /**
     * Uses the last date in the list that contains select_date as a substring and leaves the
     * position unchanged if none matches. The load uses arrow true, so the date list is not
     * rebuilt.
     */
    public void seePrevisionBerza(String select_date) {
        date.setText(select_date);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).contains(select_date)) {
                date_position = i;
            }
        }
        arrowVisibility();
        loadData(select_date, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // context is assigned only in onCreateView, so a visibility hint that comes before the
        // view exists starts no load; afterwards each time the tab becomes visible it reloads with
        // the default date.
        if (isVisibleToUser && context != null) {
            loadData("", false);
        }
    }

    /**
     * Rebuilds from this.data on every change, so the setList calls below only touch fresh copies
     * and listDataFjucers stays whole for the empty query. A group whose title matches is kept
     * entire; otherwise only its matching mFutures stay. For query "ab", a group "XYZ" with cards
     * "Abc" and "Def" keeps only "Abc".
     */
    public void filterList(String query) {
        layout_berza.removeAllViews();
        ArrayList<mFutureData> filteredList = new ArrayList<mFutureData>();
        filteredList.addAll(getListFutures(data));
        if (query.length() > 0) {
            ArrayList<mFutureData> newList = new ArrayList<mFutureData>();
            for (mFutureData item : filteredList) {
                // Both sides are lowercased and passed through strNormalizatio before the
                // substring test; the query gives the same result for every group.
                String title = function.strNormalizatio(item.getTitle().toLowerCase());
                String normalizedQuery = function.strNormalizatio(query.toLowerCase());
                if (title.contains(normalizedQuery)) {
                    newList.add(item);
                } else {
                    ArrayList<mFutures> sub_list = new ArrayList<>();
                    System.out.println("SUB LIST SIZE => " + sub_list.size());
                    for (mFutures sub_item : item.getList()) {
                        String sub_title = function.strNormalizatio(sub_item.getTitle().toLowerCase());
                        if (sub_title.contains(normalizedQuery)) {
                            sub_list.add(sub_item);
                        }
                    }
                    if (sub_list.size() > 0) {
                        // Replaces the group's card list with only the matching cards, which is
                        // harmless because the group was parsed freshly for this call.
                        item.setList(sub_list);
                        newList.add(item);
                    }
                }
            }
            if (newList.size() > 0) {
                displayLayoutBerza(newList);
            } else {
                Toast.makeText(context, "Za izabrani kriterijum nema rezultata pretrage", Toast.LENGTH_SHORT).show();
            }
        } else {
            // An empty query redraws the full list of the last reply.
            displayLayoutBerza(listDataFjucers);
        }
    }

    /**
     * The left arrow shows while a higher index exists and the right arrow while position is above
     * 0; with one date or none, both are hidden.
     */
    public void arrowVisibility() {
        if (date_position < (date_count - 1)) {
            change_left.setVisibility(View.VISIBLE);
        } else {
            change_left.setVisibility(View.INVISIBLE);
        }
        if (date_position > 0) {
            change_right.setVisibility(View.VISIBLE);
        } else {
            change_right.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Changes only clickability; visibility is handled separately by arrowVisibility.
     */
    public void arrowEnabled(boolean clicable) {
        change_left.setClickable(clicable);
        change_right.setClickable(clicable);
    }

    /**
     * The landscape load hides the FAB, date bar and search box and sends no date parameter, only
     * the common post data and skip_empty.
     */
    public void loadDataDiagram() {
        layout_fab.setVisibility(View.GONE);
        listDataDiagram = new ArrayList<mFutureDiagram>();
        layout_berza.removeAllViews();
        nodata.setVisibility(View.INVISIBLE);
        btn_see_prevision.setVisibility(View.GONE);
        search_view.setVisibility(View.GONE);
        layout_date.setVisibility(View.GONE);
        image_holder.setVisibility(View.VISIBLE);
        if (instance_view != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        innerResponse responseMethod = new innerResponse() {
            @Override
            public void asyncResponse(String output) throws JSONException {
                System.out.println("RESPONSE fjucersi diagram => " + output);
                swipeRefreshLayout.setRefreshing(false);
                image_holder.setVisibility(View.GONE);
                // Clears what an earlier load's reply drew meanwhile.
                listDataDiagram.clear();
                layout_berza.removeAllViews();
                displayDataDiagram(output);
            }
        };
        HashMap<String, String> post_data = new HashMap<>();
        post_data.putAll(function.get_post_data());
        post_data.put("skip_empty", function.io.getSettingBool(context, "skip_empty") ? "true" : "false");

        String link;
        // Same page switch as in portrait, but using the diagram endpoints.
        if (pageBerza) {
            link = getResources().getString(R.string.get_futures_diagram);
        } else {
            link = getResources().getString(R.string.get_excange_stock_diagram);
        }

        System.out.println("POST fjucersi diagram => " + post_data);
        System.out.println("POST fjucersi diagram link => " + getResources().getString(R.string.www_api) + link);
        new InnerAsync(responseMethod, null, post_data).execute(getResources().getString(R.string.www_api) + link);
    }

    /**
     * Compares status with the literal "success", whereas the portrait path compares with
     * function.success. A missing key or a bad element throws into the catch, which shows
     * internet_conn and does not draw the partly filled list.
     */
    public void displayDataDiagram(String data) {
        try {
            JSONObject result = new JSONObject(data);
            String status = result.getString("status");
            String msg = result.getString("msg");
            if (status.equals("success")) {
                JSONArray array = result.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    listDataDiagram.add(new mFutureDiagram(object));
                }
                // A success reply with no series shows msg instead of charts.
                if (listDataDiagram.size() > 0) {
                    displayDiagram(listDataDiagram);
                } else {
                    nodata.setVisibility(View.VISIBLE);
                    layout_date.setVisibility(View.GONE);
                    nodata.setText(msg);
                }
            } else {
                nodata.setVisibility(View.VISIBLE);
                layout_date.setVisibility(View.GONE);
                nodata.setText(msg);
                function.log_out(result.optBoolean(function.logout), getActivity());
            }
        } catch (Exception e) {
            swipeRefreshLayout.setRefreshing(false);
            nodata.setVisibility(View.VISIBLE);
            layout_berza.setVisibility(View.GONE);
            layout_date.setVisibility(View.GONE);
            nodata.setText(getResources().getString(R.string.internet_conn));
        }
    }

    /**
     * Builds one chart per mFutureDiagram and one colored legend entry per mDiagram series. A zero
     * value counts as a gap, so values [0, 5, 6, 0, 7] give one set at x=1..2 and another at x=4,
     * and the leading zero draws nothing.
     */
    public void displayDiagram(ArrayList<mFutureDiagram> list) {
        layout_berza.setVisibility(View.VISIBLE);
        for (mFutureDiagram items : list) {
            View sub_view = getLayoutInflater().inflate(R.layout.item_list_diagram, null);
            LineChart chart = sub_view.findViewById(R.id.line_chart);
            TextView title = sub_view.findViewById(R.id.title);
            title.setText(items.getTitle());
            List<LegendEntry> legendEntries = new ArrayList<>();
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            for (int i = 0; i < items.getDiagramList().size(); i++) {
                mDiagram item = items.getDiagramList().get(i);
                ArrayList<Entry> entries = new ArrayList<>();
                // The series color must be a string Color.parseColor accepts; any other value
                // throws IllegalArgumentException into displayDataDiagram's catch.
                int color = Color.parseColor(item.getColor());
                LegendEntry entry = new LegendEntry();
                entry.formColor = color;
                entry.label = item.getTitle();
                legendEntries.add(entry);
                boolean start = false;
                for (int j = 0; j < item.getValues().size(); j++) {
                    // Each value is unboxed to a float here; a null
                    // element throws, and because displayDiagram is only called inside
                    // displayDataDiagram's try, the whole chart list is replaced by the
                    // internet_conn message.
                    float value = item.getValues().get(j);
                    if (value != 0) {
                        start = true;
                        entries.add(new Entry(j, value));
                    } else if (start) {
                        if (entries.size() > 0) {
                            LineDataSet lineDataSet = new LineDataSet(entries, "label");
                            lineDataSet.setColor(color);
                            lineDataSet.setLineWidth(3f);
                            lineDataSet.setValueFormatter(new MyValueFormatter());
                            lineDataSet.setValueTextSize(14f);
                            dataSets.add(lineDataSet);
                        }
                        entries = new ArrayList<>();
                        start = false;
                    }
                }
                // Adds the last segment when a series ends on a nonzero value.
                if (entries.size() > 0) {
                    LineDataSet lineDataSet = new LineDataSet(entries, "label");
                    lineDataSet.setColor(color);
                    lineDataSet.setLineWidth(3f);
                    lineDataSet.setValueFormatter(new MyValueFormatter());
                    lineDataSet.setValueTextSize(14f);
                    dataSets.add(lineDataSet);
                }

                // Invisible set spanning the whole range so the x axis always covers all dates
                ArrayList<Entry> rangeEntries = new ArrayList<>();
                rangeEntries.add(new Entry(0, 0));
                // The range ends at x equal to the value count, one past the last index, so 5
                // values span 0 to 5.
                rangeEntries.add(new Entry(item.getValues().size(), 0));
                LineDataSet rangeSet = new LineDataSet(rangeEntries, "label");
                rangeSet.setColor(color);
                rangeSet.setVisible(false);
                dataSets.add(rangeSet);
            }
            LineData lineData = new LineData(dataSets);
            chart.setData(lineData);
            chart.setDescription(null);
            // The x value j is labelled with the j-th string of items.getDates().
            chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(items.getDates()));
            chart.getXAxis().setDrawGridLines(false);
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            XAxis xAxis = chart.getXAxis();
            YAxis rightAxis = chart.getAxisRight();
            YAxis mainAxis = chart.getAxisLeft();
            // Both axes take the same minimum from items.getMin(), and the right axis is then
            // turned off.
            mainAxis.setAxisMinimum(items.getMin());
            rightAxis.setAxisMinimum(items.getMin());
            chart.getAxisRight().setEnabled(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            Legend legend = chart.getLegend();
            // The custom legend replaces the automatic one, which would show a "label" entry for
            // every segment and range set.
            legend.setCustom(legendEntries);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            layout_berza.addView(sub_view);
        }
        // One spacer view follows the last chart.
        View foote_view = getLayoutInflater().inflate(R.layout.item_list_foote_view, null);
        layout_berza.addView(foote_view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes every pending post, which ends the fab_animation loop and drops a navigation
        // still waiting on its 300 ms delay.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Reschedules itself every 5000 ms until the view is destroyed; the animation flag only skips
     * the 200 ms shrink-and-restore pulse, not the rescheduling. onCreateView starts it again.
     */
    public void fab_animation() {
        if (animation) {
            fab_diagram.startAnimation(fab_scale);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fab_diagram.startAnimation(fab_unscale);
                }
            }, 200);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fab_animation();
            }
        }, 5000);
    }

    /**
     * Opens DemoViewAction with the page name under "demoPage"; the FAB passes "futures_diagram"
     * when demo mode is on.
     */
    public void demoAction(String page) {
        Intent intent = new Intent(context, DemoViewAction.class);
        intent.putExtra("demoPage", page);
        startActivity(intent);
    }
}

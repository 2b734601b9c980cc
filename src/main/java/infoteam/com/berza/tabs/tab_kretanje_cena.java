/*
 * Shows market price data from the server in a fragment with two modes, picked by two buttons: a
 * searchable ListView of Serbian price movements with date arrows, and a scroll area filled by
 * hand with price-report or realization rows. Each load method resets the widgets, starts a
 * refresh spinner, posts parameters through InnerAsync and passes the reply string to its display
 * method, which parses the JSON and builds views. The date list, the current index and the
 * realization notes are fields shared by the Serbian and realization flows, so whichever flow last
 * rebuilt the dates drives the arrows. While a request runs, the arrows are made unclickable, and
 * each response callback makes them clickable again.
 */
package infoteam.com.berza.tabs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.Function;
import infoteam.com.berza.Manager;
import infoteam.com.berza.R;
import infoteam.com.berza.adapters.AdapterKcSrbija;
import infoteam.com.berza.model.mKcSrbija;
import infoteam.com.berza.model.mPriceReportPreview;
import infoteam.com.berza.model.mRealization;
import infoteam.com.berza.model.mRealizationArticles;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tab_kretanje_cena extends Fragment {
    /**
     * Helper built in onCreateView from the container's context; it supplies the common post data,
     * the success and logout keys, date parsing and settings access used below.
     */
    Function f;
    private Context context;
    private ListView lv;
    private AdapterKcSrbija adapter;
    private Button berza_srpska, berza_fjucersi, btn_see_prevision;
    private NestedScrollView scrollView;
    private LinearLayout layout_realization, layout_date;
    /**
     * Set once a footer has been attached to lv, so repeated Serbian loads do not stack extra
     * footers under the list.
     */
    private boolean haveFooter = false;
    private SearchView search_view;
    private TextView nodata, top_text, date;
    private ImageView image_holder, change_left, change_right;
    /**
     * Dates the arrows step through, replaced whenever a load without a date gets a reply; both
     * the Serbian and realization flows share this list.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Number of entries in list; arrowVisibility compares date_position against date_count - 1 to
     * decide which arrows show.
     */
    int date_count = 0;
    /**
     * Index into list of the date shown; 0 is the first date from the server, the left arrow
     * raises it and the right arrow lowers it.
     */
    int date_position = 0;
    /**
     * Notes from the last successful realization reply, kept in fields because filterList rebuilds
     * the layout later and displayLayoutPriceReport also reads the bottom note for its footer.
     */
    String top_note_realization = "", bottom_note_realization = "";
    // data
    private ArrayList<mKcSrbija> listDataSerbia = new ArrayList<>();
    private ArrayList<mRealization> listDataRealization = new ArrayList<>();

    private ArrayList<mPriceReportPreview> listDataPriceReport = new ArrayList<>();
    /**
     * swipe wraps the Serbian list and swipeLayout wraps the report/realization area; every load
     * shows one and hides the other, and each has its own spinner.
     */
    private SwipeRefreshLayout swipe = null, swipeLayout = null;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The first Serbian load runs here with no date, so the reply also supplies the date list.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadDataKretanjeCena("", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context is taken from the container and kept in a field; setUserVisibleHint checks
        // it for null to tell whether the view exists yet.
        context = container.getContext();
        f = new Function(context);
        final View view = inflater.inflate(R.layout.tab_kretanjecena, container, false);
        // All widget fields must be bound before the listeners below, and before any load method,
        // which touches them without null checks.
        elementID(view);
        berza_srpska.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDataKretanjeCena("", false);
            }
        });
        berza_fjucersi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDataPriceReport("", false);
            }
        });

        // Pull-to-refresh on the Serbian list reloads with an empty date and have_date false, so
        // the date list is rebuilt and the index goes back to 0.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadDataKretanjeCena("", false);
            }
        });
        // Pull-to-refresh on the report area always reloads price reports, the screen the second
        // button opens.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadDataPriceReport("", false);
            }
        });
        return view;
    }

    /**
     * Binds every widget the fragment uses; the ids come from the tab_kretanjecena layout inflated
     * in onCreateView.
     */
    public void elementID(View view) {
        berza_srpska = view.findViewById(R.id.btn_berza_srpska);
        berza_fjucersi = view.findViewById(R.id.btn_berza_fjucersi);
        scrollView = view.findViewById(R.id.scrollview_realization);
        layout_realization = view.findViewById(R.id.layout_realization);
        lv = view.findViewById(R.id.listview);
        search_view = view.findViewById(R.id.search_view);
        top_text = view.findViewById(R.id.top_text);
        btn_see_prevision = view.findViewById(R.id.btn_see_prevision);
        nodata = view.findViewById(R.id.nodata);
        image_holder = view.findViewById(R.id.image_holder);
        layout_date = view.findViewById(R.id.layout_date);
        change_left = view.findViewById(R.id.change_left);
        change_right = view.findViewById(R.id.change_right);
        date = view.findViewById(R.id.date);
        swipe = view.findViewById(R.id.swiper);
        swipeLayout = view.findViewById(R.id.swiper_layout);
    }

    // ----------------------------------------------------------------
    // ------------------- KRETANJE CENA SRPSKA ----------------------
    // ----------------------------------------------------------------
    public void loadDataKretanjeCena(final String date, final boolean have_date) {
        // Button colours mark the active mode: the selected one gets selectedButton with white
        // text, the other unselectedButton with black text.
        berza_fjucersi.setBackgroundColor(getResources().getColor(R.color.unselectedButton));
        berza_srpska.setBackgroundColor(getResources().getColor(R.color.selectedButton));
        berza_fjucersi.setTextColor(Color.BLACK);
        berza_srpska.setTextColor(Color.WHITE);
        nodata.setVisibility(View.INVISIBLE);
        btn_see_prevision.setVisibility(View.GONE);
        // A new list object is made on each load, so an adapter built earlier keeps its own list
        // until displayData makes a new adapter.
        listDataSerbia = new ArrayList<mKcSrbija>();
        swipe.setVisibility(View.VISIBLE);
        swipeLayout.setVisibility(View.GONE);
        top_text.setVisibility(View.GONE);
        swipe.setRefreshing(true);
        // Arrows stay unclickable until the reply arrives, which stops a second date change from
        // starting another load while one is in flight.
        arrowEnabled(false);
        search_view.setVisibility(View.GONE);
        search_view.setQuery(null, false);
        search_view.clearFocus();
        lv.setVisibility(View.GONE);
        // The list was just hidden, so this block runs on every load: it shows the placeholder
        // image and keeps the search field and nodata text hidden until the reply comes.
        if (lv.getVisibility() != View.VISIBLE) {
            image_holder.setVisibility(View.VISIBLE);
            search_view.setVisibility(View.INVISIBLE);
            nodata.setVisibility(View.INVISIBLE);
        }
        // Runs when InnerAsync delivers the reply: it hides the placeholder, stops the spinner,
        // makes the arrows clickable again and only then parses the data.
        innerResponse responseCallback = new innerResponse() {
            public void asyncResponse(String response) throws JSONException {
                System.out.println("RESPONSE kretanje cena serbia => " + response);
                image_holder.setVisibility(View.GONE);
                swipe.setRefreshing(false);
                arrowEnabled(true);
                displayData(response, have_date);
            }
        };

        HashMap<String, String> params = new HashMap<>();
        // The common post data from Function comes first, so the keys put after it replace any
        // entries with the same name.
        params.putAll(f.get_post_data());
        // Selected articles and sub-articles come from the Manager singleton and are sent as the
        // string form of its arrays.
        params.put("articles", Manager.getInstance().getArticleArray().toString());
        params.put("sub_articles", Manager.getInstance().getSubArticleArray().toString());
        params.put("date", date);
        // The stored skip_empty setting is sent as the literal text "true" or "false".
        params.put("skip_empty", f.io.getSettingBool(context, "skip_empty") ? "true" : "false");

        System.out.println("POST kretanje cena serbia => " + params);
        new InnerAsync(responseCallback, null, params).execute(getResources().getString(R.string.www_api) + getResources().getString(R.string.price_movement));
    }

    /**
     * Parses a Serbian price-movement reply and puts it on screen; any missing key or bad JSON
     * ends in the catch block, which shows the connection message.
     */
    public void displayData(String objectText, boolean have_date) {
        try {
            JSONObject objectGlavni = new JSONObject(objectText);
            // The top-level status is checked against the literal "success", while status_display
            // inside data is checked against f.success.
            String status = objectGlavni.getString("status");
            String msg = objectGlavni.getString("msg");
            if (status.equals("success")) {
                JSONObject data = objectGlavni.getJSONObject("data");
                String status_display = data.getString("status_display");
                // Only loads made without a date rebuild the date list; date-arrow and preview
                // loads pass have_date true so the list and the index stay as they are.
                if (!have_date) {
                    JSONArray array_dates = data.getJSONArray("dates");
                    displayDatesKretanjeCena(f.getArrayDates(array_dates));
                }
                if (status_display.equals(f.success)) {
                    // The list is emptied before rows are added so that a reply never appends to
                    // the rows of an earlier date.
                    listDataSerbia.clear();
                    listDataSerbia.addAll(getList(data.getJSONArray("data")));
                    if (listDataSerbia.size() > 0) {
                        lv.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.INVISIBLE);
                        // The adapter gets the text currently shown in the date TextView, which
                        // the arrow handlers set before loading.
                        adapter = new AdapterKcSrbija(getActivity(), listDataSerbia, date.getText().toString());
                        lv.setAdapter(adapter);
                        search_view.setVisibility(View.VISIBLE);
                        search_view.setQueryHint("Pretraži...");
                        search_view.onActionViewExpanded();
                        search_view.clearFocus();
                        // Each keystroke passes the text to the adapter's filter; returning false
                        // leaves the rest of the SearchView's handling in place.
                        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String query) {
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String newText) {
                                adapter.getFilter().filter(newText);
                                return false;
                            }
                        });
                        // top_note goes above the list and bottom_note into a footer row; both are
                        // read only on this branch, when rows exist.
                        JSONObject object_text = data.getJSONObject("text");
                        String top_note_serbia = object_text.getString("top_note");
                        String bottom_note_serbia = object_text.getString("bottom_note");

                        top_text.setVisibility(View.VISIBLE);
                        top_text.setText(top_note_serbia);
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View footerView = inflater.inflate(R.layout.item_list_foote_view_kretanje_cena, null, false);
                        TextView text_view = (TextView) footerView.findViewById(R.id.text);
                        text_view.setText(bottom_note_serbia);
                        // If attaching the footer throws, the bottom note is shown in a long toast
                        // so it still reaches the user.
                        try {
                            if (!haveFooter) {
                                // The footer is added without data and is not selectable, so taps
                                // on it are not list-item clicks.
                                lv.addFooterView(footerView, null, false);
                                haveFooter = true;
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, bottom_note_serbia, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        lv.setVisibility(View.INVISIBLE);
                        layout_date.setVisibility(View.VISIBLE);
                        search_view.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                        nodata.setText(msg);
                    }
                } else {
                    lv.setVisibility(View.INVISIBLE);
                    layout_date.setVisibility(View.VISIBLE);
                    search_view.setVisibility(View.GONE);
                    JSONObject empty_button = data.getJSONObject("empty_button");
                    String text = empty_button.getString("text");
                    // This local date string hides the date TextView field for the rest of this
                    // block; the click handler passes it to seePrevisionKretanjeCena.
                    String date = empty_button.getString("date");
                    String btn_text = empty_button.getString("btn_text");
                    nodata.setVisibility(View.VISIBLE);
                    btn_see_prevision.setVisibility(View.VISIBLE);
                    nodata.setText(text);
                    btn_see_prevision.setText(btn_text);
                    btn_see_prevision.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            seePrevisionKretanjeCena(date);
                        }
                    });
                }
                // After any successful reply the arrows are matched to the current index, for
                // example with 3 dates and index 0 only the left arrow shows.
                arrowVisibility();
            } else {
                lv.setVisibility(View.INVISIBLE);
                layout_date.setVisibility(View.GONE);
                search_view.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                nodata.setText(msg);
                // On a failed status the reply's logout flag, read with optBoolean and so false
                // when absent, goes to f.log_out with the activity.
                f.log_out(objectGlavni.optBoolean(f.logout), getActivity());
            }
        } catch (Exception e) {
            lv.setVisibility(View.INVISIBLE);
            layout_date.setVisibility(View.GONE);
            search_view.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            nodata.setText(getResources().getString(R.string.internet_conn));
        }
    }

    /**
     * Turns each JSON object into an mKcSrbija row in listDataSerbia; if an element is malformed,
     * the loop stops, rows already parsed stay and the nodata text is made visible.
     */
    public ArrayList<mKcSrbija> getList(JSONArray arrayDana) {
        ArrayList<mKcSrbija> list = new ArrayList<>();
        try {
            for (int i = 0; i < arrayDana.length(); i++) {
                mKcSrbija item;
                JSONObject objekat = arrayDana.getJSONObject(i);
                item = new mKcSrbija(objekat);
                listDataSerbia.add(item);
            }
        } catch (Exception e) {
            nodata.setVisibility(View.VISIBLE);
        }
        return list;
    }

    /**
     * Replaces the shared date list with the reply's dates, shows the first one and binds both
     * arrows to Serbian reloads. An empty date list makes list.get(0) throw, and displayData's
     * catch then shows the connection message.
     */
    public void displayDatesKretanjeCena(ArrayList<String> list_dates) {
        list.clear();
        list.addAll(list_dates);
        date_count = list.size();
        date_position = 0;
        layout_date.setVisibility(View.VISIBLE);
        // Index 0 cannot go further right, so the right arrow starts hidden.
        change_right.setVisibility(View.INVISIBLE);
        date.setText(list.get(date_position));
        System.out.println(date_position + " change datum => 1 => " + list.get(date_position));
        change_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arrowEnabled(false);

                // Moving left is allowed while an entry exists at a higher index: with 3 dates,
                // index 0 goes to 1 and 1 goes to 2, and at 2 the toast shows and nothing loads.
                if (date_position < date_count - 1) {
                    date_position++;
                    date.setText(list.get(date_position));
                    System.out.println(" change datum => 2 => ");
                    System.out.println(date_position + " change datum => 2 => " + list.get(date_position));
                    // The load passes have_date true so the reply does not reset the list or move
                    // the index back to 0.
                    loadDataKretanjeCena(list.get(date_position), true);
                    System.out.println(date_position + " change datum => 3 => " + list.get(date_position));
                } else {
                    Toast.makeText(context, "no more to left", Toast.LENGTH_SHORT).show();
                }
                // Runs straight after starting the load, so the arrows already reflect the new
                // index while the request is pending.
                arrowVisibility();
            }
        });
        change_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arrowEnabled(false);
                // Moving right lowers the index and stops at 0, the first date the server
                // returned.
                if (date_position > 0) {
                    date_position--;
                    date.setText(list.get(date_position));
                    System.out.println(" change datum => 2.2 => ");
                    loadDataKretanjeCena(list.get(date_position), true);
                } else {
                    Toast.makeText(context, "no more to right", Toast.LENGTH_SHORT).show();
                }
                arrowVisibility();
            }
        });
    }

    /**
     * Opens the date offered by the empty-day button: it shows that date, points the index at the
     * matching entry and loads it without rebuilding the list.
     */
    public void seePrevisionKretanjeCena(String date_visualization) {
        date.setText(date_visualization);
        // The search does not stop at the first hit, so the index ends on the last entry
        // containing the given text; with no match the index keeps its old value.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).contains(date_visualization)) {
                date_position = i;
            }
        }
        arrowVisibility();
        loadDataKretanjeCena(date_visualization, true);
    }


    // ----------------------------------------------------------------
    // ------------------- KRETANJE CENA FJUCERSI ---------------------
    // ----------------------------------------------------------------
    public void loadDataPriceReport(final String date, final boolean have_date) {
        berza_fjucersi.setBackgroundColor(getResources().getColor(R.color.selectedButton));
        berza_srpska.setBackgroundColor(getResources().getColor(R.color.unselectedButton));
        berza_fjucersi.setTextColor(Color.WHITE);
        berza_srpska.setTextColor(Color.BLACK);
        swipe.setVisibility(View.GONE);
        top_text.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.VISIBLE);
        // A new list is created and emptied, and the container is cleared, so the screen starts
        // blank while the request runs.
        listDataPriceReport = new ArrayList<mPriceReportPreview>();
        lv.setVisibility(View.GONE);
        search_view.setQuery(null, false);
        search_view.clearFocus();
        search_view.setVisibility(View.GONE);
        nodata.setVisibility(View.INVISIBLE);
        btn_see_prevision.setVisibility(View.GONE);
        // The scroll area stays hidden until a reply with at least one row makes it visible again.
        scrollView.setVisibility(View.GONE);
        listDataPriceReport.clear();
        layout_realization.removeAllViews();
        layout_realization.setVisibility(View.VISIBLE);
        swipeLayout.setRefreshing(true);
        arrowEnabled(false);
        // lv was just hidden, so the placeholder image shows and the search field stays hidden
        // until the reply.
        if (lv.getVisibility() != View.VISIBLE) {
            image_holder.setVisibility(View.VISIBLE);
            search_view.setVisibility(View.INVISIBLE);
            nodata.setVisibility(View.INVISIBLE);
        }
        innerResponse responseCallback = new innerResponse() {
            public void asyncResponse(String response) throws JSONException {
                System.out.println("RESPONSE get PriceReport => " + response);
                image_holder.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                arrowEnabled(true);
                // An earlier load's reply may have filled them meanwhile.
                listDataPriceReport.clear();
                layout_realization.removeAllViews();
                displayDataPriceReport(response, have_date);
            }
        };

        HashMap<String, String> params = new HashMap<>();
        params.putAll(f.get_post_data());

        System.out.println("POST get PriceReport => " + params);
        new InnerAsync(responseCallback, null, params).execute(getResources().getString(R.string.www_api) + getResources().getString(R.string.get_price_reports));
    }

    /**
     * Parses the price-report reply; on success with rows it shows the scroll area and builds the
     * rows, otherwise it shows msg, and any parse failure shows the connection message.
     */
    public void displayDataPriceReport(String objectText, boolean have_date) {
        try {
            JSONObject objectGlavni = new JSONObject(objectText);
            String status = objectGlavni.getString("status");
            String msg = objectGlavni.getString("msg");
            // Unlike the Serbian reply, the top-level status here is compared with f.success.
            if (status.equals(f.success)) {
                JSONObject data = objectGlavni.getJSONObject("data");
                // Reports have no date navigation, so the date bar and the search field are hidden
                // and arrowVisibility only updates the arrows from the shared index.
                layout_date.setVisibility(View.GONE);
                search_view.setVisibility(View.GONE);
                arrowVisibility();
                // addAll relies on the list having been emptied when the reply came; otherwise
                // rows would add to the previous reply's rows.
                listDataPriceReport.addAll(getListPriceReport(data.getJSONArray("data")));
                if (listDataPriceReport.size() > 0) {
                    nodata.setVisibility(View.INVISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                    displayLayoutPriceReport(listDataPriceReport);
                } else {
                    layout_realization.setVisibility(View.GONE);
                    lv.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                    nodata.setText(msg);
                }
            } else {
                // A failed status hides the report content and the date bar, shows msg and passes
                // the logout flag, false when absent, to f.log_out.
                layout_realization.setVisibility(View.GONE);
                lv.setVisibility(View.GONE);
                layout_date.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                nodata.setText(msg);
                f.log_out(objectGlavni.optBoolean(f.logout), getActivity());
            }

        } catch (Exception e) {
            System.out.println("Catch displayDataPriceReport => ");
            layout_date.setVisibility(View.GONE);
            // The spinner is also stopped here, although the response callback has already stopped
            // it before parsing.
            swipeLayout.setRefreshing(false);
            layout_realization.setVisibility(View.GONE);
            lv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            nodata.setText(getResources().getString(R.string.internet_conn));
        }
    }

    /**
     * Builds one mPriceReportPreview per JSON object; a bad element stops the loop and only the
     * rows parsed before it are returned.
     */
    public ArrayList<mPriceReportPreview> getListPriceReport(JSONArray arrayDana) {
        ArrayList<mPriceReportPreview> list = new ArrayList<>();
        try {
            for (int i = 0; i < arrayDana.length(); i++) {
                JSONObject objekat = arrayDana.getJSONObject(i);
                list.add(new mPriceReportPreview(objekat));
            }
        } catch (Exception e) {
            System.out.println("Catch get list PriceReport");
        }
        return list;
    }

    /**
     * Inflates one row per report into layout_realization and ends with a footer holding
     * bottom_note_realization, the note stored by the last successful realization reply.
     */
    public void displayLayoutPriceReport(ArrayList<mPriceReportPreview> list) {
        for (int i = 0; i < list.size(); i++) {
            mPriceReportPreview item = list.get(i);
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.item_price_report_preview, null);
            // Rows alternate backgrounds by index: 0, 2, 4 get background_main and 1, 3, 5 get
            // white.
            if (i % 2 == 0) {
                view.setBackground(ContextCompat.getDrawable(context, R.color.background_main));
            } else {
                view.setBackground(ContextCompat.getDrawable(context, R.color.white));
            }

            TextView title = view.findViewById(R.id.title);
            TextView text = view.findViewById(R.id.text);
            TextView date = view.findViewById(R.id.date);
            TextView status = view.findViewById(R.id.status);

            title.setText(item.getTitle());
            // The message is treated as HTML, so tags in it are rendered rather than shown as
            // text.
            text.setText(Html.fromHtml(item.getMessage()));
            date.setText(item.getDate());
            status.setText(item.getStatus());

            layout_realization.addView(view);
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View footerView = inflater.inflate(R.layout.item_list_foote_view_kretanje_cena, null, false);
        TextView text_view = (TextView) footerView.findViewById(R.id.text);
        text_view.setText(bottom_note_realization);
        layout_realization.addView(footerView);
    }


    // ----------------------------------------------------------------
    // ------------------- REALIZACIJA CENA FJUCERSI ------------------
    // ----------------------------------------------------------------
    public void loadDataRealization(final String date, final boolean have_date) {
        berza_fjucersi.setBackgroundColor(getResources().getColor(R.color.selectedButton));
        berza_srpska.setBackgroundColor(getResources().getColor(R.color.unselectedButton));
        berza_fjucersi.setTextColor(Color.WHITE);
        berza_srpska.setTextColor(Color.BLACK);
        swipe.setVisibility(View.GONE);
        top_text.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.VISIBLE);
        // The list is made new at each load, so rows from an earlier reply are gone before this
        // reply's rows are added.
        listDataRealization = new ArrayList<mRealization>();
        lv.setVisibility(View.GONE);
        search_view.setQuery(null, false);
        search_view.clearFocus();
        search_view.setVisibility(View.GONE);
        nodata.setVisibility(View.INVISIBLE);
        btn_see_prevision.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        listDataRealization.clear();
        // The container is emptied now, so rows from the last screen do not stay visible during
        // the request.
        layout_realization.removeAllViews();
        layout_realization.setVisibility(View.VISIBLE);
        swipeLayout.setRefreshing(true);
        arrowEnabled(false);
        if (lv.getVisibility() != View.VISIBLE) {
            image_holder.setVisibility(View.VISIBLE);
            search_view.setVisibility(View.INVISIBLE);
            nodata.setVisibility(View.INVISIBLE);
        }
        // Stops the spinner and makes the arrows clickable before parsing, the same order as the
        // other two loads.
        innerResponse responseCallback = new innerResponse() {
            public void asyncResponse(String response) throws JSONException {
                System.out.println("RESPONSE get realization => " + response);
                image_holder.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                arrowEnabled(true);
                displayDataRealization(response, have_date);
            }
        };

        HashMap<String, String> params = new HashMap<>();
        params.putAll(f.get_post_data());
        params.put("date", date);
        params.put("articles", Manager.getInstance().getArticleArray().toString());
        params.put("sub_articles", Manager.getInstance().getSubArticleArray().toString());
        params.put("skip_empty", f.io.getSettingBool(context, "skip_empty") ? "true" : "false");

        System.out.println("POST get realization => " + params);
        new InnerAsync(responseCallback, null, params).execute(getResources().getString(R.string.www_api) + getResources().getString(R.string.get_realization));
    }

    /**
     * Parses a realization reply; it follows the Serbian flow, but stores the notes in fields and
     * builds views itself, and its search filters those views through filterList rather than an
     * adapter.
     */
    public void displayDataRealization(String objectText, boolean have_date) {
        try {
            JSONObject objectGlavni = new JSONObject(objectText);
            String status = objectGlavni.getString("status");
            String msg = objectGlavni.getString("msg");
            if (status.equals(f.success)) {
                JSONObject data = objectGlavni.getJSONObject("data");
                String status_display = data.getString("status_display");
                // Only a load without a date replaces the shared date list and binds the arrows to
                // realization reloads.
                if (!have_date) {
                    JSONArray array_dates = data.getJSONArray("dates");
                    displayDatesRealization(f.getArrayDates(array_dates));
                }
                if (status_display.equals(f.success)) {
                    // The notes are stored before rows are built, because displayLayoutRealization
                    // reads both fields and filterList calls it again later.
                    JSONObject object_text = data.getJSONObject("text");
                    top_note_realization = object_text.getString("top_note");
                    bottom_note_realization = object_text.getString("bottom_note");
                    listDataRealization.addAll(getListRealization(data.getJSONArray("data")));
                    if (listDataRealization.size() > 0) {
                        nodata.setVisibility(View.INVISIBLE);
                        scrollView.setVisibility(View.VISIBLE);
                        displayLayoutRealization(listDataRealization);
                        search_view.setVisibility(View.VISIBLE);
                        search_view.setQueryHint("Pretraži...");
                        search_view.onActionViewExpanded();
                        search_view.clearFocus();
                        // Each keystroke rebuilds the views from the full listDataRealization, so
                        // deleting text brings rows back.
                        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String query) {
                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String newText) {
                                filterList(listDataRealization, newText);
                                return false;
                            }
                        });
                    } else {
                        layout_realization.setVisibility(View.GONE);
                        lv.setVisibility(View.GONE);
                        layout_date.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                        nodata.setText(msg);
                    }
                } else {
                    lv.setVisibility(View.INVISIBLE);
                    layout_date.setVisibility(View.VISIBLE);
                    search_view.setVisibility(View.GONE);
                    JSONObject empty_button = data.getJSONObject("empty_button");
                    String text = empty_button.getString("text");
                    // This local string hides the date TextView field inside this block; the click
                    // handler captures it.
                    String date = empty_button.getString("date");
                    String btn_text = empty_button.getString("btn_text");
                    nodata.setVisibility(View.VISIBLE);
                    btn_see_prevision.setVisibility(View.VISIBLE);
                    nodata.setText(text);
                    btn_see_prevision.setText(btn_text);
                    btn_see_prevision.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            seePrevisionRealization(date);
                        }
                    });
                }
                // Arrows are matched to the current index after every successful reply, whichever
                // branch ran.
                arrowVisibility();
            } else {
                layout_realization.setVisibility(View.GONE);
                lv.setVisibility(View.GONE);
                layout_date.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                nodata.setText(msg);
                // The logout flag, false when the key is missing, goes to f.log_out together with
                // the activity.
                f.log_out(objectGlavni.optBoolean(f.logout), getActivity());
            }

        } catch (Exception e) {
            System.out.println("Catch realization => ");
            layout_date.setVisibility(View.GONE);
            swipeLayout.setRefreshing(false);
            layout_realization.setVisibility(View.GONE);
            lv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            nodata.setText(getResources().getString(R.string.internet_conn));
        }
    }

    /**
     * One mRealization per JSON object; a malformed element stops the loop and returns only the
     * rows parsed before it.
     */
    public ArrayList<mRealization> getListRealization(JSONArray arrayDana) {
        ArrayList<mRealization> list = new ArrayList<>();
        try {
            for (int i = 0; i < arrayDana.length(); i++) {
                JSONObject objekat = arrayDana.getJSONObject(i);
                list.add(new mRealization(objekat));
            }
        } catch (Exception e) {
            System.out.println("Catch get list realization");
        }
        return list;
    }

    /**
     * Appends one card per realization item to layout_realization, each with a nested list of its
     * articles, then a footer with the bottom note; callers must clear the container first or
     * cards add up.
     */
    public void displayLayoutRealization(ArrayList<mRealization> list) {
        // The top note is set again on each call, so it stays visible after a search rebuild.
        top_text.setVisibility(View.VISIBLE);
        top_text.setText(top_note_realization);
        for (mRealization item : list) {
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.realizacija_listview_layout, null);
            TextView category_name = view.findViewById(R.id.artikal);
            TextView category_description = view.findViewById(R.id.artikalOpis);
            TextView payment_option = view.findViewById(R.id.payment_option);
            TextView minPrice = view.findViewById(R.id.minPrice);
            TextView maxPrice = view.findViewById(R.id.maxPrice);
            TextView quantity = view.findViewById(R.id.kolicina);
            TextView pounder = view.findViewById(R.id.ponder);
            LinearLayout layout_articles = view.findViewById(R.id.layout_articles);

            category_name.setText(item.getCategory());
            category_description.setText(item.getItem());
            payment_option.setText(item.getPayment_option());
            // The payment line is hidden when its text is exactly the empty string and shown
            // otherwise.
            payment_option.setVisibility(item.getPayment_option().equals("") ? View.GONE : View.VISIBLE);
            minPrice.setText(item.getMin_price());
            maxPrice.setText(item.getMax_price());
            quantity.setText(item.getQuantity());
            pounder.setText(item.getPounder());

            // Each article row comes after a divider, so a card with two articles gets divider,
            // row, divider, row inside layout_articles.
            for (mRealizationArticles article : item.getList()) {
                LayoutInflater inflaterArticle = getLayoutInflater();
                View view_articles = inflaterArticle.inflate(R.layout.layout_realization_articles, null);

                TextView article_quantity = view_articles.findViewById(R.id.quantity);
                TextView article_price = view_articles.findViewById(R.id.price);
                TextView article_cities = view_articles.findViewById(R.id.cities);

                article_quantity.setText(article.getQuantity());
                article_price.setText(article.getPrice());
                article_cities.setText(article.getCities());

                layout_articles.addView(getLayoutInflater().inflate(R.layout.layout_divider, null));
                layout_articles.addView(view_articles);
            }

            layout_realization.addView(view);
        }

        // The footer is added after all cards, so it stays last, also after filtering.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View footerView = inflater.inflate(R.layout.item_list_foote_view_kretanje_cena, null, false);
        TextView text_view = (TextView) footerView.findViewById(R.id.text);
        text_view.setText(bottom_note_realization);
        layout_realization.addView(footerView);
    }

    /**
     * Same date navigation as displayDatesKretanjeCena, but the arrows reload realization data;
     * calling it replaces the Serbian arrow handlers, since both share the same views and fields.
     */
    public void displayDatesRealization(ArrayList<String> list_dates) {
        list.clear();
        list.addAll(list_dates);
        date_count = list.size();
        date_position = 0;
        layout_date.setVisibility(View.VISIBLE);
        // Index 0 is the first date, so only the left arrow can be used right after a rebuild.
        change_right.setVisibility(View.INVISIBLE);
        date.setText(list.get(date_position));
        System.out.println(date_position + " change datum => 1 => " + list.get(date_position));
        change_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arrowEnabled(false);
                // With 4 dates the left arrow walks the index 0, 1, 2, 3; at 3 it only shows the
                // toast.
                if (date_position < date_count - 1) {
                    date_position++;
                    date.setText(list.get(date_position));
                    System.out.println(" change datum => 2 => ");
                    System.out.println(date_position + " change datum => 2 => " + list.get(date_position));
                    // have_date true keeps the shared list and index from being reset by this
                    // reply.
                    loadDataRealization(list.get(date_position), true);
                    System.out.println(date_position + " change datum => 3 => " + list.get(date_position));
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
                // The right arrow walks the index back toward 0 and refuses to go below it.
                if (date_position > 0) {
                    date_position--;
                    date.setText(list.get(date_position));
                    System.out.println(" change datum => 2.2 => ");
                    loadDataRealization(list.get(date_position), true);
                } else {
                    Toast.makeText(context, "no more to right", Toast.LENGTH_SHORT).show();
                }
                arrowVisibility();
            }
        });
    }

    /**
     * Shows the date from the empty-day button, moves the index to the last list entry containing
     * that text, unchanged if none does, and loads realization data for it without rebuilding the
     * dates.
     */
    public void seePrevisionRealization(String date_visualization) {
        date.setText(date_visualization);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).contains(date_visualization)) {
                date_position = i;
            }
        }
        arrowVisibility();
        loadDataRealization(date_visualization, true);
    }

    /**
     * Rebuilds the realization cards for a search: an empty query shows every item, otherwise only
     * items whose category or item text contains the query.
     */
    public void filterList(ArrayList<mRealization> list, String query) {
        // The container is cleared first because displayLayoutRealization only appends; with no
        // match it stays empty apart from the toast.
        layout_realization.removeAllViews();
        if (query.length() > 0) {
            ArrayList<mRealization> item_filtered = new ArrayList<>();
            for (mRealization item : list) {
                // Both sides are lower-cased and passed through f.strNormalizatio before the
                // contains check, so matching ignores case and whatever that helper normalizes.
                String category_name = f.strNormalizatio(item.getCategory().toLowerCase());
                String description = f.strNormalizatio(item.getItem().toLowerCase());
                String normalized_query = f.strNormalizatio(query.toLowerCase());
                if (category_name.contains(normalized_query) || description.contains(normalized_query)) {
                    item_filtered.add(item);
                }
            }
            if (item_filtered.size() > 0) {
                displayLayoutRealization(item_filtered);
            } else {
                Toast.makeText(context, "za izabrani kriteriju nema rezultata pretrage", Toast.LENGTH_SHORT).show();
            }
        } else {
            displayLayoutRealization(list);
        }
    }

    /**
     * Each time the tab becomes visible the Serbian view reloads from its default date; before
     * onCreateView the context is null and the call is skipped, since the widgets are not bound
     * yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && context != null) {
            loadDataKretanjeCena("", false);
        }
    }

    /**
     * Left shows while a higher index exists and right while the index is above 0: with 3 dates,
     * index 0 shows left only, 1 shows both and 2 shows right only. With no dates both stay
     * hidden.
     */
    public void arrowVisibility() {
        if (date_position < date_count - 1) {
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
     * Only clickability changes, not visibility, so arrows stay on screen during a request while
     * taps on them do nothing.
     */
    public void arrowEnabled(boolean enable) {
        change_left.setClickable(enable);
        change_right.setClickable(enable);
    }
}

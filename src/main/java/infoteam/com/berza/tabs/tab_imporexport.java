/*
 * Fragment tab that fetches import/export report entries from the API and shows each one as an
 * inflated row whose button opens the report's PDF. onCreateView binds the views through elementID
 * and wires the reports button and both swipe layouts to loadDataImportExportReport. Loads also
 * run from onActivityCreated and whenever the tab becomes visible. A load resets the screen and
 * posts Function's post data through InnerAsync. The reply goes to displayDataImportExportReport,
 * which checks the status, builds rows with getListImportExportReport and
 * displayLayoutImportExportReport, and fills the description box through displayDescHolder.
 * listDataImportExportReport and layout_reports are shared state that both the load and its reply
 * empty.
 */
package infoteam.com.berza.tabs;

import android.content.Context;
import android.content.Intent;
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

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.Function;
import infoteam.com.berza.PDFPreview;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mImportExportReportPreview;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tab_imporexport extends Fragment {

    private ImageView image_holder;

    private LinearLayout layout_reports;
    LinearLayout desc_holder;
    private Context context;
    private ListView lv;
    Function f;
    private SearchView search_view;
    private TextView top_text;
    private ImageView change_left,change_right;


    private Button btn_reports, btn_see_prevision;

    /**
     * Each load hides swipe and shows swipeLayout, yet both are wired to the same reload.
     */
    private SwipeRefreshLayout swipe = null, swipeLayout = null;


    private ArrayList<String> list = new ArrayList<>();

    private TextView nodata;


    private NestedScrollView scrollView;


    private LinearLayout layout_date;

    private TextView date;

    /**
     * Only arrowVisibility reads these; with both still at 0, the date arrows stay hidden.
     */
    int date_count = 0, date_position = 0;

    private boolean haveFooter = false;

    String bottom_note_realization = "";
    /**
     * Replaced at the start of each load and cleared again by the reply before the parsed rows are
     * appended, so it holds only the latest reply's items.
     */
    private ArrayList<mImportExportReportPreview> listDataImportExportReport = new ArrayList<>();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so the views bound by elementID exist when the first load
        // touches them.
        loadDataImportExportReport("", false);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context comes from container; setUserVisibleHint uses it to tell whether the views are
        // bound, and viewPDF uses it to start PDFPreview.
        context = container.getContext();
        f = new Function(context);
        View v = inflater.inflate(R.layout.tab_importexport, container, false);

        // This must run before the listeners below, because they dereference btn_reports, swipe
        // and swipeLayout.
        elementID(v);

        btn_reports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadDataImportExportReport("", false);

            }
        });


        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDataImportExportReport("", false);
            }
        });


        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDataImportExportReport("", false);
            }
        });


        return v;
    }

    /**
     * Binds every view field from R.layout.tab_importexport; the load and display methods
     * dereference these fields without null checks.
     */
    public void elementID(View view) {
        btn_reports = view.findViewById(R.id.btn_reports);
        desc_holder = view.findViewById(R.id.desc_holder);
        scrollView = view.findViewById(R.id.scrollview_realization);
        layout_reports = view.findViewById(R.id.layout_reports);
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

    /**
     * Resets every view and empties the list before each request, and the reply empties them
     * again, so a reload never shows stale or duplicated rows.
     */
    public void loadDataImportExportReport(final String type,final boolean haveDate) {

        // The reports button is styled as selected but hidden, and the list area inside
        // swipeLayout takes its place.
        btn_reports.setVisibility(View.GONE);
        btn_reports.setBackgroundColor(getResources().getColor(R.color.selectedButton));
        btn_reports.setTextColor(Color.WHITE);

        swipe.setVisibility(View.GONE);
        top_text.setVisibility(View.GONE);

        swipeLayout.setVisibility(View.VISIBLE);


        listDataImportExportReport = new ArrayList<>();
        lv.setVisibility(View.GONE);
        search_view.setQuery(null, false);
        search_view.clearFocus();
        search_view.setVisibility(View.GONE);
        nodata.setVisibility(View.INVISIBLE);
        btn_see_prevision.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        listDataImportExportReport.clear();
        layout_reports.removeAllViews();
        layout_reports.setVisibility(View.VISIBLE);
        // The spinner and the disabled arrows mark a request in flight; the reply undoes both
        // before it parses anything.
        swipeLayout.setRefreshing(true);
        arrowEnabled(false);

        // lv was set to GONE a few lines above, so this branch runs on every load and shows
        // image_holder until the reply hides it.
        if (lv.getVisibility() != View.VISIBLE) {
            image_holder.setVisibility(View.VISIBLE);
            search_view.setVisibility(View.INVISIBLE);
            nodata.setVisibility(View.INVISIBLE);
        }

        // The reply callback receives the raw response string that InnerAsync passes back.
        innerResponse delegate = new innerResponse() {
            @Override
            public void asyncResponse(String response) throws JSONException {

                System.out.println("RESPONSE get ImportExportReport => " + response);

                // The loading state is cleared before parsing, so it is undone even when the parse
                // below throws.
                image_holder.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                arrowEnabled(true);
                // An earlier load's reply may have filled them meanwhile.
                listDataImportExportReport.clear();
                layout_reports.removeAllViews();
                displayDataImportExportReport(response, haveDate);

            }
        };

        // The request body is a new map that holds the entries of f.get_post_data(); nothing else
        // is added.
        HashMap<String, String> post = new HashMap<>();
        post.putAll(f.get_post_data());

        System.out.println("POST get ImportExportReport => " + post);

        // The endpoint URL is the www_api string resource followed by the
        // get_import_export_reports resource.
        new InnerAsync(delegate, null, post).execute(getResources().getString(R.string.www_api) + getResources().getString(R.string.get_import_export_reports));
    }

    public void displayDataImportExportReport(String response, boolean haveDate) {

        try {


            //convert server response string to JSONObject
            JSONObject json = new JSONObject(response);

            //Get response status
            String newStatus = json.getString("status");
            // getString throws if msg is absent, which sends even a success reply into the catch
            // and its connection-error text.
            String newMsg = json.getString("msg");

            //Check response status is success
            if (newStatus.equals(f.success)) {

                // The success branch needs data.data as an array and data.desc_holder as an
                // object; a missing desc_holder throws only after the rows are inflated, and the
                // catch then hides layout_reports.
                JSONObject data = json.getJSONObject("data");
                layout_date.setVisibility(View.GONE);
                search_view.setVisibility(View.GONE);
                // With date_count and date_position both at 0, the tests 0 < -1 and 0 > 0 fail, so
                // both arrows become invisible.
                arrowVisibility();
                JSONArray array = data.getJSONArray("data");
                // getListImportExportReport swallows parse errors, so a malformed element only
                // shortens the list here instead of failing the reply.
                listDataImportExportReport.addAll(getListImportExportReport(array));
                // An empty data array leaves the list empty, so nodata shows the server's msg in
                // place of rows.
                if (listDataImportExportReport.size() > 0) {
                    nodata.setVisibility(View.INVISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                    displayLayoutImportExportReport(listDataImportExportReport);
                } else {
                    layout_reports.setVisibility(View.GONE);
                    lv.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                    nodata.setText(newMsg);
                }
                // This local shadows the desc_holder field; displayDescHolder reads this JSON and
                // fills the field's view.
                JSONObject desc_holder = data.getJSONObject("desc_holder");
                displayDescHolder(desc_holder);
            } else {
                layout_reports.setVisibility(View.GONE);
                lv.setVisibility(View.GONE);
                layout_date.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                nodata.setText(newMsg);

                // optBoolean gives false when the key named by f.logout is absent, so log_out
                // receives false unless the reply sets that key.
                f.log_out(json.optBoolean(f.logout), getActivity());
            }

        } catch (Exception ee) {
            // Any parse failure, including a missing required key, lands here and shows the
            // internet-connection string in place of the server message.
            System.out.println("Catch displayDataImportExportReport => ");
            layout_date.setVisibility(View.GONE);
            swipeLayout.setRefreshing(false);
            layout_reports.setVisibility(View.GONE);
            lv.setVisibility(View.GONE);


            nodata.setVisibility(View.VISIBLE);
            nodata.setText(getResources().getString(R.string.internet_conn));
        }
    }


    public ArrayList<mImportExportReportPreview> getListImportExportReport(JSONArray array) {
        // Builds one mImportExportReportPreview per array element, in order. The first element
        // that throws ends the loop, and the items parsed before it are still returned: if element
        // 2 of 4 fails, the list holds elements 0 and 1.
        ArrayList<mImportExportReportPreview> list = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                mImportExportReportPreview item = new mImportExportReportPreview(object);
                list.add(item);
            }
        } catch (Exception e) {
            System.out.println("Catch get list ImportExportReport");
        }
        return list;
    }


    public void displayLayoutImportExportReport(ArrayList<mImportExportReportPreview> list) {

        // Rows are added in list order, and item is final, so each button's lambda opens that
        // row's own file link.
        for (final mImportExportReportPreview item : list) {

            /* inflate clean layout */
            View layout = getLayoutInflater().inflate(R.layout.item_list_import_export_report_preview, null);

            TextView title = layout.findViewById(R.id.title);
            TextView file_type_text = layout.findViewById(R.id.file_type_text);
            // This local date shadows the date field of the fragment.
            TextView date = layout.findViewById(R.id.date);
            Button file_link = layout.findViewById(R.id.btn_file_link);


            title.setText(item.getTitle());
            date.setText(item.getDate());
            file_type_text.setText(item.getFile_type_text());
            file_link.setText(item.getFile_btn_text());

            file_link.setOnClickListener(v -> viewPDF(item.getFile_link()));

            layout_reports.addView(layout);
        }

    }


    public void displayDescHolder(JSONObject json) {

        try {

            // display defaults to false when absent, but the three getString calls below throw on
            // a missing key before display is checked, so the catch then leaves desc_holder's
            // visibility unchanged.
            Boolean display = json.optBoolean("display", false);

            String description = json.getString("description");
            String btn_text = json.getString("btn_text");
            String btn_link = json.getString("btn_link");

            if (display) {
                desc_holder.setVisibility(View.VISIBLE);

                TextView txtDescription = (TextView) desc_holder.findViewById(R.id.description);
                Button btn = (Button) desc_holder.findViewById(R.id.btn_search);
                txtDescription.setText(description);
                btn.setText(btn_text);

                // An empty link hides the button and attaches no click listener.
                if (btn_link.equals("")) {
                    btn.setVisibility(View.GONE);
                } else {
                    btn.setVisibility(View.VISIBLE);
                    btn.setOnClickListener(v -> openUrl(btn_link));
                }

            } else {
                desc_holder.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            System.out.println("ImportExportReportPreviewActivity / displayDescHolder => catch");
        }


    }


    /**
     * Delegates to Function.openUrl with the description button's link.
     */
    public void openUrl(final String url) {
        f.openUrl(url);
    }

    public void viewPDF(final String url) {

        // PDFPreview receives the report's file link under the extra key link_pdf.
        Intent i = new Intent(context, PDFPreview.class);
        i.putExtra("link_pdf", url);
        context.startActivity(i);

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // context is set only in onCreateView, so a non-null value means elementID has bound the
        // views the load uses; a visibility change before that is skipped, and onActivityCreated
        // covers the first load.
        if (isVisibleToUser && context != null) {
            loadDataImportExportReport("", false);
        }
    }


    /**
     * date_position counts from 0 up to date_count - 1. The left arrow shows while a higher
     * position remains, and the right arrow while the position is above 0. With date_count 3 and
     * position 1, both show; at position 2, only the right one does.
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
     * This toggles only clickability; arrowVisibility handles visibility.
     */
    public void arrowEnabled(boolean enabled) {
        change_left.setClickable(enabled);
        change_right.setClickable(enabled);
    }


}

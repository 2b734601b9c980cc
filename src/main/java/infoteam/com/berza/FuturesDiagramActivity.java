/*
 * Shows line charts for one of two data sources, chosen with two toggle buttons and by the
 * page_berza extra. loadData colours the buttons for the current source and calls loadDataDiagram.
 * That method posts the common fields plus skip_empty to the chosen endpoint through InnerAsync.
 * The reply goes to displayDataDiagram, which parses it into mFutureDiagram items. displayDiagram
 * then inflates a chart and a footer per item into layout_berza. The buttons and swipe-to-refresh
 * only change pageBerza and reload, so pageBerza, listDataDiagram and layout_berza are the state
 * shared across these steps.
 */
package infoteam.com.berza;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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

import infoteam.com.berza.model.mDiagram;
import infoteam.com.berza.model.mFutureDiagram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FuturesDiagramActivity extends AppCompatActivity {
    FloatingActionButton fab_diagram;
    private Button btn_berza, btn_milano;
    private LinearLayout layout_berza;
    public TextView nodata;
    /**
     * This list holds the parsed items of the latest reply only; it is cleared before each request
     * and again when the reply arrives.
     */
    private ArrayList<mFutureDiagram> listDataDiagram = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True selects the first endpoint and button. It starts true, but onCreate overwrites it from
     * the intent extra, which defaults to false.
     */
    boolean pageBerza = true;
    Function function;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_futures_diagram);
        function = new Function(this);
        this.elementID();
        // The extra is read before the first loadData, so the first request already uses the
        // requested source.
        pageBerza = this.getIntent().getBooleanExtra("page_berza", false);
        loadData();
        this.btn_berza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageBerza = true;
                loadData();
            }
        });
        this.btn_milano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageBerza = false;
                loadData();
            }
        });
        // A refresh reloads whichever source pageBerza currently selects.
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        this.display_fab_diagram();
    }
    public void elementID() {
        this.btn_berza = findViewById(R.id.btn_berza);
        this.btn_milano = findViewById(R.id.btn_milano);
        this.layout_berza = findViewById(R.id.layout_berza);
        this.nodata = findViewById(R.id.nodata);
        this.fab_diagram = findViewById(R.id.fab_diagram);
        this.swipeRefreshLayout = findViewById(R.id.swiper);
    }
    public void display_fab_diagram() {
        this.fab_diagram.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.ColorPrimary)));
        this.fab_diagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    public void loadData() {
        // The selected button gets the selected colour and white text, and the other gets the
        // unselected colour and black text.
        if (pageBerza) {
            this.btn_milano.setBackgroundColor(getResources().getColor(R.color.unselectedButton));
            this.btn_berza.setBackgroundColor(getResources().getColor(R.color.selectedButton));
            this.btn_milano.setTextColor(Color.BLACK);
            this.btn_berza.setTextColor(Color.WHITE);
        } else {
            this.btn_berza.setBackgroundColor(getResources().getColor(R.color.unselectedButton));
            this.btn_milano.setBackgroundColor(getResources().getColor(R.color.selectedButton));
            this.btn_berza.setTextColor(Color.BLACK);
            this.btn_milano.setTextColor(Color.WHITE);
        }
        this.loadDataDiagram();
    }
    public void loadDataDiagram() {

        // The list and views are cleared before each request and again at its reply, so switching
        // source or refreshing never appends to old charts.
        listDataDiagram = new ArrayList<>();
        this.layout_berza.removeAllViews();
        this.nodata.setVisibility(View.INVISIBLE);
        this.swipeRefreshLayout.setRefreshing(true);
        innerResponse innerResponse = new innerResponse() {
            @Override
            public void asyncResponse(String response) throws JSONException {
                System.out.println("RESPONSE fjucersi diagram => " + response);
                swipeRefreshLayout.setRefreshing(false);
                listDataDiagram.clear();
                layout_berza.removeAllViews();
                displayDataDiagram(response);
            }
        };
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.putAll(function.get_post_data());
        // Sends the stored skip_empty flag as the text "true" or "false"; a missing flag is sent
        // as "false".
        hashMap.put("skip_empty", function.io.getSettingBool(FuturesDiagramActivity.this, "skip_empty") ? "true" : "false");
        String link;
        // Picks the endpoint path from pageBerza; it is appended to the www_api base when the
        // request runs.
        if (pageBerza) {
            link = getResources().getString(R.string.get_futures_diagram);
        } else {
            link = getResources().getString(R.string.get_excange_stock_diagram);
        }
        // only the keys are logged, the values contain the session token
        System.out.println("POST fjucersi diagram => " + hashMap.keySet());
        System.out.println("POST fjucersi diagram link => " + getResources().getString(R.string.www_api) + link);
        new InnerAsync(innerResponse, null, hashMap).execute(getResources().getString(R.string.www_api) + link);
    }
    public void displayDataDiagram(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            String msg = jsonObject.getString("msg");
            // Only status "success" is parsed. Any other status shows the server message and may
            // log out.
            if (status.equals("success")) {
                JSONArray data = jsonObject.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    listDataDiagram.add(new mFutureDiagram(item));
                }
                // A success reply with an empty data array shows the server message instead of
                // charts.
                if (listDataDiagram.size() > 0) {
                    displayDiagram(listDataDiagram);
                } else {
                    nodata.setVisibility(View.VISIBLE);
                    nodata.setText(msg);
                }
            } else {
                nodata.setVisibility(View.VISIBLE);
                nodata.setText(msg);
                // Logs out only when the reply holds true under the key named by function.logout.
                // A missing key reads as false, so the user stays.
                function.log_out(jsonObject.optBoolean(function.logout), this);

            }
        } catch (Exception ex) {
            // This also catches failures while building charts, such as a bad colour string,
            // because displayDiagram runs inside this try. Each case shows the connection message
            // and hides the chart area.
            this.swipeRefreshLayout.setRefreshing(false);
            nodata.setVisibility(View.VISIBLE);
            layout_berza.setVisibility(View.GONE);
            nodata.setText(this.getResources().getString(R.string.internet_conn));
        }
    }
    public void displayDiagram(ArrayList<mFutureDiagram> diagramList) {
        // The chart area is made visible again here because an earlier failed reply may have set
        // it to GONE.
        layout_berza.setVisibility(View.VISIBLE);
        for (mFutureDiagram diagram : diagramList) {
            // inflating xml
            LayoutInflater inflater = getLayoutInflater();
            View itemView = inflater.inflate(R.layout.item_list_diagram, null);
            LineChart chart = itemView.findViewById(R.id.line_chart);
            TextView mTitle = itemView.findViewById(R.id.title);
            mTitle.setText(diagram.getTitle());
            List<LegendEntry> entries = new ArrayList<>();
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            for (int i = 0; i < diagram.getDiagramList().size(); i++) {
                mDiagram mDiagramData = diagram.getDiagramList().get(i);
                ArrayList<Entry> chartData = new ArrayList<>();
                // checkForStart is true while a run of non-zero values is open.
                boolean checkForStart = false;
                int color = Color.parseColor(mDiagramData.getColor());
                LegendEntry legendEntry = new LegendEntry();
                legendEntry.formColor = color;
                legendEntry.label = mDiagramData.getTitle();
                entries.add(legendEntry);
                for (int j = 0; j < mDiagramData.getValues().size(); j++) {
                    float value = mDiagramData.getValues().get(j);
                    // Zeros are not plotted. A zero after a run closes that run as its own data
                    // set, so the line shows a gap instead of dropping to zero. Example: [5, 6, 0,
                    // 0, 7] gives one set with (0,5),(1,6) and one with (4,7); the second zero
                    // does nothing because no run is open.
                    if (value != 0) {
                        chartData.add(new Entry(j, value));
                        checkForStart = true;
                    } else if (checkForStart && chartData.size() > 0) {
                        LineDataSet set1 = new LineDataSet(chartData, "label");
                        set1.setColor(color);
                        set1.setLineWidth(3);
                        set1.setValueFormatter(new MyValueFormatter());
                        set1.setValueTextSize(14);
                        dataSets.add(set1);
                        chartData = new ArrayList<>();
                        checkForStart = false;
                    }
                }
                // A run still open at the end of the values is flushed as its last set.
                if (chartData.size() > 0) {
                    LineDataSet set1 = new LineDataSet(chartData, "label");
                    set1.setColor(color);
                    set1.setLineWidth(3);
                    set1.setValueFormatter(new MyValueFormatter());
                    set1.setValueTextSize(14);
                    dataSets.add(set1);
                }
                // hidden border value for labels
                ArrayList<Entry> chartDataHidden = new ArrayList<>();
                // This invisible set spans x from 0 to the value count, with y at 0, so the x
                // range covers every index even when the edges hold zeros. Example: 5 values give
                // hidden points at x=0 and x=5.
                chartDataHidden.add(new Entry(0, 0));
                chartDataHidden.add(new Entry(mDiagramData.getValues().size(), 0));
                LineDataSet set1 = new LineDataSet(chartDataHidden, "label");
                set1.setColor(color);
                set1.setVisible(false);
                dataSets.add(set1);
            }
            LineData lineData = new LineData(dataSets);
            chart.setData(lineData);
            chart.setDescription(null);
            // X value j is labelled with element j of the diagram's dates.
            chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(diagram.getDates()));
            chart.getXAxis().setDrawGridLines(false);
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            XAxis xAxis = chart.getXAxis();
            YAxis yright = chart.getAxisRight();
            YAxis yleft = chart.getAxisLeft();
            // Both y axes start at the item's minimum; the right axis is then switched off, so
            // only the left one is drawn.
            yleft.setAxisMinimum(diagram.getMin());
            yright.setAxisMinimum(diagram.getMin());
            chart.getAxisRight().setEnabled(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            Legend legend = chart.getLegend();
            // A custom legend gives one entry per series. Otherwise each run and hidden set, all
            // labelled "label", would get its own entry.
            legend.setCustom(entries);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            layout_berza.addView(itemView);
            // Each chart is followed by its own footer text.
            View footerView = getLayoutInflater().inflate(R.layout.futures_footer_listview_layout, null);
            TextView mfooter = footerView.findViewById(R.id.footer);
            mfooter.setText(diagram.getFooter());
            layout_berza.addView(footerView);
        }
        // One closing footer is added after every chart.
        View footerView = getLayoutInflater().inflate(R.layout.item_list_foote_view, null);
        layout_berza.addView(footerView);
    }
}

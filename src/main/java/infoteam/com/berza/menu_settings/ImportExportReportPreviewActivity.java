/*
 * Loads the import/export report list once, on create. loadData posts the session fields with the
 * authorization value through a Retrofit client, and the callback parses the body by hand. On
 * success it saves the seen date under action_tab, maps data.data to report models with Gson and
 * shows them through AdapterListImportExportReportPreview, with this activity as the item
 * callback. An error status, a parse failure or a network failure ends in displayMsg, which shows
 * the text in no_content.
 */
package infoteam.com.berza.menu_settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;
import infoteam.com.berza.adapters.AdapterListImportExportReportPreview;
import infoteam.com.berza.model.mImportExportReportPreview;
import infoteam.com.berza.sign_up.ApiClient;
import infoteam.com.berza.sign_up.SignUpClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen listing import/export reports, whose files open in PDFPreview. The "action_tab" extra
 * names the seen date saved on success.
 */
public class ImportExportReportPreviewActivity extends AppCompatActivity implements ImportExportReportPreviewItemView {
    private Function f;
    private String action_tab;
    private ListView list_view;
    private TextView no_content;
    private ProgressBar progress_bar;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the price-report layout, which supplies list_view, no_content and progress_bar.
        setContentView(R.layout.activity_price_report_preview);
        f = new Function(this);
        action_tab = getIntent().getStringExtra("action_tab");

        list_view = (ListView) findViewById(R.id.list_view);
        no_content = (TextView) findViewById(R.id.no_content);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Uvoz i izvoz");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadData() {
        progress_bar.setVisibility(View.VISIBLE);
        HashMap<String, String> mall_data = new HashMap<String, String>();
        mall_data.putAll(f.get_post_data());
        SignUpClient client = ApiClient.getApiClient().create(SignUpClient.class);
        Call<ResponseBody> call = client.get_import_export_reports_preview(f.getAuthorization(), mall_data);
        // The request runs off the main thread; on Android, Retrofit delivers these callbacks on
        // the main thread, so they touch views directly.
        call.enqueue(new Callback<ResponseBody>() {
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progress_bar.setVisibility(View.GONE);
                try {
                    // Retrofit gives a null body for an unsuccessful HTTP status, which lands in
                    // the catch and shows the connection message.
                    JSONObject response_object = new JSONObject(response.body().string());
                    String status = response_object.getString("status");
                    String msg = response_object.getString("msg");
                    if (status.equals(f.success)) {
                        // The seen date is saved before the list is parsed, so it stays saved even
                        // if the parsing below fails.
                        f.io.save_news_law_date(ImportExportReportPreviewActivity.this, action_tab);

                        // The list is nested twice: data is an object whose own data key holds the
                        // array.
                        JSONArray data_json = response_object.getJSONObject("data").getJSONArray("data");
                        // The anonymous TypeToken subclass keeps the generic element type that
                        // erasure would drop, so Gson builds mImportExportReportPreview items.
                        Type listType = new TypeToken<ArrayList<mImportExportReportPreview>>(){}.getType();
                        ArrayList<mImportExportReportPreview> list = new Gson().fromJson(data_json.toString(), listType);

                        // The activity is passed twice: as the context and as the
                        // ImportExportReportPreviewItemView for row taps.
                        list_view.setAdapter(new AdapterListImportExportReportPreview(ImportExportReportPreviewActivity.this, ImportExportReportPreviewActivity.this, list));
                        list_view.setVisibility(View.VISIBLE);
                    } else {
                        displayMsg(msg);
                    }
                } catch (Exception e) {
                    // Bad JSON or a missing key shows the same connection message as a network
                    // failure.
                    displayMsg(getResources().getString(R.string.internet_conn));
                }
            }

            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progress_bar.setVisibility(View.GONE);
                displayMsg(getResources().getString(R.string.internet_conn));
            }
        });
    }

    public void displayMsg(String msg) {
        no_content.setVisibility(View.VISIBLE);
        no_content.setText(msg);
    }

    @Override
    public void displayItem(mImportExportReportPreview item) {

    }
}

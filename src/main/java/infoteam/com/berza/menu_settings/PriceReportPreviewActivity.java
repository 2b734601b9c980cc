/*
 * Shows the price report screen with the same view-presenter split as the notification screen.
 * onCreate reads the "action_tab" extra and passes it to the presenter's load. The presenter
 * answers through the loader, list and message callbacks. The adapter receives the activity as its
 * item callback, and the up button closes the screen.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import infoteam.com.berza.R;
import infoteam.com.berza.adapters.AdapterListPriceReportPreview;
import infoteam.com.berza.model.mPriceReportPreview;

import java.util.ArrayList;

public class PriceReportPreviewActivity extends AppCompatActivity implements PriceReportPreviewView, PriceReportPreviewItemView {
    PriceReportPreviewPresenter presenter;
    String action_tab;
    @BindView(R.id.list_view) ListView list_view;
    @BindView(R.id.no_content) TextView no_content;
    @BindView(R.id.progress_bar) ProgressBar progress_bar;
    @BindView(R.id.toolbar) Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_report_preview);
        // Must follow setContentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);

        // Null when the starting intent carries no such extra; the value goes to the presenter
        // unchanged.
        action_tab = getIntent().getStringExtra("action_tab");

        presenter = new PriceReportPreviewPresenter(this, this);
        presenter.loadData(action_tab);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Izveštaj cena");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        switch (id)
        {
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void displayList(ArrayList<mPriceReportPreview> list, String action_tab) {
        // Replaces the title set in onCreate with the text the presenter supplies, not with the
        // action_tab extra.
        toolbar.setTitle(action_tab);
        AdapterListPriceReportPreview adapterListPriceReportPreview = new AdapterListPriceReportPreview(this, this, list);
        list_view.setAdapter(adapterListPriceReportPreview);
        list_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayLoader() {
        progress_bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        progress_bar.setVisibility(View.GONE);
    }

    @Override
    public void displayMsg(String msg) {
        // Used for server rejections and for network or parsing errors alike.
        no_content.setVisibility(View.VISIBLE);
        no_content.setText(msg);
    }

    @Override
    public void displayItem(mPriceReportPreview preview) {

    }
}

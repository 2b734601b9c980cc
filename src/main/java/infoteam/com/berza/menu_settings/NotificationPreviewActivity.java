/*
 * Shows the notification list screen. onCreate binds the views, creates the presenter and starts
 * loading. The presenter later reports back through the NotificationPreviewView methods to toggle
 * the progress bar, fill the list or show a message. The adapter gets this activity as its item
 * callback, so a tapped row comes back to displayItem, which either hands a link to the presenter
 * or opens the news screen with the item's fields. The up button closes the screen.
 */
package infoteam.com.berza.menu_settings;

import android.content.Intent;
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

import infoteam.com.berza.NewsPreview;
import infoteam.com.berza.R;
import infoteam.com.berza.adapters.AdapterListNotificationPreview;
import infoteam.com.berza.model.mNews;
import infoteam.com.berza.model.mNotificationPreview;

import java.util.ArrayList;

public class NotificationPreviewActivity extends AppCompatActivity implements NotificationPreviewView, NotificationPreviewItemView {

    NotificationPreviewPresenter presenter;

    @BindView(R.id.list_view) ListView list_view;
    @BindView(R.id.no_content) TextView no_content;
    @BindView(R.id.progress_bar) ProgressBar progress_bar;
    @BindView(R.id.toolbar) Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_preview);
        // Must run after setContentView so the annotated fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);


        presenter = new NotificationPreviewPresenter(this, this);
        // The request is enqueued asynchronously, so the toolbar set up below is in place before
        // any result callback reaches the views.
        presenter.loadData();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Obaveštenja");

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
    public void displayList(ArrayList<mNotificationPreview> list, String action_tab) {
        // action_tab serves only as the toolbar title; the presenter passes the same fixed text
        // that onCreate sets.
        toolbar.setTitle(action_tab);
        AdapterListNotificationPreview adapterListNotificationPreview = new AdapterListNotificationPreview(this, this, list);
        list_view.setAdapter(adapterListNotificationPreview);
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
        // Used both for a server rejection and for any network or parsing error; the list is not
        // hidden here.
        no_content.setVisibility(View.VISIBLE);
        no_content.setText(msg);
    }

    @Override
    public void displayItem(mNotificationPreview preview) {
        String action = preview.getAction();
        String action_destination = preview.getAction_destination();
        // Switching on a null action throws NullPointerException; any value other than "url",
        // "news" or "laws" does nothing.
        switch(action) {
            case "url":
                //open url
                presenter.openUrl(action_destination);
            break;

            case "news":
            case "laws":
                //go to item
                mNews item = preview.getModel();
                Intent intent = new Intent(NotificationPreviewActivity.this, NewsPreview.class);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("date", item.getDate());
                intent.putExtra("text", item.getText());
                intent.putExtra("pdf", item.getPdf_data());
                startActivity(intent);
            break;

        }
    }
}

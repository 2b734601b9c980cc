/*
 * Lists question categories fetched by QuestionPresenter and opens QuestionPreviewActivity for the
 * tapped one. The activity only binds views and implements the QuestionsView callbacks; the
 * presenter decides when the loader, the list or a message appears.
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

import infoteam.com.berza.R;
import infoteam.com.berza.adapters.AdapterListQuestion;
import infoteam.com.berza.model.mSimple;

import java.util.ArrayList;

public class QuestionActivity extends AppCompatActivity implements QuestionsView {
    private QuestionPresenter presenter;
    public Toolbar toolbar;
    public ProgressBar progressBar;
    private TextView no_content;
    private AdapterListQuestion adapterListQuestion;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // Views and the toolbar must exist before the presenter starts, since loadData calls
        // displayLoader at once.
        elementID();

        presenter = new QuestionPresenter(this);
        presenter.loadData();
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    public void elementID(){
        toolbar         = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Najčešća pitanja");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //enable back button
        getSupportActionBar().setHomeButtonEnabled(true);

        no_content      = (TextView) findViewById(R.id.no_content);

        progressBar     = (ProgressBar) findViewById(R.id.progress_bar);

        listView        = (ListView) findViewById(R.id.list_view);
    }

    /**
     * Builds a new adapter on each call and opens the preview for a tapped row. position indexes
     * listQuestion, the same list the adapter was built from. The clicked mSimple is passed under
     * "mSimple", the key QuestionPreviewActivity reads back with getSerializableExtra.
     */
    @Override
    public void displayList(final ArrayList<mSimple> listQuestion){
        adapterListQuestion = new AdapterListQuestion(this, listQuestion);
        listView.setAdapter(adapterListQuestion);
        listView.setVisibility(View.VISIBLE);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, QuestionPreviewActivity.class);
            intent.putExtra("mSimple", listQuestion.get(position));
            startActivity(intent);
        });
    }

    @Override
    public void displayLoader() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Used both for a server error msg and for the connection-error text.
     */
    @Override
    public void displayMsg(String text) {
        no_content.setVisibility(View.VISIBLE);
        no_content.setText(text);
    }

}

/*
 * Shows the questions and answers of one category passed in the launching intent. onCreate reads
 * the mSimple extra and hands it to QuestionPreviewPresenter, which sets the title, loads the
 * entries and reports back through the QuestionPreviewView methods.
 */
package infoteam.com.berza.menu_settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import infoteam.com.berza.R;
import infoteam.com.berza.model.mSimple;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionPreviewActivity extends AppCompatActivity implements QuestionPreviewView{

    private QuestionPreviewPresenter presenter;
    private ExpandableListView expListView;
    private ExpandableListAdapterQuestion expListAdapter;
    public Toolbar toolbar;
    private ProgressBar progressBar;
    private TextView no_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_preview);
        // The toolbar must be bound before the presenter sets the title through
        // displayToolbarTitle.
        elementID();

        // Written by QuestionActivity under the same key; a missing extra leaves null here, and
        // the presenter's getName call would then throw.
        mSimple question = (mSimple) getIntent().getSerializableExtra("mSimple");
        presenter = new QuestionPreviewPresenter(this);
        presenter.loadData(question);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    public void elementID() {
        toolbar         = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //enable back button
        getSupportActionBar().setHomeButtonEnabled(true);

        no_content      = (TextView) findViewById(R.id.no_content);

        progressBar     = (ProgressBar) findViewById(R.id.progress_bar);

        expListView     = (ExpandableListView) findViewById(R.id.expandable_list_view);
    }

    @Override
    public void displayToolbarTitle(String title){
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
    }

    @Override
    public void displayList(ArrayList<String> listHeader, HashMap<String, ArrayList<String>> listHash){
        expListAdapter      = new ExpandableListAdapterQuestion(this, listHeader, listHash);
        expListView.setAdapter(expListAdapter);
        expListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayLoader() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void displayMsg(String text) {
        no_content.setVisibility(View.VISIBLE);
        no_content.setText(text);
    }

}

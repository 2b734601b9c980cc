/*
 * Shows one news item passed in the launching Intent: its title in the toolbar and a text view,
 * its date, and its HTML body with clickable links. When the item carries PDFs, a hidden section
 * is made visible with one button per PDF, and a tap opens PDFPreview with that PDF's link.
 */
package infoteam.com.berza;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import infoteam.com.berza.model.mPdf;

import java.util.ArrayList;

public class NewsPreview extends AppCompatActivity {


    private TextView t_title;
    private TextView t_date;
    private TextView t_description;
    private LinearLayout layout_pdf;
    private Toolbar toolbar;



    private ArrayList<mPdf> pdfList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_preview);

        String title = getIntent().getStringExtra("title");
        String date = getIntent().getStringExtra("date");
        String text = getIntent().getStringExtra("text");

        // Expects the "pdf" extra to hold an ArrayList of mPdf; its size is read straight away.
        pdfList = (ArrayList<mPdf>) getIntent().getSerializableExtra("pdf");
        System.out.println("PDF size => "+pdfList.size());


        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Must run before the setText calls below, which use the views it looks up.
        elementID();

        t_title.setText(title);
        t_date.setText(date);
        t_description.setText(Html.fromHtml(text));

        // Makes links inside the rendered HTML body respond to taps.
        t_description.setMovementMethod(LinkMovementMethod.getInstance());


        if(pdfList.size() > 0)
        {
            layout_pdf = (LinearLayout)findViewById(R.id.layout_pdf);
            layout_pdf.setVisibility(View.VISIBLE);

            for (mPdf pdf : pdfList){
                // Each PDF gets its own inflated row; the link is copied into a final local so
                // each button's listener opens its own PDF.
                View view = getLayoutInflater().inflate(R.layout.layout_pdf,null);
                final Button button = view.findViewById(R.id.btn_link);
                button.setText(pdf.getTitle());
                final String link_pdf = pdf.getLink();

                button.setOnClickListener(v -> {
                        viewPDF(link_pdf);
                });

                 layout_pdf.addView(view);

            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if(id == android.R.id.home)
        {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up only the three text views; layout_pdf is looked up in onCreate and only when PDFs
     * exist.
     */
    public void elementID(){
        t_title = (TextView)findViewById(R.id.title);
        t_date = (TextView)findViewById(R.id.date);
        t_description = (TextView)findViewById(R.id.text);
    }

    public void viewPDF(String link_pdf){
        Intent intent = new Intent(this,PDFPreview.class);
        intent.putExtra("link_pdf",link_pdf);
        startActivity(intent);
    }

    /**
     * Returns true without adding items, so the menu stays empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}

/*
 * Downloads the PDF named by the "link_pdf" Intent extra and shows it in a PDFView. onCreate looks
 * up the views, shows the progress bar and starts a background task that opens an HTTP connection
 * instrumented for Firebase Performance Monitoring; on the main thread the stream is then handed
 * to the viewer. The nested task class is static and reaches the views through the static fields,
 * so elementID must run before the task starts.
 */
package infoteam.com.berza;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PDFPreview extends AppCompatActivity {

    public static PDFView pdfView;
    public static ProgressBar progressBar;
    public static TextView no_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfpreview);

        elementID();

        String link_pdf = getIntent().getStringExtra("link_pdf");
        System.out.println("pdf link => "+link_pdf);


        progressBar.setVisibility(View.VISIBLE);
        no_content.setVisibility(View.GONE);


        new RetrivePDFSream().execute(link_pdf);

    }

    public void elementID(){
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        no_content = (TextView)findViewById(R.id.no_content);
        pdfView = (PDFView)findViewById(R.id.pdfView);

    }


    static class RetrivePDFSream extends AsyncTask<String,Void,InputStream>
    {

        @Override
        protected InputStream doInBackground(String... strings) {
            try {
                URL url = new URL(strings[0]);
                // Only the first argument is used; an IOException makes this return null, and that
                // null is passed on to fromStream.
                HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                return new BufferedInputStream(urlConnection.getInputStream());

            }catch (IOException e ){
                return null;
            }
        }


        @Override
        protected void onPostExecute(InputStream inputStream) {
            // The progress bar hides on the first page draw or on an error, and an error also
            // shows the no-content text.
            pdfView.fromStream(inputStream)
                    .onError(t -> {
                        System.out.println("pdf view => error");
                        progressBar.setVisibility(View.GONE);
                        no_content.setVisibility(View.VISIBLE);
                    })
                    .onDraw((canvas, pageWidth, pageHeight, displayedPage) -> {
                       progressBar.setVisibility(View.GONE);
                    })
                    .load();
        }
    }
}

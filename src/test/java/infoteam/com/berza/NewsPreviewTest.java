/*
 * Builds an mNews from JSON with one pdf_data entry linking to a file on ApiStandIn, and passes
 * its title, date, text and PDF list to NewsPreview as extras. It checks that the HTML text shows
 * as plain text and that layout_pdf gets a button titled after the PDF. Clicking the button must
 * start a screen whose link_pdf extra is the PDF link. That intent is then used to start
 * PDFPreview, which must request the file from ApiStandIn and end with the progress bar gone and
 * no_content shown.
 */
package infoteam.com.berza;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import infoteam.com.berza.model.mNews;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubs.api.ApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsPreviewTest {

    private static ApiStandIn api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiStandIn.start();
    }

    @Test
    public void aPdfButtonOpensThePdfWhichTheViewerGetsFromItsLink() {
        // The link is built from ApiStandIn.PORT, so the viewer's download goes to the server
        // started in startApi.
        mNews news = new com.google.gson.Gson().fromJson("{\"title\":\"Uredba\",\"date\":\"10.01.2026.\",\"text\":\"<p>Tekst</p>\","
                + "\"pdf_data\":[{\"title\":\"Uredba (PDF)\",\"link\":\"http://localhost:" + ApiStandIn.PORT + "/files/uredba-subvencije-2026.pdf\"}]}", mNews.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsPreview.class)
                .putExtra("title", news.getTitle()).putExtra("date", news.getDate())
                .putExtra("text", news.getText()).putExtra("pdf", news.getPdf_data());
        NewsPreview preview = Robolectric.buildActivity(NewsPreview.class, intent).setup().get();

        // The text is trimmed because the rendered paragraph can carry surrounding whitespace.
        assertEquals("Tekst", ((TextView) preview.findViewById(R.id.text)).getText().toString().trim());
        Button pdf = (Button) ((LinearLayout) preview.findViewById(R.id.layout_pdf)).getChildAt(0);
        assertEquals("Uredba (PDF)", pdf.getText().toString());
        pdf.performClick();

        Intent started = shadowOf(preview).getNextStartedActivity();
        assertEquals(news.getPdf_data().get(0).getLink(), started.getStringExtra("link_pdf"));
        PDFPreview viewer = Robolectric.buildActivity(PDFPreview.class, started).setup().get();
        // The viewer finishes its work off the main thread, so the test waits for no_content
        // before checking the progress bar.
        Await.until(() -> viewer.findViewById(R.id.no_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, viewer.findViewById(R.id.progress_bar).getVisibility());
        // The path is taken from the last recorded request and is expected without a leading
        // slash, so it must be the PDF download itself.
        assertEquals("files/uredba-subvencije-2026.pdf",
                api.requests.get(api.requests.size() - 1).getAsJsonObject().get("path").getAsString());
    }
}

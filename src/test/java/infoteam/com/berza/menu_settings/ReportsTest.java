/*
 * Robolectric tests for the list screens under the settings menu: notifications, price reports,
 * import/export reports and FAQ, each run against the API started in startApi. The list helper
 * waits until a ListView has an adapter, and row builds a fresh row view from that adapter so its
 * click handlers can be driven directly. Opening a report screen writes a seen date into the
 * IO.PREF_IT preferences. The tests use that store both to check the date keys and to control
 * whether a report shows as new or as seen.
 */
package infoteam.com.berza.menu_settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import infoteam.com.berza.Await;
import infoteam.com.berza.IO;
import infoteam.com.berza.NewsPreview;
import infoteam.com.berza.PDFPreview;
import infoteam.com.berza.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.api.ApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @BeforeClass
    public static void startApi() throws Exception {
        ApiStandIn.start();
    }

    /**
     * Blocks until the adapter is set, since the list is filled only after its data loads.
     */
    private static ListView list(android.app.Activity screen) {
        ListView list = screen.findViewById(R.id.list_view);
        Await.until(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * getView with a null convertView inflates a new row each time, so clicks act on a row that is
     * not attached to the list.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; the tests store the token here and read the seen dates back
     * from the same file.
     */
    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(IO.PREF_IT, 0);
    }

    @Test
    public void aNotificationOpensItsNewsItemOrItsWebPage() {
        NotificationPreviewActivity screen = Robolectric.buildActivity(NotificationPreviewActivity.class).setup().get();
        ListView list = list(screen);
        assertEquals(3, list.getAdapter().getCount());

        // Row 1 is a news notification: its link opens NewsPreview with the title and a list of
        // one PDF in the extras.
        row(list, 1).findViewById(R.id.link).performClick();
        Intent news = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsPreview.class.getName(), news.getComponent().getClassName());
        assertEquals("Kukuruz: rast izvoza u novembru", news.getStringExtra("title"));
        assertEquals(1, ((java.util.ArrayList<?>) news.getSerializableExtra("pdf")).size());

        // Row 2 carries a web link instead, so its link text differs and the click starts an
        // ACTION_VIEW intent.
        TextView link = row(list, 2).findViewById(R.id.link);
        assertEquals("Više informacija", link.getText().toString());
        link.performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://sajam.example/", web.getDataString());
    }

    @Test
    public void priceReportsAreListedNewUntilTheUserHasSeenThem_andTheirSeenDateIsStored() throws Exception {
        // A fresh random token is given to the first API user and stored locally, so the screen
        // asks as that user and no token left by another test can match.
        String token = java.util.UUID.randomUUID().toString();
        ApiStandIn.start().users.get(0).getAsJsonObject().addProperty("token", token);
        // clear() removes any seen dates left by earlier tests so this first visit shows the
        // reports as new; commit() writes synchronously before the activity starts.
        settings().edit().clear().putString("token", token).commit();
        // The action_tab extra names the report call, just as GetImportExportReports does in the
        // next test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriceReportPreviewActivity.class)
                .putExtra("action_tab", "GetPriceReports");
        PriceReportPreviewActivity screen = Robolectric.buildActivity(PriceReportPreviewActivity.class, intent).setup().get();
        ListView list = list(screen);

        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("Nedeljni izveštaj 50", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("Pšenica 24,20 din/kg, kukuruz 21,10 din/kg.", ((TextView) first.findViewById(R.id.text)).getText().toString().trim());
        assertEquals("Novo", ((TextView) first.findViewById(R.id.status)).getText().toString());
        // Loading the price reports stores only their own seen date; the import/export key stays
        // absent.
        assertTrue(settings().contains("date_price_reports_seen"));
        assertFalse(settings().contains("date_import_export_reports_seen"));

        // A second screen built with the same intent now finds the stored date, so the same first
        // report is marked Pregledano instead of Novo.
        PriceReportPreviewActivity again = Robolectric.buildActivity(PriceReportPreviewActivity.class, intent).setup().get();
        assertEquals("Pregledano", ((TextView) row(list(again), 0).findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void importExportReportsOpenTheirPdfAndStoreTheSeenDate() {
        // Cleared so the assertion below proves this screen wrote the date itself.
        settings().edit().clear().commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImportExportReportPreviewActivity.class)
                .putExtra("action_tab", "GetImportExportReports");
        ImportExportReportPreviewActivity screen = Robolectric.buildActivity(ImportExportReportPreviewActivity.class, intent).setup().get();
        ListView list = list(screen);
        assertTrue(settings().contains("date_import_export_reports_seen"));

        View first = row(list, 0);
        assertEquals("PDF dokument", ((TextView) first.findViewById(R.id.file_type_text)).getText().toString());
        first.findViewById(R.id.btn_file_link).performClick();
        Intent pdf = shadowOf(screen).getNextStartedActivity();
        assertEquals(PDFPreview.class.getName(), pdf.getComponent().getClassName());
        // Only the end of the link is checked, so the test does not depend on the full address of
        // the file.
        assertTrue(pdf.getStringExtra("link_pdf").endsWith("/files/uvoz-izvoz-2026-11.pdf"));
    }

    @Test
    public void faqCategoriesOpenTheirQuestionsWithTheAnswerBeneath() {
        QuestionActivity screen = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        ListView list = list(screen);
        assertEquals(2, list.getAdapter().getCount());
        // Clicking the second category (position 1) starts QuestionPreviewActivity, and the test
        // then builds that activity from the captured intent itself.
        list.performItemClick(row(list, 1), 1, 1);

        Intent intent = shadowOf(screen).getNextStartedActivity();
        QuestionPreviewActivity questions = Robolectric.buildActivity(QuestionPreviewActivity.class, intent).setup().get();
        // The toolbar title is the chosen category's name.
        assertEquals("Oglasi", questions.toolbar.getTitle().toString());
        android.widget.ExpandableListView expandable = questions.findViewById(R.id.expandable_list_view);
        Await.until(() -> expandable.getExpandableListAdapter() != null);
        assertEquals("Kako da postavim ponudu?", expandable.getExpandableListAdapter().getGroup(0));
        // Child 0 of group 0 is the answer to the first question, shown beneath it when the group
        // is expanded.
        TextView answer = (TextView) expandable.getExpandableListAdapter().getChildView(0, 0, true, null, expandable);
        assertEquals("Dodirnite dugme + na glavnom ekranu i izaberite Ponuda.", answer.getText().toString());
    }
}

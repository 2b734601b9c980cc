/*
 * Exercises the futures charts, the demand view opened from a followed article, and the contact
 * and other-posts actions of an offer row. All of it runs against ApiStandIn with a seeded user
 * logged in before each test. Shared setup and row helpers come from TabsTest. firstOffer hosts
 * the offers tab, waits for its list and returns the first row. It hands back the host activity
 * through a one-slot array, so tests can read the activities and dialogs that row starts.
 */
package infoteam.com.berza;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import infoteam.com.berza.adapters.AdapterIzabrano;
import infoteam.com.berza.model.mIzabrano;
import infoteam.com.berza.sign_up.activity.RegistrationActivity;
import infoteam.com.berza.tabs.TabsTest;
import infoteam.com.berza.tabs.tab_ponuda_tranjza;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.api.ApiStandIn;

import static infoteam.com.berza.tabs.TabsTest.row;
import static infoteam.com.berza.tabs.TabsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabScreensTest {

    @BeforeClass
    public static void startApi() throws Exception {
        TabsTest.startApi();
    }

    @Before
    public void logIn() {
        // Runs before each test, so no test depends on another having logged in.
        TabsTest.logInSeededUser();
    }

    @Test
    public void theChartsAreDrawnFromTheSeriesWithZerosAsGaps() throws Exception {
        // The page_berza extra set to true opens the charts this test checks; the cards are added
        // only after the series load, hence the wait below.
        FuturesDiagramActivity screen = Robolectric.buildActivity(FuturesDiagramActivity.class,
                new Intent().putExtra("page_berza", true)).setup().get();
        ViewGroup charts = screen.findViewById(R.id.layout_berza);
        Await.until(() -> charts.getChildCount() > 0);
        // The third card is the wheat chart in ApiStandIn's order.
        View wheat = charts.getChildAt(2);
        assertEquals("CBOT Čikago – Pšenica", text(wheat, R.id.title));
        LineChart chart = wheat.findViewById(R.id.line_chart);
        ArrayList<String> legend = new ArrayList<>();
        for (LegendEntry entry : chart.getLegend().getEntries()) legend.add(entry.label);
        assertEquals(Arrays.asList("Mar 2027", "Maj 2027"), legend);
        // The x-axis labels points by their index into the series dates; index 2 maps to the third
        // date.
        assertEquals("2026-12-16", chart.getXAxis().getValueFormatter().getFormattedValue(2));
        ArrayList<Integer> shown = new ArrayList<>();
        // Reads the chart's field named data through reflection, so the test can count each data
        // set's entries.
        Field data = LineChart.class.getDeclaredField("data");
        data.setAccessible(true);
        // Only visible data sets are counted, in order; the expected 3 and 2 are the entries left
        // in each.
        for (ILineDataSet set : ((LineData) data.get(chart)).getDataSets()) if (set.isVisible()) shown.add(set.getEntryCount());
        assertEquals(Arrays.asList(3, 2), shown);
        assertEquals("Cene u USD po bušelu.", text(charts.getChildAt(3), R.id.footer));

        // Switching to Milano replaces the cards; the wait ends when the new set of three is in
        // place.
        screen.findViewById(R.id.btn_milano).performClick();
        Await.until(() -> charts.getChildCount() == 3);
        assertEquals("Borsa Merci Milano – Kukuruz nacionalni", text(charts.getChildAt(0), R.id.title));
    }

    @Test
    public void anArticlesDemandsOpenFromItsRow_theArrowsReachAnAddedDate_andACompanyOpensItsCard() throws Exception {
        FragmentActivity activity = TabsTest.themed();
        ArrayList<mIzabrano> rows = new ArrayList<>();
        // org.json accepts the unquoted keys and single-quoted values here; the row has a demand
        // number and an empty offer number.
        rows.add(new mIzabrano(new JSONObject("{article_title:Kukuruz,sub_article_title:'Suvo zrno',article_id:2,"
                + "sub_article_id:3,price:'21.10',offer_quantity:'120 t',demand_quantity:'500 t',offer_number:'',demand_number:'1'}")));
        ArrayList<String> dates = new ArrayList<>(Arrays.asList("2026-12-16"));
        ListView list = new ListView(activity);
        // The adapter gets the current date and a list holding one further date, which the demand
        // screen can step forward to.
        list.setAdapter(new AdapterIzabrano(activity, rows, "2026-12-15", dates, 1));
        row(list, 0).findViewById(R.id.card_traznja).performClick();

        // Builds the demand screen from the intent the row click started, as the system would.
        pregledPonuda screen = Robolectric.buildActivity(pregledPonuda.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        View page = screen.getWindow().getDecorView();
        Await.until(() -> page.findViewById(R.id.btn_see_prevision).getVisibility() == View.VISIBLE);
        assertEquals("Tražnja", screen.toolbar.getTitle().toString());
        // The screen opens on the date the adapter was given.
        assertEquals("2026-12-15", text(page, R.id.date));
        // Moving right reaches the date from the list; its offers show, and the left arrow is then
        // visible, as checked below.
        page.findViewById(R.id.change_right).performClick();
        ListView offers = screen.findViewById(R.id.listView);
        Await.until(() -> offers.getVisibility() == View.VISIBLE);
        assertEquals("Agro Promet d.o.o.", text(row(offers, 0), R.id.firmaNAZIV));
        assertEquals(View.VISIBLE, page.findViewById(R.id.change_left).getVisibility());

        // Tapping the company name opens a dialog headed by that company.
        row(offers, 0).findViewById(R.id.firmaNAZIV).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Agro Promet d.o.o.", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title));
    }

    static View firstOffer(FragmentActivity[] host) {
        tab_ponuda_tranjza tab = new tab_ponuda_tranjza();
        host[0] = TabsTest.host(tab);
        // The tab fills its list asynchronously; waiting for the list to become visible keeps row
        // 0 from being read too early.
        Await.until(() -> tab.lv.getVisibility() == View.VISIBLE);
        return row(tab.lv, 0);
    }

    @Test
    public void theContactSheetDialsTheCompany() {
        FragmentActivity[] host = new FragmentActivity[1];
        // The call button opens a sheet naming the company and number; its button starts an
        // ACTION_DIAL intent, which only fills in the number.
        firstOffer(host).findViewById(R.id.call).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Pozovite Žitoprodukt a.d. na broj 0231234567.", text(sheet.getWindow().getDecorView(), R.id.text));
        sheet.findViewById(R.id.btn_contact).performClick();
        Intent dial = shadowOf(host[0]).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0231234567", dial.getDataString());
    }

    @Test
    public void inDemoModeTheContactSheetLeadsToRegistration() {
        // Demo mode is switched on in the settings before the tab is hosted, so the sheet offers
        // registration instead of contact.
        new IO().putSettings(RuntimeEnvironment.getApplication(), "demo_view", true);
        FragmentActivity[] host = new FragmentActivity[1];
        firstOffer(host).findViewById(R.id.sms).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Demo verzija", text(sheet.getWindow().getDecorView(), R.id.title));
        sheet.findViewById(R.id.btn_contact).performClick();
        assertEquals(RegistrationActivity.class.getName(), shadowOf(host[0]).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCompanysOtherPostsOpenFromAnOffer() {
        FragmentActivity[] host = new FragmentActivity[1];
        // The other-posts card starts a screen for the company; the test builds that screen from
        // the started intent.
        firstOffer(host).findViewById(R.id.card_firma_other_posts).performClick();
        Intent intent = shadowOf(host[0]).getNextStartedActivity();
        companyDataOthersPostsData screen = Robolectric.buildActivity(companyDataOthersPostsData.class, intent).setup().get();
        ViewGroup posts = screen.findViewById(R.id.layout_posts);
        Await.until(() -> posts.getChildCount() > 0);
        // The first child is the section header; after it comes one child per post, with a title
        // and a description of quantity, price and place.
        assertEquals("Ponude", text(posts.getChildAt(0), R.id.title));
        assertEquals("Pšenica Hlebna", text(posts.getChildAt(1), R.id.title));
        assertEquals("300 t, 24.50 RSD/kg, fco Zrenjanin", text(posts.getChildAt(1), R.id.desc));
    }
}

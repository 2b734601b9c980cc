package infoteam.com.berza.tabs;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import infoteam.com.berza.Await;
import infoteam.com.berza.FuturesDiagramActivity;
import infoteam.com.berza.IO;
import infoteam.com.berza.MainActivity;
import infoteam.com.berza.PDFPreview;
import infoteam.com.berza.PriceStatistics;
import infoteam.com.berza.R;
import infoteam.com.berza.adapters.AdapterListRealization;
import infoteam.com.berza.first_screens.splash;
import infoteam.com.berza.model.mRealization;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.api.ApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    static ApiStandIn api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiStandIn.start();
    }

    /** The seeded posts and user 1 (follows Pšenica and Kukuruz), logged in, not in demo mode. */
    @Before
    public void logIn() {
        logInSeededUser();
    }

    /**
     * Empties posts in place, then refills it with deep copies of the seed, so edits made by tests
     * never reach the seed. The seeded articles and sub_articles are copied onto the first user,
     * and the same "tabs-token" goes both on that user and into app settings, so requests from the
     * app match that user.
     */
    public static void logInSeededUser() {
        while (api.posts.size() > 0) api.posts.remove(0);
        api.seed.getAsJsonArray("posts").forEach(post -> api.posts.add(post.deepCopy()));
        JsonObject user = api.users.get(0).getAsJsonObject(), seeded = api.seed.getAsJsonArray("users").get(0).getAsJsonObject();
        user.add("articles", seeded.get("articles").deepCopy());
        user.add("sub_articles", seeded.get("sub_articles").deepCopy());
        user.addProperty("token", "tabs-token");
        new IO().putSettings(RuntimeEnvironment.getApplication(), "token", "tabs-token");
    }

    /** Hosts a tab in a plain activity with the app's theme and waits for its first list. */
    public static FragmentActivity host(Fragment tab) {
        FragmentActivity activity = themed();
        // commitNow attaches the tab synchronously, so getView() is non-null as soon as host
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return activity;
    }

    public static FragmentActivity themed() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set on the not-yet-created activity, before setup runs onCreate and
        // inflates views that read themed attributes.
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    public static void click(Fragment tab, int id) {
        tab.getView().findViewById(id).performClick();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row the list shows at a position, as its adapter draws it. */
    public static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row from its data, so the result does
        // not depend on the ListView having been laid out.
        return list.getAdapter().getView(position, null, list);
    }

    static View shown(Fragment tab, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches TextViews whose text contains the given string, ignoring
        // case. The first match in tree order is returned, or null when there is none, which the
        // assertNull checks rely on.
        tab.getView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    static void awaitList(Fragment tab) {
        // Either the list or the nodata message becoming visible counts as a finished load, so the
        // same wait serves days with data and empty days.
        Await.until(() -> tab.getView().findViewById(R.id.listview).getVisibility() == View.VISIBLE
                || tab.getView().findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
    }

    /** Starts loads while their requests wait, then sends them in turn: each reply comes after the last load began. */
    static void overlapping(Runnable loads) {
        ArrayList<Runnable> requests = new ArrayList<>();
        // While loads.run() executes, each AsyncTask's work is only recorded. Every load therefore
        // starts before any request is sent. The executor is reset to null before the recorded
        // work runs, and idling the main looper then delivers the results in start order.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        loads.run();
        ShadowPausedAsyncTask.overrideExecutor(null);
        requests.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JsonObject lastRequest() {
        // The "fields" object of the newest entry in api.requests, which is the parameters of the
        // most recent call the app made.
        return api.requests.get(api.requests.size() - 1).getAsJsonObject().getAsJsonObject("fields");
    }

    @Test
    public void offersAndDemandsByDayWithArrowsAndTheEmptyDayButton() {
        tab_ponuda_tranjza tab = new tab_ponuda_tranjza();
        host(tab);
        awaitList(tab);
        assertEquals("2026-12-16", text(tab.getView(), R.id.date));
        assertEquals("Žitoprodukt a.d.", text(row(tab.lv, 0), R.id.firmaNAZIV));
        // The adapter holds one row beyond the offers, so count minus one is the number of offers:
        // 1 for 2026-12-16.
        assertEquals(1, tab.lv.getAdapter().getCount() - 1);

        click(tab, R.id.change_left);
        awaitList(tab);
        assertEquals("2026-12-15", text(tab.getView(), R.id.date));
        assertEquals("PG Petrović", text(row(tab.lv, 0), R.id.firmaNAZIV));

        click(tab, R.id.btn_traznja);
        awaitList(tab);
        // Switching to demands is expected to send type "2"; the refresh test expects "1" for
        // offers.
        assertEquals("2", lastRequest().get("type").getAsString());
        assertEquals("Agro Promet d.o.o.", text(row(tab.lv, 0), R.id.firmaNAZIV));
        click(tab, R.id.change_left);
        awaitList(tab);
        // The demands have nothing on 2026-12-15, so the tab shows the empty message and a button
        // that jumps back to 2026-12-16, the day that has data.
        assertEquals("Za 2026-12-15 nema podataka za izabrane artikle.", text(tab.getView(), R.id.nodata));
        assertEquals("Prikaži 2026-12-16", text(tab.getView(), R.id.btn_see_prevision));
        click(tab, R.id.btn_see_prevision);
        awaitList(tab);
        assertEquals("2026-12-16", text(tab.getView(), R.id.date));
        assertEquals("Agro Promet d.o.o.", text(row(tab.lv, 0), R.id.firmaNAZIV));
    }

    @Test
    public void aRefreshAfterTheTabIsShownAgainReloadsTheOffersItShows() throws Exception {
        // The same scenario runs over both tab classes, which are expected to behave alike.
        for (Fragment tab : new Fragment[]{new tab_ponuda_tranjza(), new tab_main_test()}) {
            host(tab);
            awaitList(tab);
            click(tab, R.id.btn_traznja);
            awaitList(tab);
            // Reports the tab as shown again, as a pager does when the user swipes back to it.
            tab.setUserVisibleHint(true);
            awaitList(tab);
            // mListener is private in SwipeRefreshLayout; reading it by reflection and calling
            // onRefresh stands for a pull-to-refresh gesture.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.getView().findViewById(R.id.swiper))).onRefresh();
            awaitList(tab);
            // Even though demands were chosen before, the refresh is expected to request type "1"
            // and show an offer first.
            assertEquals("1", lastRequest().get("type").getAsString());
            assertEquals("Žitoprodukt a.d.", text(row(tab.getView().findViewById(R.id.listview), 0), R.id.firmaNAZIV));
        }
    }

    @Test
    public void theFollowedArticlesOpenTheirPricesAndAPushRefreshesThem() {
        // Both settings are stored before MainActivity is built, so it starts logged in and
        // without its guide.
        new IO().putSettings(RuntimeEnvironment.getApplication(), "isLoged", true);
        new IO().putSettings(RuntimeEnvironment.getApplication(), "no_guider_on_main_activity", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof tab_izbor));
        tab_izbor tab = (tab_izbor) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof tab_izbor).findFirst().get();
        awaitList(tab);
        ListView list = tab.getView().findViewById(R.id.listview);
        assertEquals("Hlebna", text(row(list, 0), R.id.artikalOpis));
        // Quantities of matching posts add up: the seeded post gives 300 t, and after the copy
        // below is added, 300 + 300 = 600 t.
        assertEquals("300 t", text(row(list, 0), R.id.ponudaKolicina));

        // deepCopy keeps the seeded post unchanged when the copy gets id 99; logInSeededUser drops
        // the copy before the next test.
        JsonObject offer = api.posts.get(0).deepCopy().getAsJsonObject();
        offer.addProperty("id", "99");
        api.posts.add(offer);
        // What MainActivity's "pushNotification" receiver calls.
        tab.sinchronizeData();
        SwipeRefreshLayout swiper = tab.getView().findViewById(R.id.swiper);
        // The refresh counts as done once the swiper stops refreshing.
        Await.until(() -> !swiper.isRefreshing());
        assertEquals("600 t", text(row(list, 0), R.id.ponudaKolicina));

        row(list, 0).findViewById(R.id.card_cena).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PriceStatistics.class.getName(), intent.getComponent().getClassName());
        assertEquals("izabrano", intent.getStringExtra("page"));
        assertEquals("1", intent.getStringExtra("id_sub_article"));
    }

    @Test
    public void anExpiredSessionLogsOut() {
        new IO().putSettings(RuntimeEnvironment.getApplication(), "token", "old-token");
        tab_ponuda_tranjza tab = new tab_ponuda_tranjza();
        FragmentActivity activity = host(tab);
        awaitList(tab);
        assertEquals("Vaša sesija je istekla, prijavite se ponovo.", text(tab.getView(), R.id.nodata));
        assertEquals(splash.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Besides showing the message, the tab is expected to start splash and finish its host
        // activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void priceMovementOfTheFollowedArticlesOpensAnArticlesHistory() {
        tab_kretanje_cena tab = new tab_kretanje_cena();
        FragmentActivity activity = host(tab);
        awaitList(tab);
        ListView list = tab.getView().findViewById(R.id.listview);
        // One row beyond the data again: 2 rows for the two followed articles.
        assertEquals(2, list.getAdapter().getCount() - 1);
        assertEquals("Hlebna", text(row(list, 0), R.id.artikalOpis));
        assertEquals("24.50", text(row(list, 0), R.id.ponudjenaCena));

        row(list, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Robolectric records the started intent but launches nothing itself, so the screen is
        // built here from that intent.
        PriceStatistics screen = Robolectric.buildActivity(PriceStatistics.class, intent).setup().get();
        // The hidden progress bar is taken as the sign that the history has loaded.
        Await.until(() -> screen.progressBar.getVisibility() == View.GONE);
        assertEquals("Pšenica", screen.toolbar.getTitle().toString());
        assertEquals("2026-12-16", text(screen.getWindow().getDecorView(), R.id.date));
        assertEquals("900", text(screen.getWindow().getDecorView(), R.id.kolicina));
        ListView before = screen.findViewById(R.id.listView);
        assertEquals("2026-12-15", text(row(before, 0), R.id.date));
        assertEquals("24.20", text(row(before, 0), R.id.ponudjenaCena));
    }

    @Test
    public void aRecycledRealizationRowShowsOnlyItsOwnArticles() throws Exception {
        // A shared JSON prefix in the relaxed syntax org.json accepts (unquoted keys, single
        // quotes); each row appends its own articles array and the closing brace.
        String row = "{category:'Pšenica',item:'Hlebna',payment_option:'',min_price:'24',max_price:'25',quantity:'900 t',pounder:'24.5',articles:";
        ArrayList<mRealization> rows = new ArrayList<>();
        rows.add(new mRealization(new JSONObject(row + "[{quantity:'500 t',price:'24',cities:'Novi Sad'},{quantity:'400 t',price:'25',cities:'Sombor'}]}")));
        rows.add(new mRealization(new JSONObject(row + "[{quantity:'300 t',price:'30',cities:'Zrenjanin'}]}")));
        ListView list = new ListView(themed());
        AdapterListRealization adapter = new AdapterListRealization(list.getContext(), rows);
        // Row 0's view is handed back as convertView for row 1. Row 0 has two articles and row 1
        // has one, so exactly one child proves the recycled layout dropped row 0's articles.
        ViewGroup articles = adapter.getView(1, adapter.getView(0, null, list), list).findViewById(R.id.layout_articles);
        assertEquals(1, articles.getChildCount());
        assertEquals("300 t", text(articles.getChildAt(0), R.id.quantity));
        assertEquals("Zrenjanin", text(articles.getChildAt(0), R.id.cities));
    }

    /** Loads once with an expired session, then logged in again, as the reports button does. */
    static void failThenLoadReports(Fragment tab, int button) {
        // With "old-token" the first click fails. With "tabs-token" restored, the second click
        // succeeds. Each step waits for the swiper to stop, so no click overlaps a running load.
        new IO().putSettings(RuntimeEnvironment.getApplication(), "token", "old-token");
        SwipeRefreshLayout swiper = tab.getView().findViewById(R.id.swiper_layout);
        Await.until(() -> !swiper.isRefreshing());
        click(tab, button);
        Await.until(() -> !swiper.isRefreshing());
        new IO().putSettings(RuntimeEnvironment.getApplication(), "token", "tabs-token");
        click(tab, button);
        Await.until(() -> !swiper.isRefreshing());
    }

    @Test
    public void priceReportsShowAgainAfterAFailedReplyAndOnceWhenTappedTwice() {
        tab_kretanje_cena tab = new tab_kretanje_cena();
        host(tab);
        awaitList(tab);
        failThenLoadReports(tab, R.id.btn_berza_fjucersi);
        ViewGroup reports = tab.getView().findViewById(R.id.layout_realization);
        assertEquals(View.VISIBLE, reports.getVisibility());
        assertEquals("Nedeljni izveštaj 50", text(reports.getChildAt(0), R.id.title));
        // Two taps whose replies both arrive after both requests began must leave the report count
        // unchanged, which means the reports are shown once.
        int rows = reports.getChildCount();
        overlapping(() -> {
            click(tab, R.id.btn_berza_fjucersi);
            click(tab, R.id.btn_berza_fjucersi);
        });
        assertEquals(rows, reports.getChildCount());
    }

    @Test
    public void importExportReportsShowOnceWhenShownDuringTheFirstLoad_againAfterAFailedReply_andOpenTheirFiles() {
        tab_imporexport tab = new tab_imporexport();
        // The visibility load starts while the first load is still held back, yet only one report
        // row is expected.
        overlapping(() -> {
            host(tab);
            tab.setUserVisibleHint(true);
        });
        ViewGroup reports = tab.getView().findViewById(R.id.layout_reports);
        assertEquals(1, reports.getChildCount());
        FragmentActivity activity = tab.getActivity();
        failThenLoadReports(tab, R.id.btn_reports);
        assertEquals(View.VISIBLE, reports.getVisibility());
        assertEquals("Uvoz i izvoz žitarica - novembar 2026", text(reports.getChildAt(0), R.id.title));
        assertEquals("Svi izveštaji", text(tab.getView(), R.id.btn_search));
        reports.getChildAt(0).findViewById(R.id.btn_file_link).performClick();
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFPreview.class.getName(), pdf.getComponent().getClassName());
        assertTrue(pdf.getStringExtra("link_pdf").endsWith("/files/uvoz-izvoz-2026-11.pdf"));
    }

    @Test
    public void exchangeQuotesShowTheirChangeForTheLastSourceTapped_andTheFabOpensTheChartsAndStopsWithItsView() {
        tab_berza tab = new tab_berza();
        FragmentActivity activity = host(tab);
        Await.until(() -> tab.getView().findViewById(R.id.layout_berza).getVisibility() == View.VISIBLE);
        // Colour follows the sign of the change: positive in ColorPrimary, negative in red, zero
        // in black.
        assertEquals(ContextCompat.getColor(activity, R.color.ColorPrimary), ((TextView) shown(tab, "+0.04")).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.red), ((TextView) shown(tab, "-0.75")).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) shown(tab, "0.00")).getCurrentTextColor());

        // Milano is tapped last, so only its quotes are expected, even though both replies arrive
        // after both taps.
        overlapping(() -> {
            click(tab, R.id.btn_berza);
            click(tab, R.id.btn_milano);
        });
        Await.until(() -> shown(tab, "Borsa Merci Milano") != null);
        assertNull(shown(tab, "CBOT"));
        assertEquals(ContextCompat.getColor(activity, R.color.ColorPrimary), ((TextView) shown(tab, "+3")).getCurrentTextColor());

        click(tab, R.id.fab_diagram);
        // Moves the main looper on by 300 ms; the chart screen is expected to have been started
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FuturesDiagramActivity.class.getName(), intent.getComponent().getClassName());
        // The default passed is true, so reading false proves the extra was really set to false.
        assertEquals(false, intent.getBooleanExtra("page_berza", true));

        View fab = tab.getView().findViewById(R.id.fab_diagram);
        // Detaching destroys the tab's view. The fab's animation is then cleared, and six seconds
        // of looper time must pass without anything setting a new animation on it.
        activity.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        fab.clearAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(fab.getAnimation());
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheChartsOfTheLastSourceTappedAreShown() {
        tab_berza tab = new tab_berza();
        overlapping(() -> {
            host(tab);
            click(tab, R.id.btn_milano);
        });
        ViewGroup charts = tab.getView().findViewById(R.id.layout_berza);
        assertEquals("Borsa Merci Milano – Kukuruz nacionalni", text(charts.getChildAt(0), R.id.title));
        assertNull(shown(tab, "CBOT"));
    }
}

/*
 * Walks the article-following screens: PodesavanjeKategorija, then PodesavanjeArtikal, then
 * PodesavanjeOpis for user 1, whose first category starts at 0/3; and podesavanja, then
 * P_IzabranoArtikal, then P_IzabranoOpis for user 0. It checks counters, checkboxes, the save
 * button and what ends up saved on the seeded user. login gives a seeded user a fixed token and
 * deep-copies its articles and sub_articles; restore puts those back after each test and resets
 * Manager, since saving rewrites the seeded user's lists. Helpers wait for a list to have rows,
 * read a row's tv_count, click its checkbox, open the activity just started, count
 * SaveSelectedArticles requests, and read tab_izbor's rows as "article/description;".
 */
package infoteam.com.berza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import infoteam.com.berza.tabs.tab_izbor;
import stubs.api.ApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PodesavanjeTest {

    private static ApiStandIn api;
    private JsonObject user;
    private JsonArray articles, subArticles;

    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiStandIn.start();
    }

    /** Logs the seeded user in, keeping its selection to put back afterwards. */
    private void login(int index) {
        user = api.users.get(index).getAsJsonObject();
        // Deep copies keep the saved selection unchanged whatever the screens later do to the
        // seeded arrays.
        articles = user.getAsJsonArray("articles").deepCopy();
        subArticles = user.getAsJsonArray("sub_articles").deepCopy();
        // The token is fixed per index, and the same string is written to the preferences below,
        // so the session matches this user.
        user.addProperty("token", "settings-test-" + index);
        Function function = new Function(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().getSharedPreferences(IO.PREF_IT, Context.MODE_PRIVATE).edit()
                .putString(function.token, "settings-test-" + index).putBoolean(function.is_loged, true)
                .putBoolean(function.is_first_time, true).putBoolean(function.no_guider_on_main_activity, true)
                .putString(function.history_post_last_sean, function.currentDate()).commit();
    }

    /** The other tabs' tests post Manager's selection too. */
    @After
    public void restore() {
        user.add("articles", articles);
        user.add("sub_articles", subArticles);
        // Manager keeps the selection across tests; without reset one test's choices would show up
        // in the next.
        Manager.getInstance().reset();
    }

    private static ListView list(Activity activity) {
        ListView list = activity.findViewById(R.id.list_view);
        // Waits until the adapter is set and at least one row is laid out. Rows are then read with
        // getChildAt, so positions refer to visible children.
        Await.until(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    private static View row(Activity activity, int position) {
        return list(activity).getChildAt(position);
    }

    private static String count(Activity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.tv_count)).getText().toString();
    }

    /**
     * performClick toggles the CheckBox as a tap would, so the screen's listener sees the change.
     */
    private static void check(Activity activity, int position) {
        ((CheckBox) row(activity, position).findViewById(R.id.cb_list)).performClick();
    }

    /** Opens what the activity started. */
    private static <T extends Activity> ActivityController<T> next(Activity activity, Class<T> screen) {
        // The started intent is consumed and its class asserted, then the activity is built from
        // that same intent so it gets the extras.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private int saves() {
        int saves = 0;
        synchronized (api) {
            // Only the "path" field is matched here, unlike MainActivityTest.requests, which also
            // matches form pages.
            for (JsonElement request : api.requests)
                if (request.getAsJsonObject().get("path").getAsString().equals("SaveSelectedArticles")) saves++;
        }
        return saves;
    }

    /** The rows of tab_izbor on the main screen: article and sub-article. */
    private static String tabIzbor(MainActivity main) {
        ListView[] list = {null};
        Await.until(() -> {
            for (Fragment tab : main.getSupportFragmentManager().getFragments())
                if (tab instanceof tab_izbor) list[0] = tab.getView().findViewById(R.id.listview);
            // The list is visible only once tab_izbor has its data, so the rows are read after
            // that.
            return list[0] != null && list[0].getVisibility() == View.VISIBLE;
        });
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list[0].getAdapter().getCount(); i++) {
            // Rows are built through the adapter rather than taken from laid-out children, so rows
            // outside the visible area count too; rows without artikalNaziv are skipped.
            View row = list[0].getAdapter().getView(i, null, list[0]);
            TextView article = row.findViewById(R.id.artikalNaziv);
            if (article != null)
                rows.append(article.getText()).append('/').append(((TextView) row.findViewById(R.id.artikalOpis)).getText()).append(';');
        }
        return rows.toString();
    }

    @Test
    public void followingAnArticleAndASubArticleChangesWhatTabIzborLists() {
        login(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PodesavanjeKategorija.class);
        intent.putExtra("fromMain", true);
        ActivityController<PodesavanjeKategorija> controller = Robolectric.buildActivity(PodesavanjeKategorija.class, intent).setup();
        PodesavanjeKategorija kategorija = controller.get();
        // "0/3" reads as followed over total, which the later 2/3 after following two articles
        // bears out.
        assertEquals("0/3", count(kategorija, 0));

        // performItemClick on row 0 opens that category's article screen.
        list(kategorija).performItemClick(row(kategorija, 0), 0, 0);
        ActivityController<PodesavanjeArtikal> artikalController = next(kategorija, PodesavanjeArtikal.class);
        PodesavanjeArtikal artikal = artikalController.get();
        check(artikal, 2); // Ječam, no sub-articles
        // Any change makes btn_save visible.
        assertEquals(View.VISIBLE, artikal.findViewById(R.id.btn_save).getVisibility());
        row(artikal, 0).findViewById(R.id.layout_next).performClick(); // Pšenica
        PodesavanjeOpis opis = next(artikal, PodesavanjeOpis.class).get();
        check(opis, 0); // Hlebna
        opis.finish();
        // Pausing and resuming the parent makes it refresh its counts. Pšenica shows 1/2 after
        // Hlebna is checked, and with Ječam the category reaches 2/3.
        artikalController.pause().resume();
        assertEquals("1/2", count(artikal, 0));
        artikal.finish();
        controller.pause().resume();
        assertEquals("2/3", count(kategorija, 0));

        // Going back saves the selection and starts MainActivity. The seeded user then holds
        // articles 1 and 3 and sub-article 1, and tab_izbor lists Pšenica with Hlebna and Ječam
        // with an empty description.
        kategorija.onBackPressed();
        Await.until(kategorija::isFinishing);
        // JsonArray.toString gives compact JSON, so the ids are compared as quoted strings.
        assertEquals("[\"1\",\"3\"]", user.get("articles").toString());
        assertEquals("[\"1\"]", user.get("sub_articles").toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(kategorija).getNextStartedActivity()).setup().get();
        assertEquals("Pšenica/Hlebna;Ječam/;", tabIzbor(main));
    }

    @Test
    public void leavingWithoutAChangeSavesNothing() {
        login(0);
        // The count taken before the test means only saves made by this test can change the
        // comparison at the end.
        int saves = saves();
        podesavanja screen = Robolectric.buildActivity(podesavanja.class).setup().get();
        assertEquals("2", count(screen, 0));
        list(screen).performItemClick(row(screen, 0), 0, 0);
        P_IzabranoArtikal artikal = next(screen, P_IzabranoArtikal.class).get();
        check(artikal, 2);
        // The second click returns the row to its first state; with no net change btn_save stays
        // hidden and leaving posts no SaveSelectedArticles.
        check(artikal, 2);
        assertEquals(View.GONE, artikal.findViewById(R.id.btn_save).getVisibility());
        artikal.finish();

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(saves, saves());
    }

    @Test
    public void uncheckingTheLastSubArticleUnfollowsItsArticle() {
        login(0);
        podesavanja screen = Robolectric.buildActivity(podesavanja.class).setup().get();
        list(screen).performItemClick(row(screen, 0), 0, 0);
        ActivityController<P_IzabranoArtikal> controller = next(screen, P_IzabranoArtikal.class);
        P_IzabranoArtikal artikal = controller.get();
        // User 0 starts with the first article checked and one of its sub-articles followed.
        assertTrue(((CheckBox) row(artikal, 0).findViewById(R.id.cb_list)).isChecked());
        assertEquals("1", count(artikal, 0));
        row(artikal, 0).findViewById(R.id.layout_next).performClick();
        P_IzabranoOpis opis = next(artikal, P_IzabranoOpis.class).get();
        check(opis, 0); // Hlebna, the only followed one
        opis.finish();
        // After the only followed sub-article is unchecked, the refreshed article row must show
        // its article unchecked too.
        controller.pause().resume();
        assertFalse(((CheckBox) row(artikal, 0).findViewById(R.id.cb_list)).isChecked());

        screen.onBackPressed();
        Await.until(screen::isFinishing);
        // After the save only article 2 and sub-article 3 remain on the seeded user.
        assertEquals("[\"2\"]", user.get("articles").toString());
        assertEquals("[\"3\"]", user.get("sub_articles").toString());
    }
}

/*
 * Opens the Regulations screen with the extras that choose its lists. It checks that the years
 * arrive as tabs, that opening records a seen date in the preferences, that searches narrow the
 * open year's grouped list, and that an item opens its preview. open builds and shows the
 * activity, then waits for the tab strip to become visible. list takes the fragment on the current
 * page and waits until its list has an adapter, since both appear only after ApiStandIn answers.
 */
package infoteam.com.berza;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import infoteam.com.berza.model.mPdf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubs.api.ApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegulationsTest {

    @BeforeClass
    public static void startApi() throws Exception {
        // Starts ApiStandIn once for the class; both tests read their years and items from it.
        ApiStandIn.start();
    }

    private Regulations open(String title, String action, String actionTab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Regulations.class)
                .putExtra("title", title).putExtra("action", action).putExtra("action_tab", actionTab);
        Regulations screen = Robolectric.buildActivity(Regulations.class, intent).setup().get();
        // The test waits for the tab strip before returning; the tab assertions need the years
        // already loaded.
        Await.until(() -> screen.findViewById(R.id.tabs).getVisibility() == View.VISIBLE);
        return screen;
    }

    private ExpandableListView list(Regulations screen) {
        // Takes the fragment the adapter gives for the pager's current page, so the list checked
        // is the one on screen.
        Fragment tab = screen.mSectionsPagerAdapter.getItem(((ViewPager) screen.findViewById(R.id.container)).getCurrentItem());
        ExpandableListView list = tab.getView().findViewById(R.id.expandable_list_view);
        // Reading group counts before the list has an adapter would hit null, so the helper waits
        // for it.
        Await.until(() -> list.getExpandableListAdapter() != null);
        return list;
    }

    @Test
    public void newsComeByYearSearchFiltersThemAndAnItemOpensItsPreview() {
        Regulations screen = open("Aktuelnosti", "GetActualityYears", "GetActuality");
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // Two years in ApiStandIn's data give two tabs, newest first.
        assertEquals(2, tabs.getTabCount());
        assertEquals("2026", tabs.getTabAt(0).getText().toString());
        assertEquals("2025", tabs.getTabAt(1).getText().toString());
        // The news screen records its seen date under this key; the rules test below checks a
        // different key.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(IO.PREF_IT, 0).contains("date_news_seen"));

        ExpandableListView list = list(screen);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        SearchView search = screen.mSectionsPagerAdapter.getItem(0).getView().findViewById(R.id.search_view);
        // The two words never appear together as one phrase, so no group survives. The upper-case
        // single word below still finds one item, so matching ignores case and takes the query
        // whole.
        search.setQuery("kukuruz izvoz", false);
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
        search.setQuery("KUKURUZ", false);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));

        // Builds the row view straight from the adapter; clicking it runs the same listener a
        // tapped row would.
        View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        row.performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsPreview.class.getName(), preview.getComponent().getClassName());
        assertEquals("Kukuruz: rast izvoza u novembru", preview.getStringExtra("title"));
        // The attached PDFs travel as a serializable list; only the end of the first link is
        // checked, since its host comes from ApiStandIn.
        ArrayList<mPdf> pdf = (ArrayList<mPdf>) preview.getSerializableExtra("pdf");
        assertTrue(pdf.get(0).getLink().endsWith("/files/izvestaj-berze-novembar.pdf"));
    }

    @Test
    public void theToolbarSearchFiltersTheOpenYearOfRegulations() {
        Regulations screen = open("SUBVENCIJE I REGULATIVE", "GetLawsYears", "GetLaws");
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(IO.PREF_IT, 0).contains("date_law_seen"));
        ExpandableListView list = list(screen);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());

        // The toolbar search is the appcompat SearchView in the menu item, apart from the search
        // field inside the page.
        androidx.appcompat.widget.SearchView toolbarSearch = (androidx.appcompat.widget.SearchView)
                ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        toolbarSearch.setQuery("pravilnik", false);
        // Only one of the two groups holds a match, so the filter keeps that group by its title.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Propisi", list.getExpandableListAdapter().getGroup(0));
    }
}

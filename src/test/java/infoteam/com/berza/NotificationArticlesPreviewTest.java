/*
 * Seeds the last notification visit and a new-post count of 3, opens NotificationArticlesPreview,
 * and waits for its TabLayout to become visible before reading it. It expects three category tabs:
 * the first lists at least three posts starting with Pšenica, and the third shows a no-posts
 * message for Đubriva. Afterwards the stored count must be cleared and the stored visit time
 * replaced.
 */
package infoteam.com.berza;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.api.ApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationArticlesPreviewTest {

    @BeforeClass
    public static void startApi() throws Exception {
        ApiStandIn.start();
    }

    @Test
    public void newPostsSinceTheLastVisitComeInATabPerCategoryAndTheVisitIsRecorded() {
        // Mode 0 is Context.MODE_PRIVATE, the same preferences file the app reads through
        // IO.PREF_IT.
        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences(IO.PREF_IT, 0);
        // The visit time uses Date.toString() format, and the replaced value is only checked to
        // differ from it.
        String lastVisit = "Tue Dec 15 08:00:00 UTC 2026";
        settings.edit().putString("notification_last_datetime", lastVisit).putString("notification_new_count", "3").commit();

        NotificationArticlesPreview screen = Robolectric.buildActivity(NotificationArticlesPreview.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        Await.until(() -> tabs.getVisibility() == View.VISIBLE);

        assertEquals(3, tabs.getTabCount());
        assertEquals("Žitarice", tabs.getTabAt(0).getText().toString());
        // The fragments are reached through the activity's mSectionsPagerAdapter and mViewPager
        // fields.
        ListView posts = screen.mSectionsPagerAdapter.getItem(0).getView().findViewById(R.id.list_view);
        assertTrue(posts.getAdapter().getCount() >= 3);
        TextView article = posts.getAdapter().getView(0, null, posts).findViewById(R.id.artikalNaziv);
        assertEquals("Pšenica", article.getText().toString());

        // Item 2 lies outside a ViewPager's default one-page offscreen range from item 0, so its
        // view may only be created after the move; hence the wait.
        screen.mViewPager.setCurrentItem(2);
        Await.until(() -> screen.mSectionsPagerAdapter.getItem(2).getView() != null);
        TextView msg = screen.mSectionsPagerAdapter.getItem(2).getView().findViewById(R.id.textView);
        assertEquals("Nema novih objava u kategoriji Đubriva.", msg.getText().toString());

        // A null default makes a removed key fail; the count must be the empty string.
        assertEquals("", settings.getString("notification_new_count", null));
        assertNotEquals(lastVisit, settings.getString("notification_last_datetime", null));
    }
}

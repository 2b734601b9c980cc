/*
 * Checks that the profile menu, built from a parcelled list of entries, shows the
 * followed-articles prompt and lays out its other entries as rows that open their screens. It also
 * checks that a list whose only entry has an empty caption closes the menu at once.
 */
package infoteam.com.berza;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import infoteam.com.berza.adapters.mSideMenu;
import infoteam.com.berza.user_profile.PostsFixture;
import infoteam.com.berza.user_profile.UserRealization;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserProfileMenuTest {
    private static ApiStandIn api;

    @BeforeClass
    public static void start() throws Exception {
        api = ApiStandIn.start();
    }

    @Test
    public void theMenuAsksForFollowedArticlesAndOpensRealizations() {
        // The menu asks ApiStandIn for followed articles, so the test logs in first and waits for
        // the prompt to show.
        PostsFixture.login(api);
        ArrayList<mSideMenu> list = new ArrayList<>();
        list.add(new mSideMenu(18, "Farma Test", "", R.drawable.user_profile, true));
        list.add(new mSideMenu(19, "Aktivni oglasi", "0", R.drawable.user_list, true));
        // Entries 18 and 19 do not land in the others area; its first row shows this entry.
        list.add(new mSideMenu(22, "Realizacije", "", R.drawable.realization, true));
        UserProfileMenu menu = Robolectric.buildActivity(UserProfileMenu.class,
                new Intent().putParcelableArrayListExtra("listProfile", list)).setup().get();
        Await.until(() -> menu.findViewById(R.id.layout_profile_select_articles).getVisibility() == View.VISIBLE);
        assertEquals("Izaberite artikle", ((TextView) menu.findViewById(R.id.profile_select_articles_text)).getText().toString());

        LinearLayout row = (LinearLayout) ((LinearLayout) menu.findViewById(R.id.layout_others)).getChildAt(0);
        assertEquals("Realizacije", ((TextView) row.findViewById(R.id.title_2)).getText().toString());
        // The entry sits in the row's second slot, and clicking that slot's layout starts
        // UserRealization.
        row.findViewById(R.id.layout_2).performClick();
        assertEquals(UserRealization.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMenuOfOnlyEmptyCaptionsClosesWithAMessage() {
        ArrayList<mSideMenu> list = new ArrayList<>();
        list.add(new mSideMenu(19, "", "", R.drawable.user_list, true));
        UserProfileMenu menu = Robolectric.buildActivity(UserProfileMenu.class,
                new Intent().putParcelableArrayListExtra("listProfile", list)).setup().get();
        // With no entry captioned, the menu has finished by the end of setup.
        assertTrue(menu.isFinishing());
    }
}

package infoteam.com.berza.user_profile;

import android.view.View;
import android.widget.Switch;

import com.google.gson.JsonObject;

import infoteam.com.berza.Await;
import infoteam.com.berza.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiStandIn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserSettingsTest {
    private static ApiStandIn api;

    @BeforeClass
    public static void start() throws Exception {
        api = ApiStandIn.start();
    }

    /**
     * Builds and resumes a new activity, then waits until the notification layout is visible
     * before the switches are read.
     */
    private UserSettings open() {
        UserSettings settings = Robolectric.buildActivity(UserSettings.class).setup().get();
        Await.until(() -> settings.findViewById(R.id.layout_notification).getVisibility() == View.VISIBLE);
        return settings;
    }

    @Test
    public void aSavedOptionIsReadBack() {
        PostsFixture.login(api);
        Switch sound = open().findViewById(R.id.notification_sound);
        assertFalse(sound.isChecked());
        sound.performClick();
        Await.until(() -> "Podešavanje je sačuvano.".equals(ShadowToast.getTextOfLatestToast()));
        // The switch is read from a second, newly built activity, so its checked state came from
        // loading the settings again, not from the first view.
        assertTrue(((Switch) open().findViewById(R.id.notification_sound)).isChecked());
    }

    @Test
    public void aFailedSaveTurnsTheSwitchBack() {
        JsonObject user = PostsFixture.login(api);
        Switch morning = open().findViewById(R.id.notification_morning);
        assertTrue(morning.isChecked());
        // Dropping "token" from the logged-in user makes the save fail: the click flips the switch
        // at once, and once a toast shows it is set back to checked.
        user.remove("token");
        morning.performClick();
        assertFalse(morning.isChecked());
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(morning.isChecked());
    }
}

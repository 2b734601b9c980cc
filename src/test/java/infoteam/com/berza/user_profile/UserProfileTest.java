package infoteam.com.berza.user_profile;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import infoteam.com.berza.Await;
import infoteam.com.berza.IO;
import infoteam.com.berza.R;
import infoteam.com.berza.first_screens.splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.api.ApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @Test
    public void showsTheCompanyOfTheLoggedInUser_andLogsOutAnExpiredSession() throws Exception {
        JsonObject user = ApiStandIn.start().users.get(0).getAsJsonObject();
        user.addProperty("token", "token-profile");
        new IO().putSettings(RuntimeEnvironment.getApplication(), "token", "token-profile");
        try {
            UserProfile profile = Robolectric.setupActivity(UserProfile.class);
            Await.until(() -> profile.findViewById(R.id.layout_firm).getVisibility() == View.VISIBLE);
            assertEquals("Agro Promet d.o.o.", ((TextView) profile.findViewById(R.id.title)).getText().toString());
        } finally {
            // Removing the token in finally restores the user even when the asserts fail, and it
            // also sets up the expired-session half of the test.
            user.remove("token");
        }
        UserProfile expired = Robolectric.setupActivity(UserProfile.class);
        Await.until(expired::isFinishing);
        assertEquals(splash.class.getName(), shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
    }
}

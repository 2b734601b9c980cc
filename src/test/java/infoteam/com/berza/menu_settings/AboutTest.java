/*
 * Robolectric test that builds the about screen and checks the version text it shows. It then
 * clicks the credits view and checks that the next started activity is an ACTION_VIEW intent for a
 * web page.
 */
package infoteam.com.berza.menu_settings;

import android.content.Intent;
import android.widget.TextView;

import infoteam.com.berza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutShowsTheVersionAndTheCreditsOpenTheirPage() {
        // setup() runs create, start and resume, so the layout is inflated before findViewById is
        // called.
        about screen = Robolectric.buildActivity(about.class).setup().get();
        assertEquals("Verzija 2.8.6", ((TextView) screen.findViewById(R.id.about)).getText().toString());

        screen.findViewById(R.id.croonus).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://studio.example/", intent.getDataString());
    }
}

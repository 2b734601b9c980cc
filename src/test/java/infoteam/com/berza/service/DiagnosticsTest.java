/*
 * Robolectric test that the splash screen's title opens the diagnostics screen and that the report
 * it sends reaches the API's system log with the stored user name. The name is written to
 * IO.PREF_IT before the splash is built so the report can include it. Opening diagnostics must
 * also keep the splash from moving on to MainActivity.
 */
package infoteam.com.berza.service;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import infoteam.com.berza.Await;
import infoteam.com.berza.IO;
import infoteam.com.berza.R;
import infoteam.com.berza.Screens;
import infoteam.com.berza.first_screens.splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiStandIn;
import stubs.api.MainPaths;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {

    @Test
    public void theSplashTitleOpensTheDiagnostics_whoseReportGoesToTheSystemLogWithTheUserName() throws Exception {
        ApiStandIn.start();
        RuntimeEnvironment.getApplication().getSharedPreferences(IO.PREF_IT, Context.MODE_PRIVATE).edit()
                .putString("user_name", "Marko Marković").commit();
        splash splash = Robolectric.buildActivity(splash.class).setup().get();
        ((ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        NottifServiceTest screen = Screens.follow(splash, NottifServiceTest.class);
        Thread.sleep(1500); // the splash's second has passed: it stays, and MainActivity is not started
        // Idling the main looper runs any delayed splash task now due, so an activity it started
        // would show up below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // Log count before sending; the new report is the entry at this index.
        int before = MainPaths.systemLogs.size();
        ViewGroup buttons = (ViewGroup) screen.findViewById(R.id.current_date_text).getParent();
        // The send button is found by its text among the siblings of the date view, not by an id.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof Button && ((Button) buttons.getChildAt(i)).getText().toString().startsWith("Pošalji")) {
                buttons.getChildAt(i).performClick();
            }
        }
        Await.until(() -> MainPaths.systemLogs.size() > before);
        String report = MainPaths.systemLogs.get(before).getAsJsonObject().get("system_log").getAsString();
        assertTrue(report, report.contains("Marko Marković"));
        Await.until(() -> "Log je primljen.".equals(ShadowToast.getTextOfLatestToast()));
    }
}

package infoteam.com.berza.service;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;

import infoteam.com.berza.Await;
import infoteam.com.berza.IO;
import infoteam.com.berza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiStandIn;
import stubs.api.MainPaths;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {

    @Test
    public void theReportGoesToTheSystemLogWithTheUserName() throws Exception {
        ApiStandIn.start();
        RuntimeEnvironment.getApplication().getSharedPreferences(IO.PREF_IT, Context.MODE_PRIVATE).edit()
                .putString("user_name", "Marko Marković").commit();
        NottifServiceTest screen = Robolectric.buildActivity(NottifServiceTest.class).setup().get();
        int before = MainPaths.systemLogs.size();
        ViewGroup buttons = (ViewGroup) screen.findViewById(R.id.current_date_text).getParent();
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

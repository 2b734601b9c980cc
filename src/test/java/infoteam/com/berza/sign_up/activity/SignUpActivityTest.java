package infoteam.com.berza.sign_up.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import infoteam.com.berza.Await;
import infoteam.com.berza.DemoViewActivity;
import infoteam.com.berza.IO;
import infoteam.com.berza.MainActivity;
import infoteam.com.berza.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.api.ApiStandIn;
import stubs.api.SignUpPaths;

import static infoteam.com.berza.Screens.click;
import static infoteam.com.berza.Screens.follow;
import static infoteam.com.berza.Screens.next;
import static infoteam.com.berza.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @BeforeClass
    public static void startApi() throws Exception {
        // Started once for the class, before any test builds an activity that talks to the API.
        ApiStandIn.start();
    }

    @Test
    public void landingShowsItsPageAndLeadsIntoTheDemo() {
        SignUpActivity landing = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ViewFlipper experiences = landing.findViewById(R.id.v_flipper_customer_experience);
        // The header asserts run only after the flipper holds its two customer-experience
        // children, which this test takes as the point where the landing load is done.
        Await.until(() -> experiences.getChildCount() == 2);
        assertEquals("Berza poljoprivrednih proizvoda u vašem telefonu", text(landing, R.id.header_title));
        assertTrue(text(landing, R.id.header_text).startsWith("Cene, ponude i tražnje na jednom mestu. Već nam veruje"));

        click(landing, R.id.btn_demo);
        DemoViewActivity demo = follow(landing, DemoViewActivity.class);
        click(demo, R.id.btn_demo_start);
        assertEquals(MainActivity.class.getName(), next(demo).getComponent().getClassName());
        // Starting the demo is expected to leave the "demo_view" setting stored as true.
        assertTrue(new IO().getSettingBool(demo, "demo_view"));
    }

    @Test
    public void anOlderAppIsOfferedTheUpdateAndToldToLogOut() {
        // Current version and logout threshold are both 2.9.0, so the test expects the app to be
        // treated as older than both.
        SignUpPaths.currentVersion = "2.9.0";
        SignUpPaths.logoutBelow = "2.9.0";
        try {
            SignUpActivity landing = Robolectric.buildActivity(SignUpActivity.class).setup().get();
            Await.until(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Nova verzija 2.9.0 donosi brže učitavanje cena i oglasa. ",
                    ((TextView) dialog.findViewById(R.id.context)).getText().toString());
            // The logout flag is expected to be stored as soon as the dialog appears, before any
            // button is tapped.
            assertTrue(new IO().getSettingBool(landing, "update_logout"));

            dialog.findViewById(R.id.update).performClick();
            // next(landing) is taken as the intent started by the update button: a VIEW of the
            // play_store string resource.
            Intent store = next(landing);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(landing.getString(R.string.play_store), store.getDataString());
        } finally {
            // Restoring these values in finally keeps them from leaking into later tests even when
            // an assert above fails.
            SignUpPaths.currentVersion = "2.8.6";
            SignUpPaths.logoutBelow = "2.8.0";
        }
    }
}

/*
 * Checks that with no mobile network and Wi-Fi connected, activating a typed code still sends a
 * code request to ApiStandIn.
 */
package infoteam.com.berza.first_screens;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.google.gson.JsonElement;

import infoteam.com.berza.Await;
import infoteam.com.berza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.api.ApiStandIn;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiOnlyTest {

    @Test
    public void aDeviceWithoutAMobileRadioSendsTheCodeOverWifi() throws Exception {
        ApiStandIn api = ApiStandIn.start();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the mobile network info makes the device appear to have no mobile radio.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Counting before opening means a request made earlier cannot satisfy the wait.
        int before = codesSent(api);
        // Only the username is passed; there is no data_login extra.
        smsCode screen = Robolectric.buildActivity(smsCode.class, new Intent().putExtra("username", "agropromet")).setup().get();
        ((EditText) screen.findViewById(R.id.smsCode)).setText("12345");
        screen.findViewById(R.id.btn_activate).performClick();
        Await.until(() -> codesSent(api) > before);
    }

    private static int codesSent(ApiStandIn api) {
        int n = 0;
        // Holds ApiStandIn's lock while walking its request log, which can grow while the test
        // polls.
        synchronized (api) {
            for (JsonElement r : api.requests) if ("SmsCode".equals(r.getAsJsonObject().get("path").getAsString())) n++;
        }
        return n;
    }
}

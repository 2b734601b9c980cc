/*
 * Tests InnerAsync, which takes a callback, a null second argument and a form map, and is executed
 * with a URL. One test posts a form field to the FCMSinhro path on ApiStandIn's PORT, and expects
 * the answer on the main looper and the token recorded by ApiStandIn. The other test targets port
 * 1 on localhost, where nothing answers, and expects the callback to get null.
 */
package connection;

import android.os.Looper;

import infoteam.com.berza.Await;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import stubs.api.ApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {

    private static ApiStandIn api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiStandIn.start();
    }

    @Test
    public void innerAsyncPostsTheFormAndAnswersOnTheMainThread() {
        HashMap<String, String> post = new HashMap<>();
        // The value mixes non-ASCII letters with '&' and '=', so the equality check at the end
        // fails if the form encoding changes any of them.
        post.put("fcm_token", "token čšž &=");
        AtomicReference<String> answer = new AtomicReference<>();
        AtomicReference<Looper> looper = new AtomicReference<>();
        new InnerAsync(response -> {
            looper.set(Looper.myLooper());
            answer.set(response);
        }, null, post).execute("http://localhost:" + ApiStandIn.PORT + "/api/FCMSinhro");

        // Await.until idles the main looper while it waits, so a callback posted there can run and
        // fill answer.
        Await.until(() -> answer.get() != null);
        assertSame(Looper.getMainLooper(), looper.get());
        assertTrue(answer.get().contains("\"status\":\"success\""));
        assertEquals("token čšž &=", api.fcmTokens.get(api.fcmTokens.size() - 1).getAsString());
    }

    @Test
    public void anUnreachableServerGivesNull() {
        boolean[] called = {false};
        // "not called" is the starting value, so assertNull only passes when the callback really
        // ran and received null.
        String[] answer = {"not called"};
        new InnerAsync(response -> {
            called[0] = true;
            answer[0] = response;
        }, null, new HashMap<>()).execute("http://localhost:1/api/FCMSinhro");

        Await.until(() -> called[0]);
        assertNull(answer[0]);
    }
}

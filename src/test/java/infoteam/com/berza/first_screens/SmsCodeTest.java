/*
 * Drives the SMS-code screen against ApiStandIn: wrong codes and the limit that sends the user
 * back to login, resending a code, and the terms screen between login and the code for a user who
 * has not accepted them. codeScreen builds the screen with the extras login passes. sendCode types
 * a code, clicks activate and waits for the toast that shows the answer was handled. ApiStandIn's
 * users are shared by every test here and some tests change them, so each test sets the values it
 * relies on.
 */
package infoteam.com.berza.first_screens;

import android.content.Intent;
import android.view.View;


import com.google.gson.JsonObject;

import infoteam.com.berza.Await;
import infoteam.com.berza.R;
import infoteam.com.berza.sign_up.activity.LoginActivity;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiStandIn;

import static infoteam.com.berza.Screens.click;
import static infoteam.com.berza.Screens.follow;
import static infoteam.com.berza.Screens.next;
import static infoteam.com.berza.Screens.open;
import static infoteam.com.berza.Screens.text;
import static infoteam.com.berza.Screens.type;
import static infoteam.com.berza.Screens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SmsCodeTest {

    private static ApiStandIn api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiStandIn.start();
    }

    /** The SMS-code screen as login opens it. */
    private static smsCode codeScreen(String username, String password, String phone) {
        HashMap<String, String> login = new HashMap<>();
        login.put("username", username);
        login.put("password", password);
        login.put("phone", phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), smsCode.class);
        intent.putExtra("username", username);
        intent.putExtra("data_login", login);
        intent.putExtra("re_login_text", "Kod je poslat.");
        return open(smsCode.class, intent);
    }

    private static void sendCode(smsCode screen, String code) {
        // Clearing toasts first makes the wait below end on this attempt's toast, not on an
        // earlier one.
        ShadowToast.reset();
        type(screen, R.id.smsCode, code);
        click(screen, R.id.btn_activate);
        Await.until(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void aWrongCodeIsToldAndTheSixthLeadsBackToLogin() {
        smsCode screen = codeScreen("agropromet", "agro2024", "0641234567");
        // Each of five wrong codes clears the field and leaves the screen open.
        for (int wrong = 1; wrong <= 5; wrong++) {
            sendCode(screen, "11");
            assertEquals("Kod nije ispravan.", ShadowToast.getTextOfLatestToast());
            assertEquals("", text(screen, R.id.smsCode));
            assertFalse(screen.isFinishing());
        }
        sendCode(screen, "11");
        // The sixth wrong code opens login and finishes this screen.
        assertEquals(LoginActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void resendIssuesANewCode() {
        smsCode screen = codeScreen("agropromet", "agro2024", "0641234567");
        JsonObject marko = user(api, "username", "agropromet");
        // Setting the code to "0" lets the test see that the resend wrote a new one.
        marko.addProperty("sms_code", "0");
        ShadowToast.reset();
        click(screen, R.id.btn_relogin);
        Await.until(() -> ShadowToast.getLatestToast() != null);
        // The number 0641234567 shows as 064***67, keeping the first three and last two digits.
        assertEquals("Kod je poslat na broj 064***67.", ShadowToast.getTextOfLatestToast());
        assertNotEquals("0", marko.get("sms_code").getAsString());
        // The button is clickable again once the resend is done.
        assertTrue(screen.findViewById(R.id.btn_relogin).isClickable());
    }

    @Test
    public void termsAreAcceptedOnTheWayToTheCode() {
        JsonObject farmer = user(api, "username", "farmapetrovic");
        // With accept_terms at 0, login goes through the terms screen; test order does not matter
        // because each test sets this value itself.
        farmer.addProperty("accept_terms", "0");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "farmapetrovic");
        type(login, R.id.password, farmer.get("password").getAsString());
        type(login, R.id.telephone, "0637654321");
        click(login, R.id.btn_submit);

        UsloviKoriscenjaLogin terms = follow(login, UsloviKoriscenjaLogin.class);
        Await.until(() -> terms.findViewById(R.id.layout_page).getVisibility() == View.VISIBLE);
        assertEquals("Uslovi korišćenja", text(terms, R.id.header_title));
        click(terms, R.id.btn_accept);
        smsCode screen = follow(terms, smsCode.class);
        // Accepting has written 1 to the user in ApiStandIn by the time the code screen opens.
        assertEquals("1", farmer.get("accept_terms").getAsString());
        // 0637654321 is masked the same way, to 063***21.
        assertTrue(text(screen, R.id.re_login_text).startsWith("Kod smo poslali SMS porukom na broj 063***21."));
    }

    @Test
    public void resendBeforeTheTermsKeepsTheNoteText() {
        JsonObject farmer = user(api, "username", "farmapetrovic");
        farmer.addProperty("accept_terms", "0");
        smsCode screen = codeScreen("farmapetrovic", farmer.get("password").getAsString(), "0637654321");
        // Resending for a user who has not accepted the terms also leads to the terms screen.
        click(screen, R.id.btn_relogin);

        UsloviKoriscenjaLogin terms = follow(screen, UsloviKoriscenjaLogin.class);
        Await.until(() -> terms.findViewById(R.id.layout_page).getVisibility() == View.VISIBLE);
        click(terms, R.id.btn_accept);
        // The code screen opened after the terms keeps the note it was first given, not the
        // masked-phone text.
        assertEquals("Kod je poslat.", text(follow(terms, smsCode.class), R.id.re_login_text));
    }
}

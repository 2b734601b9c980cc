/*
 * Robolectric tests for signing in: login followed by the SMS code step, the checks on empty and
 * wrong fields, and the forgotten-password flow, all against the API started once in startApi. The
 * Screens helpers click, type and read views, and follow each screen to the activity it starts
 * next. A successful login is shown by the settings IO then holds. The tests read user records
 * from the API's data to get the SMS code and token, and to restore a changed password.
 */
package infoteam.com.berza.sign_up.activity;

import android.view.View;

import com.google.gson.JsonObject;

import infoteam.com.berza.Await;
import infoteam.com.berza.IO;
import infoteam.com.berza.MainActivity;
import infoteam.com.berza.R;
import infoteam.com.berza.app_part.success_page.SuccessPageActivity;
import infoteam.com.berza.first_screens.smsCode;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiStandIn;

import static infoteam.com.berza.Screens.click;
import static infoteam.com.berza.Screens.follow;
import static infoteam.com.berza.Screens.next;
import static infoteam.com.berza.Screens.text;
import static infoteam.com.berza.Screens.type;
import static infoteam.com.berza.Screens.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static ApiStandIn api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiStandIn.start();
    }

    @Test
    public void theSmsCodeLogsTheUserIn() {
        SignUpActivity landing = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        click(landing, R.id.btn_login);
        LoginActivity login = follow(landing, LoginActivity.class);
        type(login, R.id.username, "agropromet");
        type(login, R.id.password, "agro2024");
        type(login, R.id.telephone, "0641234567");
        click(login, R.id.btn_submit);

        smsCode sms = follow(login, smsCode.class);
        // The phone number is shown masked, keeping its first three and last two digits.
        assertTrue(text(sms, R.id.re_login_text).startsWith("Kod smo poslali SMS porukom na broj 064***67."));
        // The code is read from the API's user record rather than fixed in the test.
        type(sms, R.id.smsCode, user(api, "username", "agropromet").get("sms_code").getAsString());
        click(sms, R.id.btn_activate);

        assertEquals(MainActivity.class.getName(), next(sms).getComponent().getClassName());
        IO io = new IO();
        // After activation the login flag, token and names are read back through IO using the sms
        // screen as context.
        assertTrue(io.getSettingBool(sms, "isLoged"));
        assertEquals(user(api, "username", "agropromet").get("token").getAsString(), io.getSetting(sms, "token"));
        assertEquals("Marko Marković", io.getSetting(sms, "user_name"));
        assertEquals("Agro Promet d.o.o.", io.getSetting(sms, "company_name"));
    }

    @Test
    public void emptyFieldsAreMarkedAndAWrongPasswordIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Compared below to prove the empty form sent nothing.
        int sent = api.requests.size();
        click(login, R.id.btn_submit);
        // Each required field has its own label view, which becomes visible with the same text.
        for (int label : new int[]{R.id.lusername, R.id.lpassword, R.id.ltelephone}) {
            assertEquals(View.VISIBLE, login.findViewById(label).getVisibility());
            assertEquals("Obavezno polje", text(login, label));
        }
        assertEquals(sent, api.requests.size());

        type(login, R.id.username, "agropromet");
        type(login, R.id.password, "pogresna");
        type(login, R.id.telephone, "0641234567");
        click(login, R.id.btn_submit);
        // The wrong password is refused by the server, so the message shows only after its reply.
        Await.until(() -> login.findViewById(R.id.form_msg).getVisibility() == View.VISIBLE);
        assertEquals("Pogrešno korisničko ime, lozinka ili broj telefona.", text(login, R.id.form_msg));
    }

    @Test
    public void aForgottenPasswordIsReplaced() {
        JsonObject farmer = user(api, "username", "farmapetrovic");
        // Kept so the finally block can put the old password back in the shared user record, even
        // if an assertion fails.
        String password = farmer.get("password").getAsString();
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(login, R.id.btn_forgot_password);
            ForgotPasswordActivity forgot = follow(login, ForgotPasswordActivity.class);
            type(forgot, R.id.username, "farmapetrovic");
            type(forgot, R.id.telephone, "0637654321");
            click(forgot, R.id.btn_submit);

            SuccessPageActivity done = follow(forgot, SuccessPageActivity.class);
            // The forgot screen finishes itself when it opens the success page.
            assertTrue(forgot.isFinishing());
            assertEquals("Nova lozinka je poslata", text(done, R.id.title));
            assertTrue(text(done, R.id.text).contains("063***21"));
            // The record's password has changed; the new value itself is not checked.
            assertNotEquals(password, farmer.get("password").getAsString());
            click(done, R.id.btn_submit);
            assertTrue(done.isFinishing());
        } finally {
            farmer.addProperty("password", password);
        }
    }
}

/*
 * Robolectric tests for two form screens, the problem report and the contact page, run against the
 * API from ApiStandIn.start(). That API is started once for the class and shared by every test.
 * Each test types into EditTexts through small helpers, presses send, and checks field errors, the
 * form message and the request log. A request count that does not change shows that local
 * validation stopped the send, while InfoPaths.messages holds the submitted bodies. Changes that
 * depend on the server are awaited with Await.until before asserting, and the last test leaves
 * each screen mid-send to check its loading dialog goes away.
 */
package infoteam.com.berza.menu_settings;

import android.app.Dialog;
import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import infoteam.com.berza.Await;
import infoteam.com.berza.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.api.ApiStandIn;
import stubs.api.InfoPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    /**
     * Static so the helpers and every test can read its request list; set once in startApi before
     * any test runs.
     */
    private static ApiStandIn api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiStandIn.start();
    }

    /**
     * Sets the whole text at once rather than key by key.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns null when the field shows no error, so a test can use assertNull on a field that
     * passed validation.
     */
    private static String error(android.app.Activity screen, int id) {
        CharSequence error = ((EditText) screen.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Assumes at least one message was recorded; on an empty list get(-1) throws
     * IndexOutOfBoundsException.
     */
    private static JsonObject lastMessage() {
        return InfoPaths.messages.get(InfoPaths.messages.size() - 1).getAsJsonObject();
    }

    @Test
    public void aProblemIsCheckedHereAndByTheServerThenSent() {
        PrijaviProblem screen = Robolectric.buildActivity(PrijaviProblem.class).setup().get();
        // Waits until layout_page is visible, so the test does not act on the form before it is
        // shown.
        Await.until(() -> screen.findViewById(R.id.layout_page).getVisibility() == View.VISIBLE);
        assertEquals("Prijavite problem", text(screen, R.id.form_title));

        // Request count before the first send; compared after the invalid send to prove nothing
        // reached the server.
        int sent = api.requests.size();
        screen.findViewById(R.id.problem_type).performClick();
        // Idling the main looper lets the DialogFragment transaction commit, so findFragmentByTag
        // can find the picker by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) screen.getFragmentManager().findFragmentByTag("Vrsta problema");
        ListView types = picker.getView().findViewById(R.id.listView1);
        // Clicks the second row (position 1, id 1); the chosen type then shows as the problem_type
        // text.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        assertEquals("Oglasi", text(screen, R.id.problem_type));

        // The name and other fields are still empty, so local validation fails, while problem_type
        // has no error because a type is now chosen.
        screen.findViewById(R.id.send).performClick();
        assertEquals("Polja nisu ispravno popunjena", text(screen, R.id.error_msg));
        assertEquals("Obavezno polje", error(screen, R.id.name));
        assertNull(error(screen, R.id.problem_type));
        assertEquals(sent, api.requests.size());

        type(screen, R.id.name, "Petar");
        type(screen, R.id.last_name, "Jović");
        type(screen, R.id.email, "petar@farma.rs");
        type(screen, R.id.telephone, "nema");
        type(screen, R.id.message, "Ne vidim svoje oglase.");
        screen.findViewById(R.id.send).performClick();
        // The value 'nema' passes the local checks but the server rejects it, so the error appears
        // only after the reply; its form message ends with a period, unlike the local one.
        Await.until(() -> error(screen, R.id.telephone) != null);
        assertEquals("Telefon nije ispravan.", error(screen, R.id.telephone));
        assertEquals("Polja nisu ispravno popunjena.", text(screen, R.id.error_msg));

        type(screen, R.id.telephone, "064 111 222");
        screen.findViewById(R.id.send).performClick();
        // With a valid phone the whole form is accepted and layout_msg is shown with the thank-you
        // text.
        Await.until(() -> screen.findViewById(R.id.layout_msg).getVisibility() == View.VISIBLE);
        assertEquals("Hvala, Vaša prijava je primljena. Javićemo Vam se uskoro.", text(screen, R.id.msg));
        // The picked type is sent as code_categories 2, the same code onUserSelect is given in
        // leavingWhileAFormIsSentClosesItsLoader.
        assertEquals("2", lastMessage().get("code_categories").getAsString());
        assertEquals("Ne vidim svoje oglase.", lastMessage().get("body").getAsString());
    }

    @Test
    public void theContactPageShowsTheAddressAndSendsTheMessage() {
        infoteam_2 screen = Robolectric.buildActivity(infoteam_2.class).setup().get();
        Await.until(() -> screen.findViewById(R.id.layout_page).getVisibility() == View.VISIBLE);
        LinearLayout address = screen.findViewById(R.id.layout_infotim);
        // The address block has three rows, and the second row's caption holds the phone line.
        assertEquals(3, address.getChildCount());
        assertEquals("Tel: 021 123 456", ((TextView) address.getChildAt(1).findViewById(R.id.tv_caption)).getText().toString());

        type(screen, R.id.name, "Ana");
        type(screen, R.id.email, "ana@");
        type(screen, R.id.subject, "Cene");
        type(screen, R.id.message, "Kada izlazi izveštaj?");
        screen.findViewById(R.id.send).performClick();
        // The incomplete address fails the local e-mail check, so the error is there right after
        // the click without waiting.
        assertEquals("E-mail nije ispravan", error(screen, R.id.email));

        type(screen, R.id.email, "ana@example.rs");
        screen.findViewById(R.id.send).performClick();
        Await.until(() -> screen.findViewById(R.id.success_msg).getVisibility() == View.VISIBLE);
        assertEquals("Hvala na poruci, odgovorićemo u najkraćem roku.", text(screen, R.id.success_msg));
        // After a successful send the message field is cleared.
        assertEquals("", text(screen, R.id.message));
        // The contact message is recorded with kind contact and the subject as its title.
        assertEquals("contact", lastMessage().get("kind").getAsString());
        assertEquals("Cene", lastMessage().get("title").getAsString());
    }

    /** Sends the form while the stand-in holds its answer and leaves the screen; the loader must go with it. */
    private static void leaveWhileSending(ActivityController<?> controller) {
        // Declared outside the synchronized block so it can still be checked after the lock is
        // released.
        Dialog loader;
        // The click, the loader check and the whole teardown happen while this thread holds api's
        // monitor, so the screen is destroyed before the held answer arrives.
        synchronized (api) {
            controller.get().findViewById(R.id.send).performClick();
            loader = ShadowDialog.getLatestDialog();
            assertTrue(loader.isShowing());
            // Runs the lifecycle down in order; by the end of destroy the loader must no longer be
            // showing.
            controller.pause().stop().destroy();
        }
        assertFalse(loader.isShowing());
    }

    @Test
    public void leavingWhileAFormIsSentClosesItsLoader() {
        ActivityController<PrijaviProblem> problem = Robolectric.buildActivity(PrijaviProblem.class).setup();
        PrijaviProblem screen = problem.get();
        Await.until(() -> screen.findViewById(R.id.layout_page).getVisibility() == View.VISIBLE);
        // Sets the problem type directly through the picker's callback instead of opening the
        // dialog.
        screen.onUserSelect("2", "Oglasi");
        type(screen, R.id.name, "Petar");
        type(screen, R.id.last_name, "Jović");
        type(screen, R.id.email, "petar@farma.rs");
        type(screen, R.id.telephone, "064 111 222");
        type(screen, R.id.message, "Ne vidim svoje oglase.");
        leaveWhileSending(problem);
        // Even with the screen destroyed, its views still change once the reply comes, and this
        // wait shows the send finished before the contact page starts.
        Await.until(() -> screen.findViewById(R.id.layout_msg).getVisibility() == View.VISIBLE);

        ActivityController<infoteam_2> contact = Robolectric.buildActivity(infoteam_2.class).setup();
        infoteam_2 page = contact.get();
        Await.until(() -> page.findViewById(R.id.layout_page).getVisibility() == View.VISIBLE);
        type(page, R.id.name, "Ana");
        type(page, R.id.email, "ana@example.rs");
        type(page, R.id.subject, "Cene");
        type(page, R.id.message, "Kada izlazi izveštaj?");
        leaveWhileSending(contact);
        Await.until(() -> page.findViewById(R.id.success_msg).getVisibility() == View.VISIBLE);
    }
}

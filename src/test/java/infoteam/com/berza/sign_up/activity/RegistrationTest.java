/*
 * Robolectric tests for registration: choosing who registers, the farm and company forms with
 * their local and server checks, the review and done screens, a first ad sent with the customer
 * data, and the terms of use. The form helper opens a form with a title extra and waits until the
 * city field has a click listener before picks are made. fillFarm fills every farm field with a
 * given farm number and phone. Data passes between steps as a JSON string in the data_registration
 * extra, and results are checked in the API's users and posts.
 */
package infoteam.com.berza.sign_up.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import infoteam.com.berza.Await;
import infoteam.com.berza.R;
import infoteam.com.berza.first_screens.AddPost;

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
import static infoteam.com.berza.user_profile.PostsFixture.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private static ApiStandIn api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiStandIn.start();
    }

    /**
     * Generic so each test gets back its own form type without a cast.
     */
    private static <T extends Activity> T form(Class<T> screen) {
        T form = open(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("title", "Registracija"));
        Await.until(() -> form.findViewById(R.id.city).hasOnClickListeners());
        return form;
    }

    /**
     * The farm number and phone vary by test: a new phone for a real registration, a short number
     * and a taken phone to draw server errors.
     */
    private static void fillFarm(Activity form, String rbg, String phone) {
        pick(form, R.id.state, "Srbija");
        pick(form, R.id.city, "Beograd");
        type(form, R.id.name, "Ana");
        type(form, R.id.lastname, "Đurić");
        type(form, R.id.rbg, rbg);
        type(form, R.id.telephone, phone);
        type(form, R.id.address, "Knez Mihailova 1");
        ((CheckBox) form.findViewById(R.id.check_terms_of_use)).setChecked(true);
    }

    @Test
    public void aFarmIsReviewedAndRegistered() {
        RegistrationActivity choice = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // The choice screen's options are used only after layout_demo_box is visible.
        Await.until(() -> choice.findViewById(R.id.layout_demo_box).getVisibility() == View.VISIBLE);
        assertEquals("Ko se registruje?", text(choice, R.id.title));
        click(choice, R.id.layout_reg_user);
        RegistrationUserActivity form = follow(choice, RegistrationUserActivity.class);
        assertEquals("Poljoprivredno gazdinstvo", text(form, R.id.title));
        // Cities can be picked only once the city field has a click listener.
        Await.until(() -> form.findViewById(R.id.city).hasOnClickListeners());
        fillFarm(form, "123456789012", "0609990001");
        click(form, R.id.btn_submit);

        RegistrationStepTwoActivity two = follow(form, RegistrationStepTwoActivity.class);
        // Step two shows the user icon for a farm and the firm icon for a company.
        assertEquals(View.VISIBLE, two.findViewById(R.id.icon_user).getVisibility());
        // Skipping step two sends no first ad, so the review hides the post text.
        click(two, R.id.btn_skip);
        RegistrationPreviewActivity review = follow(two, RegistrationPreviewActivity.class);
        Await.until(() -> review.findViewById(R.id.layout_page).getVisibility() == View.VISIBLE);
        assertTrue(text(review, R.id.text_customer).contains("Broj gazdinstva: 123456789012"));
        assertTrue(text(review, R.id.text_customer).contains("Knez Mihailova 1, Beograd, Srbija"));
        assertEquals(View.GONE, review.findViewById(R.id.text_post).getVisibility());
        click(review, R.id.btn_submit);

        RegistrationMsgActivity done = follow(review, RegistrationMsgActivity.class);
        // Sending from the review finishes the form, step two and the review together.
        assertTrue(form.isFinishing() && two.isFinishing() && review.isFinishing());
        // The new user is found by the phone typed in fillFarm.
        JsonObject stored = user(api, "phone", "0609990001");
        assertEquals("gazdinstvo", stored.get("type").getAsString());
        // The picked city is stored as id_cities 2.
        assertEquals("2", stored.get("id_cities").getAsString());
        // The done screen shows the username the record was given.
        assertTrue(text(done, R.id.text).contains("Korisničko ime: " + stored.get("username").getAsString()));
        click(done, R.id.btn_submit);
        // The done screen's button leads to the login screen.
        assertEquals(LoginActivity.class.getName(), next(done).getComponent().getClassName());
    }

    @Test
    public void aFirstAdIsCheckedReviewedAndStoredWithTheCustomer() {
        // Customer data in the form step two passes on, a JSON string in data_registration, here
        // with city 3 and an empty e-mail.
        String customer = "{\"first_name\":\"Mila\",\"last_name\":\"Ristić\",\"rbg\":\"123456789013\",\"phone\":\"0609990003\","
                + "\"email\":\"\",\"id_country\":\"1\",\"id_cities\":\"3\",\"address\":\"Glavna 7\",\"type\":\"gazdinstvo\",\"accept_terms\":\"1\"}";
        AddPost ad = open(AddPost.class, new Intent(RuntimeEnvironment.getApplication(), AddPost.class)
                .putExtra("type", false).putExtra("data_registration", customer).putExtra("user_icon", true));
        Await.until(() -> ad.findViewById(R.id.layout_page).getVisibility() == View.VISIBLE);
        pick(ad, R.id.choose_artikal, "Ječam");
        type(ad, R.id.kolicina, "15");
        pick(ad, R.id.kolicina_jm, "t");
        ((CheckBox) ad.findViewById(R.id.check_fco)).setChecked(true);
        // Reset so the toast checked next can only come from this click.
        ShadowToast.reset();
        click(ad, R.id.btn_submit);
        // With no payment option chosen the ad is refused with a toast and no new screen starts.
        Await.until(() -> "Izaberite način plaćanja.".equals(ShadowToast.getTextOfLatestToast()));

        pick(ad, R.id.payment_option, "Avans");
        click(ad, R.id.btn_submit);
        // Once payment is chosen the ad goes to the same review screen as a plain registration,
        // now with the post text filled.
        RegistrationPreviewActivity review = follow(ad, RegistrationPreviewActivity.class);
        Await.until(() -> review.findViewById(R.id.layout_page).getVisibility() == View.VISIBLE);
        assertTrue(text(review, R.id.text_post).contains("Roba: Ječam"));
        assertTrue(text(review, R.id.text_post).contains("Plaćanje: Avans"));
        click(review, R.id.btn_submit);
        follow(review, RegistrationMsgActivity.class);

        String id = user(api, "phone", "0609990003").get("id").getAsString();
        // The newest entry in api.posts is taken as the one just sent.
        JsonObject post = api.posts.get(api.posts.size() - 1).getAsJsonObject();
        assertEquals(id, post.get("user_id").getAsString());
        assertEquals("ponuda", post.get("type").getAsString());
        assertEquals("15", post.get("quantity").getAsString());
        assertEquals("t", post.get("quantity_unit").getAsString());
        // The checked fco box is stored as FCA.
        assertEquals("FCA", post.get("fco").getAsString());
    }

    @Test
    public void theFarmFormChecksItsFieldsAndShowsTheServersErrors() {
        RegistrationUserActivity form = form(RegistrationUserActivity.class);
        // Compared after all the local checks to prove none of them sent a request.
        int sent = api.requests.size();
        ((CheckBox) form.findViewById(R.id.check_terms_of_use)).setChecked(true);
        click(form, R.id.btn_submit);
        // With only the terms accepted, every required field's label shows; the e-mail label is
        // not among them.
        for (int label : new int[]{R.id.lname, R.id.llastname, R.id.lrbg, R.id.ltelephone, R.id.lstate, R.id.lcity, R.id.laddress}) {
            assertEquals("Obavezno polje", text(form, label));
        }
        assertEquals(form.getString(R.string.error_fields_entry), text(form, R.id.form_msg));

        fillFarm(form, "123", "0641234567");
        type(form, R.id.email, "ana@");
        click(form, R.id.btn_submit);
        // Once the fields are filled their labels hide again, and only the bad e-mail is flagged.
        assertEquals(View.GONE, form.findViewById(R.id.lname).getVisibility());
        assertEquals("Format nije ispravan", text(form, R.id.lemail));

        // Now only the terms are wrong, so the form message names them.
        type(form, R.id.email, "");
        ((CheckBox) form.findViewById(R.id.check_terms_of_use)).setChecked(false);
        click(form, R.id.btn_submit);
        assertEquals(form.getString(R.string.error_terms_of_use), text(form, R.id.form_msg));
        // None of the attempts so far reached the API.
        assertEquals(sent, api.requests.size());

        ((CheckBox) form.findViewById(R.id.check_terms_of_use)).setChecked(true);
        // Local checks now pass; the farm number 123 and the already registered phone come back
        // from the server as field errors.
        click(form, R.id.btn_submit);
        Await.until(() -> form.findViewById(R.id.lrbg).getVisibility() == View.VISIBLE);
        assertEquals("Broj gazdinstva ima 12 cifara.", text(form, R.id.lrbg));
        assertEquals("Broj telefona je već registrovan.", text(form, R.id.ltelephone));
        assertEquals("Proverite označena polja.", text(form, R.id.form_msg));
    }

    @Test
    public void aCompanyIsToldItsFieldErrorsThenGoesOn() {
        RegistrationFirmActivity form = form(RegistrationFirmActivity.class);
        pick(form, R.id.state, "Srbija");
        pick(form, R.id.city, "Novi Sad");
        type(form, R.id.firm_name, "Sunce d.o.o.");
        type(form, R.id.pib, "123");
        type(form, R.id.personal_number, "1234");
        type(form, R.id.name, "Petar");
        type(form, R.id.lastname, "Perić");
        type(form, R.id.telephone, "0609990002");
        type(form, R.id.address, "Futoška 1");
        ((CheckBox) form.findViewById(R.id.check_terms_of_use)).setChecked(true);
        click(form, R.id.btn_submit);
        Await.until(() -> form.findViewById(R.id.lpib).getVisibility() == View.VISIBLE);
        assertEquals("PIB ima 9 cifara.", text(form, R.id.lpib));
        assertEquals("Matični broj ima 8 cifara.", text(form, R.id.lpersonal_number));
        // The server flags only the bad numbers, so the phone label stays hidden.
        assertEquals(View.GONE, form.findViewById(R.id.ltelephone).getVisibility());

        type(form, R.id.pib, "101234567");
        // An empty personal number is accepted here, so correcting the PIB is enough to go on.
        type(form, R.id.personal_number, "");
        click(form, R.id.btn_submit);
        RegistrationStepTwoActivity two = follow(form, RegistrationStepTwoActivity.class);
        assertEquals(View.VISIBLE, two.findViewById(R.id.icon_firm).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.icon_user).getVisibility());
        // Company data reaches step two as JSON in data_registration with type pravno_lice and the
        // corrected PIB.
        JsonObject customer = JsonParser.parseString(two.getIntent().getStringExtra("data_registration")).getAsJsonObject();
        assertEquals("pravno_lice", customer.get("type").getAsString());
        assertEquals("101234567", customer.get("pib").getAsString());
    }

    @Test
    public void theTermsOfUseOpenFromTheForm() {
        RegistrationUserActivity form = form(RegistrationUserActivity.class);
        click(form, R.id.term_of_use);
        TermsOfUsePreviewActivity terms = follow(form, TermsOfUsePreviewActivity.class);
        Await.until(() -> terms.findViewById(R.id.layout_page).getVisibility() == View.VISIBLE);
        assertEquals("Uslovi korišćenja", text(terms, R.id.title));
        assertEquals("Važe od 1. januara 2026.", text(terms, R.id.sub_title));
        assertTrue(text(terms, R.id.text).startsWith("Korisnik odgovara za tačnost oglasa"));
        // The terms screen's button closes it.
        click(terms, R.id.btn_submit);
        assertTrue(terms.isFinishing());
    }
}

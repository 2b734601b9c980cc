package infoteam.com.berza.first_screens;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import infoteam.com.berza.Await;
import infoteam.com.berza.R;
import infoteam.com.berza.sign_up.activity.RegistrationPreviewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiStandIn;

import static infoteam.com.berza.user_profile.PostsFixture.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddPostTest {

    @BeforeClass
    public static void start() throws Exception {
        ApiStandIn.start();
    }

    @Test
    public void theFirstAdOfARegistrationGoesToItsPreview() {
        AddPost form = Robolectric.buildActivity(AddPost.class, new Intent().putExtra("type", true)
                .putExtra("data_registration", "{}").putExtra("user_icon", true)).setup().get();
        Await.until(() -> form.findViewById(R.id.layout_page).getVisibility() == View.VISIBLE);
        assertEquals("Kupujem", ((TextView) form.findViewById(R.id.spinnerVrsta)).getText().toString());
        pick(form, R.id.choose_artikal, "Ječam");
        ((EditText) form.findViewById(R.id.kolicina)).setText("15");
        pick(form, R.id.kolicina_jm, "t");
        pick(form, R.id.payment_option, "Avans");
        form.findViewById(R.id.btn_submit).performClick();

        Await.until(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent started = shadowOf(form).getNextStartedActivity();
        assertEquals(RegistrationPreviewActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("have_post", false));
        assertTrue(started.getStringExtra("data_post").contains("\"artikal\":\"3\""));
    }
}

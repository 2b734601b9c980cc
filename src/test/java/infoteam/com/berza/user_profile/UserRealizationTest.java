package infoteam.com.berza.user_profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import infoteam.com.berza.Await;
import infoteam.com.berza.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.api.ApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserRealizationTest {
    private static ApiStandIn api;

    @BeforeClass
    public static void start() throws Exception {
        api = ApiStandIn.start();
    }

    @AfterClass
    public static void cleanUp() {
        PostsFixture.cleanUp(api);
    }

    /** The demands tab of a realization or history screen, once loaded. */
    private ExpandableListView demands(UserPosts screen) {
        ViewPager pager = screen.findViewById(R.id.container);
        pager.setCurrentItem(1);
        // Page 1 is the demands page, and its fragment's view exists only after the pager has
        // moved to it.
        Await.until(() -> screen.mSectionsPagerAdapter.getItem(1).getView() != null);
        ExpandableListView list = screen.mSectionsPagerAdapter.getItem(1).getView().findViewById(R.id.expandable_list_view);
        // The adapter is set only once the demands have loaded.
        Await.until(() -> list.getExpandableListAdapter() != null);
        return list;
    }

    private TextView child(ExpandableListView list, int id) {
        // Builds the first child of the first group fresh, without a convertView, so it reflects
        // the adapter's current data.
        return list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(id);
    }

    @Test
    public void aRecordedRealizationShowsUnderRealizations() {
        PostsFixture.login(api);
        JsonObject post = PostsFixture.post(api, "602", "60", "traznja", "2", "4");
        UserRealization screen = Robolectric.buildActivity(UserRealization.class).setup().get();
        ExpandableListView list = demands(screen);
        assertEquals("Unesite realizaciju", child(list, R.id.status_title).getText().toString());
        child(list, R.id.status_title).performClick();

        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("602", intent.getStringExtra("id_post"));
        AddRealizationActivity form = Robolectric.buildActivity(AddRealizationActivity.class, intent).setup().get();
        // The form fills its fields from the post after opening; the article text turning into
        // "Kukuruz" marks that load as done.
        Await.until(() -> ((TextView) form.findViewById(R.id.choose_artikal)).getText().toString().equals("Kukuruz"));
        assertEquals("Kupujem", ((TextView) form.findViewById(R.id.spinnerVrsta)).getText().toString());
        assertEquals("Sombor", ((TextView) form.findViewById(R.id.button)).getText().toString());
        ((EditText) form.findViewById(R.id.kolicina)).setText("20");
        form.findViewById(R.id.btnSnimi).performClick();
        // Save opens a dialog with a send button, and sending is expected to end in an AlertDialog
        // that is confirmed with its positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_post).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Built from the quantity entered and the post's fixed fields: 20 t, then 30 RSD/kg.
        assertEquals("Kupljeno: 20 t, 30 RSD/kg", post.get("realization").getAsString());

        // Hands the form's result to the screen that started it, as the system would on return.
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertEquals("Realizovano", child(list, R.id.status_title).getText().toString());
        UserRealization again = Robolectric.buildActivity(UserRealization.class).setup().get();
        assertEquals("Kupljeno: 20 t, 30 RSD/kg", child(demands(again), R.id.date).getText().toString());
        ExpandableListView history = demands(Robolectric.buildActivity(UserPostsHistory.class).setup().get());
        assertEquals("Kukuruz", child(history, R.id.article).getText().toString());
    }
}

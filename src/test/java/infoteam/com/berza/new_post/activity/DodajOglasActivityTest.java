/*
 * Robolectric tests for the new-post screen: filling in and sending an offer, then following the
 * result to the matching-demands screen and the user's posts list. A second test covers the checks
 * that stop a post without an article or a quantity. Each test logs in through PostsFixture before
 * building the screen, and cleanUp hands the API to PostsFixture.cleanUp once all tests have run.
 * Picker choices are made by their visible text with pick, and sent counts requests by path to
 * show whether AddPost reached the API.
 */
package infoteam.com.berza.new_post.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.google.gson.JsonElement;

import infoteam.com.berza.Await;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mPonudaTraznja;
import infoteam.com.berza.model.mPonudaTraznjaPosts;
import infoteam.com.berza.user_profile.PostsFixture;
import infoteam.com.berza.user_profile.UserPosts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiStandIn;

import static infoteam.com.berza.user_profile.PostsFixture.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DodajOglasActivityTest {
    private static ApiStandIn api;

    @BeforeClass
    public static void start() throws Exception {
        api = ApiStandIn.start();
    }

    @AfterClass
    public static void cleanUp() {
        PostsFixture.cleanUp(api);
    }

    /**
     * The type extra false opens the offer form, whose title ends in Prodajem; the screen is
     * treated as ready once its title has text.
     */
    private DodajOglasActivity open() {
        PostsFixture.login(api);
        DodajOglasActivity activity = Robolectric.buildActivity(DodajOglasActivity.class,
                new Intent().putExtra("type", false)).setup().get();
        Await.until(() -> activity.title.getText().length() > 0);
        return activity;
    }

    /**
     * Reads api.requests under api's monitor; each request is a JSON object with a path field, and
     * only exact path matches are counted.
     */
    private int sent(String path) {
        int n = 0;
        synchronized (api) {
            for (JsonElement r : api.requests) if (r.getAsJsonObject().get("path").getAsString().equals(path)) n++;
        }
        return n;
    }

    @Test
    public void aSentPostIsAmongTheActivePostsAndShowsTheMatchingDemands() {
        // Adds demand 601 for article 4 and sub-article 5 with company 3; the offer sent below
        // carries the same article and sub-article, and this demand is the one expected on the
        // matching screen.
        PostsFixture.post(api, "601", "61", "traznja", "4", "5").addProperty("company_id", "3");
        DodajOglasActivity activity = open();
        assertEquals("Postavite oglas - Prodajem", activity.title.getText().toString());
        pick(activity, R.id.choose_artikal, "Soja");
        // The description picker becomes clickable only after the chosen article's sub-articles
        // are in place.
        Await.until(() -> activity.findViewById(R.id.choose_opis).isClickable());
        pick(activity, R.id.choose_opis, "GMO free");
        ((EditText) activity.findViewById(R.id.kolicina)).setText("40");
        pick(activity, R.id.spinnerJM, "t");
        pick(activity, R.id.payment_option, "Avans");
        pick(activity, R.id.choose_contact, "0601112223");
        activity.findViewById(R.id.check_fco).performClick();
        activity.findViewById(R.id.btnSnimi).performClick();
        // Save first shows a preview dialog with the post's details; the post is sent only from
        // that dialog's button.
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) preview.findViewById(R.id.dialod_title)).getText().toString().contains("Roba: Soja"));
        preview.findViewById(R.id.btn_send_post).performClick();

        // The next screen starts only after the send completes, so the test waits for it before
        // reading the intent.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent after = shadowOf(activity).getNextStartedActivity();
        assertEquals("ponuda", after.getStringExtra("type"));
        assertEquals("4", after.getStringExtra("article"));
        assertEquals("5", after.getStringExtra("subArticle"));
        // The captured intent is used to build the matching screen with the same type, article and
        // sub-article.
        AfterOglasTabPreview matching = Robolectric.buildActivity(AfterOglasTabPreview.class, after).setup().get();
        ViewPager pager = matching.findViewById(R.id.container);
        // Two tabs are expected, and the first one is demands.
        Await.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals("Tražnje", pager.getAdapter().getPageTitle(0));
        ListView demands = matching.findViewById(R.id.list_view);
        Await.until(() -> demands.getAdapter() != null && demands.getAdapter().getCount() == 1);
        assertEquals("601", ((mPonudaTraznja) demands.getAdapter().getItem(0)).getPost_id());
        // Clicking the company name of the matching demand opens a bottom sheet whose title is
        // that company's name.
        demands.getAdapter().getView(0, null, demands).findViewById(R.id.firmaNAZIV).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Žitoprodukt a.d.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());

        UserPosts posts = Robolectric.buildActivity(UserPosts.class).setup().get();
        ListView active = posts.findViewById(R.id.list_view);
        // More than one active post is listed, with the new one first.
        Await.until(() -> active.getAdapter() != null && active.getAdapter().getCount() > 1);
        mPonudaTraznjaPosts post = (mPonudaTraznjaPosts) active.getAdapter().getItem(0);
        assertEquals("Soja", post.getArticle());
        assertEquals("40 t", post.getQuantity_display());
    }

    @Test
    public void aPostNeedsAnArticleAndAQuantity() {
        DodajOglasActivity activity = open();
        // Requests with path AddPost before both attempts; the same count at the end shows neither
        // attempt sent a post.
        int before = sent("AddPost");
        activity.findViewById(R.id.btnSnimi).performClick();
        // Without an article, save only shows a toast.
        assertTrue(ShadowToast.showedToast("Odaberite robu"));

        pick(activity, R.id.choose_artikal, "Ječam");
        // Waits until GetSubArticles was sent and the description picker is not clickable, then
        // goes on with no description chosen.
        Await.until(() -> sent("GetSubArticles") > 0 && !activity.findViewById(R.id.choose_opis).isClickable());
        pick(activity, R.id.spinnerJM, "t");
        pick(activity, R.id.payment_option, "Avans");
        pick(activity, R.id.choose_contact, "0601112223");
        activity.findViewById(R.id.check_fco).performClick();
        activity.findViewById(R.id.btnSnimi).performClick();
        // The quantity is still empty, so the field shows an error and no preview dialog opens.
        assertEquals("Unestite količinu", ((EditText) activity.findViewById(R.id.kolicina)).getError().toString());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, sent("AddPost"));
    }
}

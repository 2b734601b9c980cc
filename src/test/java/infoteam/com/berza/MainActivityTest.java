/*
 * Drives MainActivity and the screens it opens under Robolectric, against an ApiStandIn started
 * once for the class whose users, requests, fcmTokens and seed the tests read. Before each test,
 * logIn takes the first seeded user, gives it a fresh random token and writes matching logged-in
 * preferences, so each test only changes the flags it cares about. After each test, restoreVersion
 * resets SignUpPaths' version fields. Helpers count recorded requests per path or page, start the
 * main screen and wait for its first data request, find drawer rows by caption, and read which
 * activity was started next. The tests cover the splash hand-off, session and version logouts, the
 * morning redirect, drawer and toolbar navigation, the tab guide, logout, the company card, the
 * new-post button, and push and landscape handling.
 */
package infoteam.com.berza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.firebase.iid.FirebaseInstanceId;

import infoteam.com.berza.first_screens.splash;
import infoteam.com.berza.menu_settings.AboutUsActivity;
import infoteam.com.berza.menu_settings.ImportExportReportPreviewActivity;
import infoteam.com.berza.menu_settings.NotificationPreviewActivity;
import infoteam.com.berza.menu_settings.PriceReportPreviewActivity;
import infoteam.com.berza.menu_settings.PrijaviProblem;
import infoteam.com.berza.menu_settings.QuestionActivity;
import infoteam.com.berza.menu_settings.about;
import infoteam.com.berza.menu_settings.infoteam_2;
import infoteam.com.berza.new_post.activity.BeforeNewPostActivity;
import infoteam.com.berza.sign_up.activity.RegistrationActivity;
import infoteam.com.berza.sign_up.activity.SignUpActivity;
import infoteam.com.berza.sign_up.activity.TermsOfUsePreviewActivity;
import infoteam.com.berza.tabs.tab_ponuda_tranjza;
import infoteam.com.berza.user_profile.UserPosts;
import infoteam.com.berza.user_profile.UserPostsHistory;
import infoteam.com.berza.user_profile.UserRealization;
import infoteam.com.berza.user_profile.UserProfile;
import infoteam.com.berza.user_profile.UserSettings;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import stubs.api.ApiStandIn;
import stubs.api.SignUpPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Started once in startApi and shared by every test in the class, so recorded requests pile up
     * across tests; callers of requests() compare counts before and after rather than absolute
     * numbers.
     */
    private static ApiStandIn api;
    /**
     * Supplies the preference key names used against the IO.PREF_IT preferences, and currentDate()
     * for the history timestamp.
     */
    private final Function function = new Function(RuntimeEnvironment.getApplication());
    /**
     * The seeded JSON user the current test logs in as; changing its "token" after start is how
     * the expired-session test makes the stored token no longer match.
     */
    private JsonObject user;

    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiStandIn.start();
    }

    /** A user who logged in before: no guide, no first-login popup, no morning redirect. */
    @Before
    public void logIn() {
        // getAsJsonObject returns the seeded object itself, so the token added here lives in the
        // user record that the test later compares against. A random UUID per test keeps one
        // test's session from matching another's.
        user = api.users.get(0).getAsJsonObject();
        user.addProperty("token", UUID.randomUUID().toString());
        // commit() writes synchronously, so every value is in place before any activity is built.
        // app_version_name 2.8.6 equals the SignUpPaths.currentVersion that restoreVersion sets,
        // which is the case where the version test expects no update dialog.
        prefs().edit().putBoolean(function.is_loged, true).putBoolean(function.is_first_time, true)
                .putBoolean(function.no_guider_on_main_activity, true)
                .putString(function.token, user.get("token").getAsString())
                .putString(function.user_name, "Marko Marković").putString(function.company_name, "Agro Promet d.o.o.")
                .putString(function.app_version_name, "2.8.6")
                .putString(function.history_post_last_sean, function.currentDate()).commit();
    }

    @After
    public void restoreVersion() {
        // The version test changes these static fields; without this reset the new values would
        // carry into later tests running in the same process.
        SignUpPaths.currentVersion = "2.8.6";
        SignUpPaths.logoutBelow = "2.8.0";
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(IO.PREF_IT, Context.MODE_PRIVATE);
    }

    /**
     * Counts recorded requests whose "path" equals the argument, or whose form "fields" have a
     * "page" equal to it, so callers can pass either a URL path or a page name such as
     * basic_index_data. The loop runs while holding api's monitor.
     */
    private static int requests(String path) {
        int n = 0;
        synchronized (api) {
            for (JsonElement r : api.requests) {
                JsonObject request = r.getAsJsonObject();
                JsonElement page = request.has("fields") ? request.getAsJsonObject("fields").get("page") : null;
                // && binds tighter than ||, so a request counts when its path matches, or when it
                // has a page field that matches; a request without "fields" can only count by
                // path.
                if (path.equals(request.get("path").getAsString()) || page != null && path.equals(page.getAsString())) n++;
            }
        }
        return n;
    }

    /** The main screen, once its first tab has asked for the basic index data. */
    private ActivityController<MainActivity> startMain() {
        // The count is taken before building, so the wait below needs a new basic_index_data
        // request and is not satisfied by ones left over from earlier tests.
        int before = requests("basic_index_data");
        // setup() runs the activity through create, start, postCreate, resume and visible.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Await.until(() -> requests("basic_index_data") > before);
        return main;
    }

    /** Created only: a screen that hands on while it is created goes no further on a device. */
    private static Activity created(Class<? extends Activity> type) {
        // Used where a test only inspects the started intent and isFinishing() right after
        // onCreate.
        return Robolectric.buildActivity(type).create().get();
    }

    private static String nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so successive calls see
        // successive starts; null means nothing more was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static View drawerRow(Activity main, String caption) {
        // Rows are direct children of layout_nav_header; children without tv_caption are skipped.
        // An unknown caption fails with the caption as the message.
        ViewGroup rows = main.findViewById(R.id.layout_nav_header);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView c = rows.getChildAt(i).findViewById(R.id.tv_caption);
            if (c != null && caption.equals(c.getText().toString())) return rows.getChildAt(i);
        }
        throw new AssertionError(caption);
    }

    @Test
    public void theSplashHandsOnToTheMainScreen_whichSendsALoggedOutUserToSignUp() {
        // This override lasts only for this test, because logIn writes is_loged again before the
        // next one.
        prefs().edit().putBoolean(function.is_loged, false).commit();
        Activity splash = Robolectric.buildActivity(splash.class).setup().get();
        // peek leaves the intent queued, so nextStarted can still read it on the next line.
        Await.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        Await.until(splash::isFinishing);
        // The saved flag is awaited first, so the check on api.fcmTokens runs after the token was
        // sent; JsonPrimitive compares by value, so contains matches the token text.
        Await.until(() -> prefs().getBoolean(function.fcb_token_saved, false));
        assertTrue(api.fcmTokens.contains(new JsonPrimitive(FirebaseInstanceId.getInstance().getToken())));

        // A fresh MainActivity built with is_loged false is expected to start SignUpActivity and
        // finish during onCreate.
        Activity main = created(MainActivity.class);
        assertEquals(SignUpActivity.class.getName(), nextStarted(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aLoggedInUserSeesTheTabsTheDrawerAndTheCounters() {
        prefs().edit().putString(function.date_news_seen, new Date().toString()).commit();
        MainActivity main = startMain().get();
        assertFalse(main.isFinishing());
        // The TabLayout's first child is the strip holding one view per tab, so its child count is
        // the tab count. Clicking child 3 selects the fourth tab, and the pager follows to item 3.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(5, tabs.getChildCount());
        tabs.getChildAt(3).performClick();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("Marko Marković", ((TextView) main.findViewById(R.id.user_name)).getText().toString());

        // News seen just now count nothing; the never seen regulations all count, in the drawer and on the toolbar.
        Await.until(() -> !prefs().getString(function.subvention_counter, "").isEmpty());
        // A null default makes a missing key fail; the key must be present and hold the empty
        // string.
        assertEquals("", prefs().getString(function.news_counter, null));
        TextView laws = drawerRow(main, "Subvencije i regulative").findViewById(R.id.counter);
        assertEquals(View.VISIBLE, laws.getVisibility());
        // The drawer counter must show exactly the stored counter text.
        assertEquals(prefs().getString(function.subvention_counter, null), laws.getText().toString());
        assertEquals(View.GONE, drawerRow(main, "Aktuelnosti").findViewById(R.id.counter).getVisibility());
        // The toolbar badge is checked by type only: the subvention_count layer of the subvention
        // item's LayerDrawable must be a CountDrawable.
        LayerDrawable icon = (LayerDrawable) ((Toolbar) main.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.subvention).getIcon();
        assertTrue(icon.findDrawableByLayerId(R.id.subvention_count) instanceof CountDrawable);
    }

    @Test
    public void aFirstLoginWithoutArticlesAsksToChooseThem() {
        // Switches to the second seeded user and overwrites the session that logIn wrote;
        // is_first_time false marks this as the first login.
        user = api.users.get(1).getAsJsonObject();
        user.addProperty("token", UUID.randomUUID().toString());
        prefs().edit().putString(function.token, user.get("token").getAsString()).putBoolean(function.is_first_time, false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Requiring dialogButtonOk makes sure the popup found is the first-login one, not just any
        // dialog.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOk) != null);
        // notiff_new_post must already be switched on by this first login, before the popup is
        // answered.
        assertTrue(prefs().getBoolean(function.notiff_new_post, false));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOk).performClick();
        Intent choose = shadowOf(main).getNextStartedActivity();
        assertEquals(PodesavanjeKategorija.class.getName(), choose.getComponent().getClassName());
        assertTrue(choose.getBooleanExtra("fromMainFirstTime", false));
    }

    @Test
    public void anExpiredSessionLogsOutOnTheNextCheck() {
        ActivityController<MainActivity> main = startMain();
        // After this change the seeded user's token differs from the one in the preferences.
        user.addProperty("token", "a newer session");
        // Pausing and resuming the same activity triggers the session check again without
        // rebuilding the screen.
        main.pause().resume();
        Await.until(() -> main.get().isFinishing());
        assertFalse(prefs().getBoolean(function.is_loged, true));
        // Defaults of true make each assertion fail when a key is missing rather than set to
        // false.
        assertFalse(prefs().getBoolean(function.is_first_time, true));
        assertEquals(splash.class.getName(), nextStarted(main.get()));
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog_andTheUpdatedAppLogsOutOnce() {
        // The server's current version now exceeds the stored 2.8.6, which should show the update
        // dialog. With logoutBelow at 2.9.0, 2.8.6 also falls below the logout threshold, which is
        // recorded as update_log_out.
        SignUpPaths.currentVersion = "2.9.0";
        SignUpPaths.logoutBelow = "2.9.0";
        startMain();
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        // startsWith, because the title goes on with more text after "Nova verzija".
        assertTrue(title.getText().toString().startsWith("Nova verzija"));
        assertTrue(prefs().getBoolean(function.update_log_out, false));

        // The app was then updated from 2.8.5 (what the stored name says) to the newest.
        SignUpPaths.currentVersion = "2.8.6";
        // With the server back at 2.8.6, the stored name 2.8.5 and update_log_out set, the app
        // counts as freshly updated. One logout is expected: the flag is cleared and the stored
        // name raised to 2.8.6, so a later start does not log out again.
        prefs().edit().putString(function.app_version_name, "2.8.5").commit();
        // startMain still needs a new basic_index_data request, so the activity must reach its
        // first tab before it finishes.
        MainActivity updated = startMain().get();
        Await.until(updated::isFinishing);
        assertFalse(prefs().getBoolean(function.is_loged, true));
        assertFalse(prefs().getBoolean(function.update_log_out, true));
        assertEquals("2.8.6", prefs().getString(function.app_version_name, null));
    }

    @Test
    public void theFirstStartOfAMorningOpensThePostHistory_onlyOnce() {
        // Assume skips the test, rather than failing it, when it runs before 04:00 local time.
        Assume.assumeTrue(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) > 3);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Yesterday's time is written in GMT with the pattern dd-MM-yyyy HH:mm:ss. For example, a
        // run at 10:00 on the 5th stores a time on the 4th, which makes this start the first of a
        // new morning.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        prefs().edit().putString(function.history_post_last_sean, format.format(yesterday.getTime())).commit();

        // The redirect and finish happen during onCreate, so creating the activity is enough to
        // observe them.
        Activity morning = created(MainActivity.class);
        Intent history = shadowOf(morning).getNextStartedActivity();
        assertEquals(UserPostsHistory.class.getName(), history.getComponent().getClassName());
        assertTrue(history.getBooleanExtra("first_time_morning", false));
        assertTrue(morning.isFinishing());
        UserPostsHistory shown = Robolectric.buildActivity(UserPostsHistory.class, history).setup().get();
        // Opened with the morning intent, back starts MainActivity and finishes. Opened from the
        // drawer without that extra, Up only finishes.
        shown.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted(shown));
        assertTrue(shown.isFinishing());
        UserPostsHistory fromTheDrawer = Robolectric.buildActivity(UserPostsHistory.class).setup().get();
        shadowOf(fromTheDrawer).clickMenuItem(android.R.id.home);
        // A null class name means nothing was started.
        assertEquals(null, nextStarted(fromTheDrawer));
        assertTrue(fromTheDrawer.isFinishing());

        // A second onCreate on the same day must not redirect, because the history visit is
        // expected to have moved history_post_last_sean forward.
        Activity later = created(MainActivity.class);
        assertFalse(later.isFinishing());
    }

    @Test
    public void theDrawerAndToolbarItemsOpenTheirScreens() {
        MainActivity main = startMain().get();
        // screens and captions are parallel arrays: caption i must open screens[i]. Aktuelnosti
        // and Subvencije i regulative both open Regulations, and the first caption is the company
        // name logIn stored, shown on the profile row.
        Class<?>[] screens = {UserProfile.class, UserPosts.class, UserPostsHistory.class, UserRealization.class, podesavanja.class,
                NotificationPreviewActivity.class, PriceReportPreviewActivity.class, ImportExportReportPreviewActivity.class,
                Regulations.class, Regulations.class, UserSettings.class, QuestionActivity.class, PrijaviProblem.class,
                infoteam_2.class, AboutUsActivity.class, TermsOfUsePreviewActivity.class, about.class};
        String[] captions = {"Agro Promet d.o.o.", "Aktivni oglasi", "Prethodni oglasi", "Realizacije", "Praćeni artikli", "Obaveštenja",
                "Izveštaj cena", "Uvoz/Izvoz", "Aktuelnosti", "Subvencije i regulative", "Podešavanja", "Najčešća pitanja",
                "Prijavite problem", "Kontaktirajte nas", "Market Desk", "Uslovi korišćenja", "O aplikaciji"};
        for (int i = 0; i < captions.length; i++) {
            drawerRow(main, captions[i]).performClick();
            // The caption is the assertion message, so a failure names the row that opened the
            // wrong screen.
            assertEquals(captions[i], screens[i].getName(), nextStarted(main));
        }
        drawerRow(main, "Uputstvo").performClick();
        // The Uputstvo row opens a dialog whose info_3 entry must lead to choosing articles.
        ShadowDialog.getLatestDialog().findViewById(R.id.info_3).performClick();
        assertEquals(PodesavanjeKategorija.class.getName(), nextStarted(main));
        drawerRow(main, "Preporučite prijateljima").performClick();
        // The share row starts a chooser; the actual share intent is its EXTRA_INTENT, whose text
        // must end with the play_store string.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(main.getString(R.string.play_store)));

        Menu toolbar = ((Toolbar) main.findViewById(R.id.tool_bar)).getMenu();
        // performIdentifierAction with flag 0 runs the menu item's handler as a tap would.
        toolbar.performIdentifierAction(R.id.news, 0);
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals("GetActuality", news.getStringExtra("action_tab"));
        // Opening the news from the toolbar must reset news_counter to "0".
        assertEquals("0", prefs().getString(function.news_counter, null));
        toolbar.performIdentifierAction(R.id.user_profile, 0);
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserProfileMenu.class.getName(), profile.getComponent().getClassName());
        // The profile menu must receive six entries in listProfile.
        assertEquals(6, profile.getParcelableArrayListExtra("listProfile").size());
    }

    @Test
    public void theTabGuideShowsTheTabOfEachStep() {
        // Unlike the other tests, this one leaves the guide switched on.
        prefs().edit().putBoolean(function.no_guider_on_main_activity, false).commit();
        MainActivity main = startMain().get();
        ViewPager pager = main.findViewById(R.id.pager);
        int[] targets = {R.id.view_izabrano, R.id.view_today, R.id.view_kretanje, R.id.view_berza};
        // Each step checks that the pager shows the step's tab, advances the looper two seconds
        // for the guide to appear, then taps the centre of that step's target view.
        for (int step = 0; step < targets.length; step++) {
            assertEquals(step, pager.getCurrentItem());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
            // The guide overlay is taken to be the last child added to the decor view.
            View guide = decor.getChildAt(decor.getChildCount() - 1);
            View target = main.findViewById(targets[step]);
            int[] at = new int[2], origin = new int[2];
            target.getLocationOnScreen(at);
            guide.getLocationOnScreen(origin);
            // Touch coordinates are relative to the guide view: the target's screen position minus
            // the guide's, plus half the target's size. For example, a 200x80 target at 100,300
            // with the guide at 0,50 gives x=200, y=290.
            float x = at[0] - origin[0] + target.getWidth() / 2f, y = at[1] - origin[1] + target.getHeight() / 2f;
            guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // After the fourth tap the pager must move on to the last of the five tabs.
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void logoutFromTheDrawerAsksThenLeavesForTheSplash_forgettingTheFollowedArticles() {
        // Opening podesavanja fills Manager with the followed articles; waiting until the list is
        // non-empty makes the final isEmpty check prove that logout cleared it.
        Robolectric.buildActivity(podesavanja.class).setup();
        Await.until(() -> !Manager.getInstance().getArticleArray().isEmpty());
        MainActivity main = startMain().get();
        drawerRow(main, "Odjava").performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the logout that the drawer row asked about.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Await.until(main::isFinishing);
        assertFalse(prefs().getBoolean(function.is_loged, true));
        // The token is cleared to "", not removed, since a null default would make a removed key
        // fail.
        assertEquals("", prefs().getString(function.token, null));
        assertEquals(splash.class.getName(), nextStarted(main));
        assertTrue(main.isFinishing());
        assertTrue(Manager.getInstance().getArticleArray().isEmpty());
    }

    @Test
    public void aCompanyNameInTheDailyPostsOpensItsCard() {
        MainActivity main = startMain().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        // A one-element array lets the polling lambda store the list it finds.
        ListView[] list = {null};
        Await.until(() -> {
            for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                // The fragments are searched on every poll, because the tab_ponuda_tranjza
                // fragment and its view can appear after the pager moves.
                if (tab instanceof tab_ponuda_tranjza) list[0] = tab.getView().findViewById(R.id.listview);
            }
            return list[0] != null && list[0].getChildCount() > 0;
        });
        View row = list[0].getChildAt(0);
        // The row's firmaID text is the company id; the seed lookup below turns it into the name
        // the card must show.
        String companyId = ((TextView) row.findViewById(R.id.firmaID)).getText().toString();
        row.findViewById(R.id.firmaNAZIV).performClick();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog card = ShadowDialog.getLatestDialog();
        // The card's title starts empty and is filled after loading, so the comparison waits for
        // text.
        Await.until(() -> !((TextView) card.findViewById(R.id.title)).getText().toString().isEmpty());
        String name = null;
        for (JsonElement c : api.seed.getAsJsonArray("companies")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(companyId)) name = c.getAsJsonObject().get("name").getAsString();
        }
        assertEquals(name, ((TextView) card.findViewById(R.id.title)).getText().toString());
        // A hidden no_content view means the card found data for the company.
        assertEquals(View.GONE, card.findViewById(R.id.no_content).getVisibility());
    }

    @Test
    public void theNewPostButtonOpensTheForm_orInTheDemoSaysItIsClosedAndLeadsToRegistration() {
        MainActivity main = startMain().get();
        // For a logged-in user the fab must open BeforeNewPostActivity.
        main.findViewById(R.id.fab).performClick();
        Await.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(BeforeNewPostActivity.class.getName(), nextStarted(main));

        // is_loged false with demo_view true puts the app into demo mode; the fab then starts a
        // screen with demoPage "new_post".
        prefs().edit().putBoolean(function.is_loged, false).putBoolean(function.demo_view, true).commit();
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        demo.findViewById(R.id.fab).performClick();
        Await.until(() -> shadowOf(demo).peekNextStartedActivity() != null);
        Intent locked = shadowOf(demo).getNextStartedActivity();
        assertEquals("new_post", locked.getStringExtra("demoPage"));
        // The started intent is passed to DemoViewAction, so the screen sees the same demoPage
        // extra.
        Activity page = Robolectric.buildActivity(DemoViewAction.class, locked).setup().get();
        assertEquals("Postavljanje oglasa", ((TextView) page.findViewById(R.id.title)).getText().toString());
        page.findViewById(R.id.btn_registration).performClick();
        assertEquals(RegistrationActivity.class.getName(), nextStarted(page));
    }

    @Test
    public void aPushResyncsTheSelectedArticles_andLandscapeHidesTheToolbar() {
        ActivityController<MainActivity> main = startMain();
        int before = requests("GetSelectedArticles");
        // The "pushNotification" local broadcast must lead to a new GetSelectedArticles request;
        // the count taken before excludes earlier requests.
        LocalBroadcastManager.getInstance(main.get()).sendBroadcast(new Intent("pushNotification"));
        Await.until(() -> requests("GetSelectedArticles") > before);

        Configuration landscape = new Configuration(main.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange hands the landscape configuration to the running activity, which
        // must hide both the toolbar and the tabs.
        main.configurationChange(landscape);
        assertEquals(View.GONE, main.get().findViewById(R.id.tool_bar).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.tabs_view).getVisibility());
    }
}

/*
 * Runs the app's main screen: a five-page ViewPager under a sliding tab strip, a toolbar with
 * news, subvention and profile actions, a side drawer built row by row in code, and a floating
 * button that opens the new-post flow. onCreate wires the views in a fixed order (elementID,
 * displayTabs, addDrawerItems, addNewFabBtn), then routes to a notification preview, the sign-up
 * screen or the first-run checks, depending on stored settings. Counters come from a
 * "basic_index_data" POST, and setViewCounters writes them into drawer rows, stored settings and
 * toolbar badges. TapTargetSequence tours highlight tabs, toolbar items and the button. A local
 * "pushNotification" broadcast, listened for only between onResume and onPause, makes tab_izbor
 * fragments resync.
 */
package infoteam.com.berza;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.adapters.mSideMenu;
import infoteam.com.berza.app_part.select_article_dialog.SelectArticleDialog;
import infoteam.com.berza.app_part.update.CheckUpdate;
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
import infoteam.com.berza.sign_up.activity.SignUpActivity;
import infoteam.com.berza.sign_up.activity.TermsOfUsePreviewActivity;
import infoteam.com.berza.tabs.tab_berza;
import infoteam.com.berza.tabs.tab_izbor;
import infoteam.com.berza.user_profile.UserPosts;
import infoteam.com.berza.user_profile.UserPostsHistory;
import infoteam.com.berza.user_profile.UserProfile;
import infoteam.com.berza.user_profile.UserRealization;
import infoteam.com.berza.user_profile.UserSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;


    public class MainActivity extends AppCompatActivity {
        public static final String EXTRA_vrsta =  "com.moje.my1st.EXTRA_vrsta";
        public static final String EXTRA_artikal =  "com.moje.my1st.EXTRA_artikal";
        public static final String EXTRA_podartikal =  "com.moje.my1st.EXTRA_podartikal";

        /**
         * Shared helper for stored settings (through its io member), common POST fields, toolbar
         * badges and logout. It is built with this activity as its argument while the object is
         * being constructed, so it exists before onCreate runs.
         */
        private Function functionHelper = new Function(this);
        private FloatingActionButton fab;
        /**
         * Static, so one value is shared by every instance of this activity and survives
         * recreation. A tap on the button sets it to false after starting the close animation.
         * onResume replays the open animation only while it is false, then sets it back to true.
         */
        private static Boolean isFabOpen = false;
        public Context context;

        /**
         * Loaded once in addNewFabBtn and played on each tap of the button.
         */
        private Animation fab_close;
        /**
         * Reloaded in onResume each time the button has to be animated back in.
         */
        private Animation fab_open;

        private Toolbar toolbar;
        private ActionBarDrawerToggle mDrawerToggle;
        private DrawerLayout mDrawerLayout;

        /**
         * Kept from onCreateOptionsMenu so badges can be redrawn later. It stays null until the
         * options menu has been created, which is why onResume checks it before use.
         */
        private Menu menu;
        /**
         * Every drawer entry, in display order. Entries whose isClickable() is false end up as
         * hidden rows.
         */
        private ArrayList<mSideMenu> list;
        /**
         * Profile subset of the drawer entries. The same objects are also added to list, and the
         * whole subset is handed to UserProfileMenu from the toolbar profile action.
         */
        private ArrayList<mSideMenu> listProfile;
        /**
         * Lets onEveryStart do its fetch and version check only once per activity instance.
         */
        private boolean firstTimeStart = true;
        /**
         * Read from stored settings at the start of onCreate, before elementID, because the
         * toolbar title, the button action, the drawer profile rows and logout all branch on it.
         */
        private boolean demo_view = false;

        /**
         * Created on the main thread when the activity is constructed. Both 300 ms button delays
         * are posted through it, so their runnables run on the UI thread.
         */
        private Handler handler = new Handler();
        /**
         * Static, so a single filter value is shared process-wide by every instance and by any
         * class calling the static accessors below.
         */
        private static String artikli_filter = "";
        private static String podartikli_filter = "";

        /**
         * Application context, not the activity itself, so this static field does not hold on to a
         * screen instance.
         */
        private static Context static_c;

        ArrayList<Integer> checked_artikli = new ArrayList<>();
        ArrayList<Integer> checked_podartikli = new ArrayList<>();

        //home
        private TapTargetSequence sequence;
        /**
         * Reset to 0 at the start of each tab tour and incremented on each tour step.
         */
        private int sequenceStep;
        /**
         * Pager index for the tab tour: onSequenceStep increments it and moves the pager to that
         * page.
         */
        private int count;

        /**
         * Wrapper around the tab strip. It is hidden and shown together with the toolbar when
         * orientation changes.
         */
        RelativeLayout tabs_view;

        /*Tabs*/
        private CharSequence Titles[]={"IZABRANO","DNEVNI OGLASI","KRETANJE CENA","BERZE","UVOZ/IZVOZ"};
        /**
         * Passed to the adapter alongside Titles, so it has to equal the number of titles (5) for
         * every tab to get a label.
         */
        int Numboftabs =5;
        private ViewPager pager;
        private ViewPagerAdapter adapter;
        private SlidingTabLayout tabs;

        /**
         * Static, so other classes can read the shared article filter without an instance. Its
         * empty parameter list keeps it apart from Activity's getString(int) overloads.
         */
        public static String getString(){
            return artikli_filter;
        }
        public static void setString(String str){
            artikli_filter = str;
        }
        /**
         * Sets the sub-article filter. Like the article filter, it is a single static value shared
         * across the process.
         */
        public static void setStringPodartikli(String str){
            podartikli_filter = str;
        }


    /**
     * True only until the first onResume after onCreate. That first resume skips the counter
     * refresh and the button animation, while every later resume (returning from another screen)
     * does both.
     */
    private boolean isCreating = true;

  @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout must be set before elementID, because every findViewById below depends on
            // it.
            setContentView(R.layout.activity_main);
            context = this;
            static_c = getApplicationContext();
            // Must be read before elementID, which picks the toolbar title from it.
            demo_view = functionHelper.io.getSettingBool(this, functionHelper.demo_view);
            elementID();

            // A non-empty notification_new_count sends the user straight to
            // NotificationArticlesPreview and finishes this screen. finish() does not return from
            // onCreate, so the tabs, drawer, receiver and toolbar setup below still run on this
            // instance.
            String status = functionHelper.io.getSetting(this, functionHelper.notification_new_count);
            if(!status.equals("")){
                Intent intent = new Intent(this,NotificationArticlesPreview.class);
                startActivity(intent);
                finish();
            }
            // Order matters. displayTabs creates the pager that the tab tour and orientation
            // handling use. addDrawerItems assigns the drawer counter views that setViewCounters
            // writes to. addNewFabBtn needs the button found by elementID.
            displayTabs();
            addDrawerItems();
            /** Start a new action on fab */
            addNewFabBtn();


            /** Check is User logged in */
            boolean is_loged = functionHelper.io.getSettingBool(this, functionHelper.is_loged);
            // Demo mode skips the login check and starts the tab tour with chaining enabled, so
            // the toolbar and button tour follows it. Outside demo mode, a user who is not logged
            // in is sent to sign-up and this screen finishes; a logged-in user goes through the
            // first-run checks in is_first_time.
            if(!demo_view) {
                if (!is_loged) {
                    Intent intent = new Intent(this, SignUpActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    is_first_time();
                }
            }else{
                start_sequence_tablayout(true);
            }
            // On KitKat and later the status bar is made translucent, and the drawer layout paints
            // its background colour behind it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            mDrawerLayout.setStatusBarBackground(R.color.ColorPrimary);


            // Only built here. It is registered in onResume and unregistered in onPause, so pushes
            // that arrive while this screen is paused are not delivered to it. The action is
            // compared again even though the filter already limits it to "pushNotification".
            mRegistrationBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("pushNotification")) {
                        sinchronise();
                    }

                }
            };

            // Sets toolbar visibility for the starting orientation. Later switches are handled in
            // onConfigurationChanged, which calls the same two methods.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                displayToolbar();
            } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                hideToolbar();
            }
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_main, menu);
            // Keeps the menu for setViewCounters and onResume. Both badges are drawn from stored
            // counter settings, not from a fresh server reply.
            this.menu = menu;
            functionHelper.setActionCount(this, menu.findItem(R.id.subvention),functionHelper.io.getSetting(this, functionHelper.subvention_counter));
            functionHelper.setActionCount(this, menu.findItem(R.id.news),functionHelper.io.getSetting(this, functionHelper.news_counter));
            return true;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // The news and subvention actions reset their stored counter to "0" before opening
            // Regulations. The badge is only redrawn from that value when the menu is rebuilt or
            // on the next resume.
            int id = item.getItemId();

            switch (id){
                case android.R.id.home:
                    // The drawer toggle consumes the home tap (opening or closing the drawer) and
                    // returns true. Otherwise control breaks out to the default handling.
                    if (mDrawerToggle.onOptionsItemSelected(item))
                        return true;
                    break;
                case R.id.news:
                    // Regulations takes three extras: a title, an action naming the years request,
                    // and an action_tab naming the list request. The news and subvention cases
                    // differ only in these values and in which counter they reset.
                    Intent intent = new Intent(this, Regulations.class);
                    functionHelper.io.putSettings(this, functionHelper.news_counter,"0");
                    intent.putExtra("title", "AKTUELNOSTI");
                    intent.putExtra("action",getResources().getString(R.string.get_news_years));
                    intent.putExtra("action_tab",getResources().getString(R.string.get_news));
                    startActivity(intent);
                    break;
                case R.id.subvention:
                    Intent intent_s = new Intent(this, Regulations.class);
                    functionHelper.io.putSettings(this, functionHelper.subvention_counter,"0");
                    intent_s.putExtra("title", "SUBVENCIJE I REGULATIVE");
                    intent_s.putExtra("action",getResources().getString(R.string.get_regulations_years));
                    intent_s.putExtra("action_tab",getResources().getString(R.string.get_regulations));
                    startActivity(intent_s);
                    break;
                case R.id.user_profile:
                    Intent intent_u = new Intent(this, UserProfileMenu.class);
                    // putParcelableArrayListExtra needs an ArrayList of Parcelable elements, so
                    // mSideMenu entries are passed by parcelling rather than by shared reference.
                    intent_u.putParcelableArrayListExtra("listProfile", listProfile);
                    startActivity(intent_u);
                    break;
            }

            // Every case, including the ones that start an activity, ends here, so the return
            // value comes from the framework's default handling.
            return super.onOptionsItemSelected(item);
        }


        @Override
        protected void onResume() {
            super.onResume();
            // On later resumes this refetches the counters and, if a tap closed the button,
            // replays its open animation after 300 ms. Trace: tap, close animation, 300 ms,
            // new-post screen; on return, 300 ms, open animation, isFabOpen true.
            if(!isCreating){
                get_basic_data();
                if(!isFabOpen) {
                    fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
                    handler.postDelayed(() -> {
                        fab.startAnimation(fab_open);
                        isFabOpen = true;
                    }, 300);
                }
            }
            isCreating = false;
            // Redraws both badges from stored settings on every resume, once the menu exists. On
            // the first resume the menu may not be created yet, and onCreateOptionsMenu draws the
            // badges instead.
            if(menu!=null) {
                functionHelper.setActionCount(this, menu.findItem(R.id.subvention),functionHelper.io.getSetting(this, functionHelper.subvention_counter));
                functionHelper.setActionCount(this, menu.findItem(R.id.news),functionHelper.io.getSetting(this, functionHelper.news_counter));
            }
            // Registered on each resume and matched by the unregister in onPause, so the receiver
            // is never registered twice.
            LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                    new IntentFilter("pushNotification"));
        }
        private BroadcastReceiver mRegistrationBroadcastReceiver;
        @Override
        protected void onPause() {
            // Unregistered before super.onPause, so no push is handled while the screen is going
            // away.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            super.onPause();
        }
        @Override
        public void onBackPressed() {
            // Back first closes an open drawer. Only when the drawer is already closed does it
            // fall through to the default behaviour of leaving the screen.
            if(mDrawerLayout.isDrawerOpen(Gravity.START))
            {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            }else{
                super.onBackPressed();
            }
        }

        /**
         * Finds the button, drawer, tab wrapper and toolbar, and makes the toolbar the support
         * action bar with a menu icon as its home indicator. That icon is the target of the
         * android.R.id.home case in onOptionsItemSelected. Must run before addDrawerItems and
         * addNewFabBtn, which use mDrawerLayout and fab.
         */
        public void elementID() {
            fab = (FloatingActionButton) findViewById(R.id.fab);
            fab.setBackgroundTintList(ColorStateList.valueOf( getResources().getColor(R.color.ColorPrimary)));
            mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            tabs_view = (RelativeLayout) findViewById(R.id.tabs_view);
            /** Setting the toolbar */
            toolbar = (Toolbar) findViewById(R.id.tool_bar);
            toolbar.setTitle("Market Desk");
            // The demo title replaces the normal one set just above.
            if(demo_view){
                toolbar.setTitle("Demo verzija");
            }
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);

        }

        /**
         * Guarded by firstTimeStart, so the counter fetch and version check happen at most once
         * per instance however often this is called.
         */
        public void onEveryStart() {
            if(firstTimeStart) {
                get_basic_data();
                onUpdateApp();
                firstTimeStart= false;
            }
        }
        /**
         * Posts the common fields plus page "basic_index_data", the API type and four "last seen"
         * dates. The reply handler expects JSON with status, data.token, data.update and
         * data.counters. A token other than "success" resets the login. Any missing key or parse
         * error falls into the catch, which only prints, so counters and badges keep their
         * previous values.
         */
        public void get_basic_data() {
            innerResponse response_handler = new innerResponse() {
                @Override
                public void asyncResponse(String response) {
                    System.out.println(" RESPONSE basic_index_data => " + response);
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        String status = jsonResponse.getString("status");
                        if (status.equals("success")) {
                            JSONObject data = jsonResponse.getJSONObject("data");
                            String token = data.getString("token");
                            // The server reports the session state in data.token. Any other value
                            // clears the login and sends the user to splash via resetSettings.
                            if(!token.equals("success")){
                                resetSettings();
                            }
                            JSONObject update = data.getJSONObject("update");
                            // optBoolean defaults both flags to false when they are missing.
                            // getString("msg") has no default and throws if msg is absent, which
                            // skips the counters below as well.
                            boolean updateApp = update.optBoolean("update",false);
                            boolean updateAppLogOut = update.optBoolean("logout",false);
                            String updateMsg = update.getString("msg");
                            System.out.println("UPDATE update => "+updateApp);
                            System.out.println("UPDATE logout => "+updateAppLogOut);
                            checkAppUpdate(updateApp, updateAppLogOut, updateMsg);

                            // All six counters use getString, so if any one key is missing, none
                            // of the counters are applied. The server's laws_posts key feeds the
                            // subvention counter and new_posts feeds the news counter.
                            JSONObject counters = data.getJSONObject("counters");
                            System.out.println("basic index data => "+counters);

                            String notifications = counters.getString("notifications");
                            String price_reports = counters.getString("price_reports");
                            String import_export_reports = counters.getString("import_export_reports");
                            String subvention_counter = counters.getString("laws_posts");
                            String news_counter = counters.getString("new_posts");
                            String user_posts = counters.getString("user_posts");

                            // Argument order is user posts, news, laws, notifications, price
                            // reports, import/export reports, matching setViewCounters' parameter
                            // list.
                            setViewCounters(user_posts,news_counter,subvention_counter,notifications,price_reports,import_export_reports);

                            System.out.println("data counters => "+counters);
                        } else {
                            System.out.println("basic_index_data status error => ");
                        }

                    } catch (Exception e) {
                        System.out.println("basic_index_data => catch");

                    }
                }
            };

            HashMap<String, String> postData = new HashMap<>();
            // Common fields go in first, so any same-named key put afterwards replaces the value
            // that came from get_post_data.
            postData.putAll(functionHelper.get_post_data());
            postData.put("page", "basic_index_data");
            postData.put("type", getResources().getString(R.string.api_type));
            postData.put("date_news_seen", functionHelper.io.getSetting(context, functionHelper.date_news_seen));
            postData.put("date_law_seen", functionHelper.io.getSetting(context, functionHelper.date_law_seen));
            postData.put("date_price_reports_seen", functionHelper.io.getSetting(context, functionHelper.date_price_reports_seen));
            postData.put("date_import_export_reports_seen", functionHelper.io.getSetting(context, functionHelper.date_import_export_reports_seen));

            System.out.println("POST basic_index_data => " + postData);


            InnerAsync asyncTask = new InnerAsync(response_handler, null, postData);
            // The request goes to the www_api base followed by the page_content path. The reply
            // arrives in response_handler.asyncResponse.
            String url = getResources().getString(R.string.www_api) + getResources().getString(R.string.page_content);
            asyncTask.execute(url);

        }

        /** When the app version changes, the user is logged out if a logout after update was requested */
        public void onUpdateApp() {
            // Compares the stored version name with "2.8.6". If it differs, the update_log_out
            // flag (set by checkAppUpdate) is on and this is not the demo, the login is reset and
            // both the flag and the morning notification are cleared. Trace: stored "2.8.5" with
            // flag true gives a logout; the version is then saved as "2.8.6", so the next start
            // skips this branch.
            String version_name = functionHelper.io.getSetting(this, functionHelper.app_version_name);
            if(!version_name.equals("2.8.6")){
                /** Logging out the user after update, is needed just first time*/
                if(functionHelper.io.getSettingBool(this, functionHelper.update_log_out) && !demo_view){
                    resetSettings();
                    functionHelper.io.putSettings(this, functionHelper.notiff_morning, false);
                    functionHelper.io.putSettings(this, functionHelper.update_log_out, false);
                }
            }
            // Written on every call, even after resetSettings has started splash, because finish()
            // does not stop the rest of this method.
            functionHelper.io.putSettings(this, functionHelper.app_version_name, "2.8.6");
        }

        /**
         * Clearing is_first_time makes the next logged-in start run first_time_settings and the
         * article popup again. Login flag and token are cleared before splash is started, so
         * splash sees a logged-out state.
         */
        public void resetSettings() {
            functionHelper.io.putSettings(this, functionHelper.is_first_time, false);
            functionHelper.io.putSettings(context, functionHelper.is_loged, false);
            functionHelper.io.putSettings(context, functionHelper.token, "");

            Intent intent = new Intent(this, splash.class);
            startActivity(intent);
            finish();

        }
        
        /**
         * Precondition: addDrawerItems has assigned the six counter views and the options menu
         * exists, because both are used without null checks. An empty string hides a row's
         * counter; for example, news "3" with laws "" shows "3" on Aktuelnosti and hides the
         * Subvencije counter. The active-posts counter is only set when non-empty and has no
         * hiding branch.
         */
        public void setViewCounters(String user_posts,String new_posts_count,String laws_posts_count,String _notifications,String _price_reports,String _import_export_reports) {
            if(user_posts.length()>0){
                 side_menu_post.setText(user_posts);
                 side_menu_post.setVisibility(View.VISIBLE);
            }
            
            if(new_posts_count.length()>0){
                side_menu_news.setText(new_posts_count);
                side_menu_news.setVisibility(View.VISIBLE);
            }else{
                side_menu_news.setVisibility(View.GONE);
            }

            if(laws_posts_count.length()>0){
                side_menu_laws.setText(laws_posts_count);
                side_menu_laws.setVisibility(View.VISIBLE);
            }else{
                side_menu_laws.setVisibility(View.GONE);
            }

            if(_notifications.length()>0){
                side_menu_notifications.setText(_notifications);
                side_menu_notifications.setVisibility(View.VISIBLE);
            }else{
                side_menu_notifications.setVisibility(View.GONE);
            }

            if(_price_reports.length()>0){
                side_menu_price_report.setText(_price_reports);
                side_menu_price_report.setVisibility(View.VISIBLE);
            }else{
                side_menu_price_report.setVisibility(View.GONE);
            }

            if(_import_export_reports.length()>0){
                side_menu_import_export_report.setText(_import_export_reports);
                side_menu_import_export_report.setVisibility(View.VISIBLE);
            }else{
                side_menu_import_export_report.setVisibility(View.GONE);
            }

            // News and laws counts are stored so that onCreateOptionsMenu and onResume can redraw
            // the badges later. The badges are then redrawn straight from those stored values.
            functionHelper.io.putSettings(this, functionHelper.subvention_counter,laws_posts_count);
            functionHelper.io.putSettings(this, functionHelper.news_counter,new_posts_count);
            functionHelper.setActionCount(this, menu.findItem(R.id.subvention),functionHelper.io.getSetting(this, functionHelper.subvention_counter));
            functionHelper.setActionCount(this, menu.findItem(R.id.news),functionHelper.io.getSetting(this, functionHelper.news_counter));
        }

        /**
         * Acts only when the server asks for an update: it shows the update dialog with the server
         * message and, if logout is also requested, stores update_log_out as true. The logout
         * itself happens later in onUpdateApp, once the stored version differs. This method only
         * ever stores true, never clears the flag.
         */
        public void checkAppUpdate( boolean updateApp,boolean updateAppLogOut, String updateMsg){
            if(updateApp){
                System.out.println("basic index update => 2");
                CheckUpdate checkUpdate = new CheckUpdate(this);
                checkUpdate.showDialogUpdate(this,updateMsg);
                System.out.println("basic index update => 3");
                if(updateAppLogOut){
                    functionHelper.io.putSettings(this, functionHelper.update_log_out, updateAppLogOut);
                    System.out.println("UPDATE logout => "+functionHelper.io.getSettingBool(this, functionHelper.update_log_out));
                }
            }
        }

        /**
         * The tab tour is shown once per install, guarded by no_guider_on_main_activity. On the
         * first logged-in start, notifications are switched on, the flag is set and the article
         * popup is requested. On later starts, the first start of a morning (as judged by
         * isItFirstTimeMorning) opens UserPostsHistory with first_time_morning and finishes this
         * screen.
         */
        public void is_first_time() {
            if(!functionHelper.io.getSettingBool(this, functionHelper.no_guider_on_main_activity)) {
                start_sequence_tablayout(true);
                functionHelper.io.putSettings(this, functionHelper.no_guider_on_main_activity, true);
            }
            if(!functionHelper.io.getSettingBool(this, functionHelper.is_first_time)) {
                first_time_settings();
                functionHelper.io.putSettings(this, functionHelper.is_first_time, true);
                popupSelectArticles();
            }else{
                //check morning
                functionHelper.systemLog(functionHelper.history_post, "Main check is first_morning");
                if(functionHelper.isItFirstTimeMorning()){
                    functionHelper.systemLog(functionHelper.history_post, "Main it's first_morning");

                    Intent intent = new Intent(this, UserPostsHistory.class);
                    intent.putExtra("first_time_morning",true);
                    startActivity(intent);
                    finish();
                }else{
                    functionHelper.systemLog(functionHelper.history_post, "Main every other time");

                }
            }
        }

        /**
         * Turns on morning, new-post, sound and status-bar notifications, and sets the last
         * notification time to an empty string.
         */
        public void first_time_settings() {
            //When we first time login enable notifications
            functionHelper.io.putSettings(this.context, functionHelper.notiff_morning, true);
            functionHelper.io.putSettings(this.context, functionHelper.notiff_new_post, true);
            functionHelper.io.putSettings(this.context, functionHelper.notiff_sound, true);
            functionHelper.io.putSettings(this.context, functionHelper.notiff_status_bar, true);
            functionHelper.io.putSettings(this.context, functionHelper.notification_last_datetime, "");
        }

        /**
         * Posts page "index_popup_select_articles" with check_display "no". The article selection
         * dialog opens only when data.popup_select_articles.display is true; a missing display
         * counts as false. A missing title or msg, or a non-success status, shows nothing and only
         * prints.
         */
        public void popupSelectArticles() {
            innerResponse response_handler = new innerResponse() {
                @Override
                public void asyncResponse(String response) {
                    System.out.println(" RESPONSE index_popup_select_articles => " + response);
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        String status = jsonResponse.getString("status");
                        if (status.equals("success")) {
                            JSONObject data = jsonResponse.getJSONObject("data");
                            JSONObject popup_select_articles = data.getJSONObject("popup_select_articles");
                            String title = popup_select_articles.getString("title");
                            String msg = popup_select_articles.getString("msg");
                            boolean display = popup_select_articles.optBoolean("display",false);
                            if(display) {
                                SelectArticleDialog selectArticleDialog = new SelectArticleDialog(MainActivity.this);
                                selectArticleDialog.showDialogContent(MainActivity.this, title, msg);
                            }
                        } else {
                            System.out.println("index_popup_select_articles status error => ");
                        }
                    } catch (Exception e) {
                        System.out.println("index_popup_select_articles => catch");
                    }
                }
            };

            HashMap<String, String> postData = new HashMap<>();
            postData.putAll(functionHelper.get_post_data());
            postData.put("page", "index_popup_select_articles");
            postData.put("type", getResources().getString(R.string.api_type));
            postData.put("check_display", "no");

            System.out.println("POST index_popup_select_articles => " + postData);


            InnerAsync asyncTask = new InnerAsync(response_handler, null, postData);
            String url = getResources().getString(R.string.www_api) + getResources().getString(R.string.page_content);
            asyncTask.execute(url);
        }

        /**
         * Tours the news, subvention and profile toolbar actions, then the floating button, in
         * that order. The toolbar targets are found by menu item id, so they rely on the menu
         * inflated in onCreateOptionsMenu. All listener callbacks are empty, so the tour simply
         * ends.
         */
        public void start_sequence_action_btn(Boolean start_tab){
            LinearLayout btn_problem = (LinearLayout) findViewById(R.id.btn_problem);
            sequence = new TapTargetSequence(this)
                    .targets(

                            TapTarget.forToolbarMenuItem(toolbar, R.id.news, getResources().getString(R.string.toolbar_3), getResources().getString(R.string.toolbar_3_text))
                                    .dimColor(R.color.ColorPrimary)
                                    .outerCircleColor(R.color.ColorPrimary)
                                    .targetCircleColor(R.color.white)
                                    .transparentTarget(true)
                                    .textColor(R.color.white)
                                    .id(2)
                            ,
                            TapTarget.forToolbarMenuItem(toolbar, R.id.subvention, getResources().getString(R.string.toolbar_2), getResources().getString(R.string.toolbar_2_text))
                                    .dimColor(R.color.ColorPrimary)
                                    .outerCircleColor(R.color.ColorPrimary)
                                    .targetCircleColor(R.color.white)
                                    .transparentTarget(true)
                                    .textColor(R.color.white)
                                    .id(2)
                            ,TapTarget.forToolbarMenuItem(toolbar, R.id.user_profile, getResources().getString(R.string.toolbar_1), getResources().getString(R.string.toolbar_1_text))
                                    .dimColor(R.color.ColorPrimary)
                                    .outerCircleColor(R.color.ColorPrimary)
                                    .targetCircleColor(R.color.white)
                                    .transparentTarget(true)
                                    .textColor(R.color.white)
                                    .id(2)
                            ,TapTarget.forView(fab, getResources().getString(R.string.fab_1), getResources().getString(R.string.fab_1_text))
                                    .dimColor(R.color.ColorPrimary)
                                    .outerCircleColor(R.color.ColorPrimary)
                                    .targetCircleColor(R.color.white)
                                    .transparentTarget(true)
                                    .textColor(R.color.white)
                                    .id(2)
                    ).listener(new TapTargetSequence.Listener() {
                @Override
                public void onSequenceFinish() {
                }
                @Override
                public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

                }
                @Override
                public void onSequenceCanceled(TapTarget lastTarget) {

                }
            });
            sequence.start();
        }

        /**
         * Landscape tour with only the floating button as target, since the toolbar is hidden in
         * landscape. When it finishes with start_tab true, it opens PodesavanjeKategorija with
         * showSequence and fromMain set.
         */
        public void start_sequence_action_btn_landscape(Boolean start_tab) {
            /** Guide for the add button in landscape */
            LinearLayout btn_problem = (LinearLayout) findViewById(R.id.btn_problem);

            sequence = new TapTargetSequence(this)
                    .targets(

                            TapTarget.forView(fab, getResources().getString(R.string.fab_1), getResources().getString(R.string.fab_1_text))
                                    .dimColor(R.color.ColorPrimary)
                                    .outerCircleColor(R.color.ColorPrimary)
                                    .targetCircleColor(R.color.white)
                                    .transparentTarget(true)
                                    .textColor(R.color.white)
                                    .id(2)


                    ).listener(new TapTargetSequence.Listener() {
                @Override
                public void onSequenceFinish() {
                    if(start_tab) {
                        Intent intent = new Intent(MainActivity.this.context, PodesavanjeKategorija.class);
                        intent.putExtra("showSequence",true);
                        intent.putExtra("fromMain",true);
                        MainActivity.this.startActivity(intent);
                    }
                }
                @Override
                public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

                }
                @Override
                public void onSequenceCanceled(TapTarget lastTarget) {

                }
            });
            sequence.start();
        }

        /**
         * Tours the five tab headers in order. count starts at 0 with whichever page is showing.
         * After the first target is dismissed, count becomes 1 and page 1 shows while the second
         * header is highlighted, and so on. On finish the pager returns to page 0 and, if
         * start_btn_img is true, the toolbar and button tour follows. Cancelling leaves the pager
         * where it is.
         */
        public void start_sequence_tablayout(Boolean start_btn_img) {
            View view_izabrano = findViewById(R.id.view_izabrano);
            View view_today = findViewById(R.id.view_today);
            View view_kretanje = findViewById(R.id.view_kretanje);
            View view_berza = findViewById(R.id.view_berza);
            View view_importexport = findViewById(R.id.view_importexport);

            View sub_view_left = findViewById(R.id.sub_view_left);
            View sub_view_right = findViewById(R.id.sub_view_right);


            // Reset on every start, so a tour relaunched from the guide dialog counts pages from 0
            // again.
            this.count = 0;
            this.sequenceStep = 0;
            sequence = new TapTargetSequence(this)
                    .targets(

                             TapTarget.forView(view_izabrano, getResources().getString(R.string.tab_1), getResources().getString(R.string.tab_1_text))
                                    .dimColor(R.color.ColorPrimary)
                                    .outerCircleColor(R.color.ColorPrimary)
                                    .targetCircleColor(R.color.white)
                                    .transparentTarget(true)
                                    .textColor(R.color.white)
                                    .id(2)
                            ,
                            TapTarget.forView(view_today, getResources().getString(R.string.tab_2_1), getResources().getString(R.string.tab_2_1_text))
                                    .dimColor(R.color.ColorPrimary)
                                    .outerCircleColor(R.color.ColorPrimary)
                                    .targetCircleColor(R.color.white)
                                    .transparentTarget(true)
                                    .textColor(R.color.white)
                                    .id(2)
                            ,

                            TapTarget.forView(view_kretanje, getResources().getString(R.string.tab_4), getResources().getString(R.string.tab_4_text))
                                    .dimColor(R.color.ColorPrimary)
                                    .outerCircleColor(R.color.ColorPrimary)
                                    .targetCircleColor(R.color.white)
                                    .transparentTarget(true)
                                    .textColor(R.color.white)
                                    .id(2)
                            ,
                            TapTarget.forView(view_berza, getResources().getString(R.string.tab_5), getResources().getString(R.string.tab_5_text))
                                    .dimColor(R.color.ColorPrimary)
                                    .outerCircleColor(R.color.ColorPrimary)
                                    .targetCircleColor(R.color.white)
                                    .transparentTarget(true)
                                    .textColor(R.color.white)
                                    .id(2)
                            ,
                            TapTarget.forView(view_importexport, getResources().getString(R.string.tab_6), getResources().getString(R.string.tab_6_text))
                                    .dimColor(R.color.ColorPrimary)
                                    .outerCircleColor(R.color.ColorPrimary)
                                    .targetCircleColor(R.color.white)
                                    .transparentTarget(true)
                                    .textColor(R.color.white)
                                    .id(2)

                    ).listener(new TapTargetSequence.Listener() {
                @Override
                public void onSequenceFinish() {
                    // Brings the user back to the first tab once the last header has been shown.
                    pager.setCurrentItem(0);
                   /*First start tutorial for action btn (guide)*/
                   if(start_btn_img){
                       start_sequence_action_btn(true);
                   }
                }
                @Override
                public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {

                    // Each step shows the page of the next highlighted tab.
                    count++;
                    sequenceStep++;
                    // ViewPager clamps an index past the last page to the last page, so a count
                    // beyond 4 does not fail.
                    pager.setCurrentItem(count);

                }
                @Override
                public void onSequenceCanceled(TapTarget lastTarget) {

                }
            });
            sequence.start();

        }
        
        
        /**
         * A tap plays the close animation, marks the button closed, then after 300 ms opens
         * BeforeNewPostActivity, or in demo mode the "new_post" demo page. onResume uses the same
         * 300 ms delay before playing the open animation.
         */
        public void addNewFabBtn() {
            fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
            fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.ColorPrimary)));
            // The lambda's this is the activity, so the Intent below is built with the activity as
            // its context.
            fab.setOnClickListener(view -> {
                fab.startAnimation(fab_close);
                isFabOpen = false;

                handler.postDelayed(() -> {
                    if(demo_view){
                        demoAction("new_post");
                    }else{
                        Intent intent = new Intent(this,BeforeNewPostActivity.class);
                        startActivity(intent);
                    }

                }, 300);

            });

        }
        private void addDrawerItems() {
            // Opening or closing the drawer invalidates the options menu, which runs
            // onCreateOptionsMenu again and redraws both badges from stored counters.
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    invalidateOptionsMenu();
                }
                @Override
                public void onDrawerClosed(View view) {
                    super.onDrawerClosed(view);
                    invalidateOptionsMenu();
                }
            };
            mDrawerToggle.setDrawerIndicatorEnabled(true);
            mDrawerLayout.setDrawerListener(mDrawerToggle);

            // List order is drawer order. Ids are the keys menuViewOnClick dispatches on, and the
            // counter views for ids 16, 17, 19, 27, 28 and 29 are kept in fields. Entries built
            // with false are hidden rows. The profile header row (18) shows the stored company
            // name as read at this moment, and Aktivni oglasi (19) starts with counter "0" until
            // data arrives.
            list = new ArrayList<>();
            listProfile = new ArrayList<>();
            list.add(new mSideMenu(5, "", "", 0, false));
            listProfile.add(new mSideMenu(18, functionHelper.io.getSetting(this, functionHelper.company_name), "", R.drawable.user_profile, true));
            listProfile.add(new mSideMenu(19, "Aktivni oglasi", "0", R.drawable.user_list, true));
            listProfile.add(new mSideMenu(21, "Prethodni oglasi", "", R.drawable.user_past_list, true));
            listProfile.add(new mSideMenu(22, "Realizacije", "", R.drawable.realization, true));
            listProfile.add(new mSideMenu(6, getResources().getString(R.string.follow_articles), "", R.drawable.user_setings, true));
            listProfile.add(new mSideMenu(27, "Obaveštenja", "", R.drawable.notification, true));
            // Adds the same profile entry objects to the full list, so the profile rows appear
            // right after the first hidden entry.
            list.addAll(listProfile);
            list.add(new mSideMenu(28, "Izveštaj cena", "", R.drawable.realization, true));
            list.add(new mSideMenu(29, "Uvoz/Izvoz", "", R.drawable.uvoz_izvoz_icon, true));
            list.add(new mSideMenu(30, "", "", 0, false));
            list.add(new mSideMenu(5, "", "", 0, false));

            /** Add regulations */
            list.add(new mSideMenu(16, "Aktuelnosti", "", R.drawable.aktuelnosti, true));
            list.add(new mSideMenu(17, "Subvencije i regulative", "", R.drawable.subvention_gray, true));
            
            list.add(new mSideMenu(5, "", "", 0, false));

            list.add(new mSideMenu(20, "Podešavanja", "", R.drawable.ic_preferences_24_black, true));
            list.add(new mSideMenu(8, "Uputstvo", "", R.drawable.instruction, true));
            list.add(new mSideMenu(24, "Najčešća pitanja", "", R.drawable.question, true));
            list.add(new mSideMenu(23, "Prijavite problem", "", R.drawable.problem, true));
            list.add(new mSideMenu(9, "", "", 0, false));


            list.add(new mSideMenu(10, "Preporučite prijateljima", "", R.drawable.share, true));
            list.add(new mSideMenu(11, "Kontaktirajte nas", "", R.drawable.contact_us, true));

            list.add(new mSideMenu(25, "Market Desk", "", R.drawable.ic_it, true));
            list.add(new mSideMenu(26, "Uslovi korišćenja", "", R.drawable.terms_of_use, true));
            
            list.add(new mSideMenu(12, "O aplikaciji", "", R.drawable.ic_about_24_black, true));
            
            list.add(new mSideMenu(13, "", "", 0, false));

            list.add(new mSideMenu(14, "Odjava", "", R.drawable.ic_logout_24_black, true));
            list.add(new mSideMenu(15, "", "", 0, false));

            /** DISPLAY */
            displayNavMenu(list);
        }


        /**
         * Inflates a header with the stored user and company names, then adds one inflated row per
         * entry to the same container, so the header comes first and rows follow in list order. A
         * row's counter is shown only when its counter text is non-empty. Each call appends
         * another header and another full set of rows.
         */
        public void displayNavMenu(ArrayList<mSideMenu> items) {
            LinearLayout layout_nav_header = (LinearLayout) findViewById(R.id.layout_nav_header);
            LayoutInflater inflater_header = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view_header = inflater_header.inflate(R.layout.view_header_side_menu, null, false);

            TextView user_name = (TextView) view_header.findViewById(R.id.user_name);
            TextView company_name = (TextView) view_header.findViewById(R.id.company_name);

            user_name.setText(functionHelper.io.getSetting(this, functionHelper.user_name));
            company_name.setText(functionHelper.io.getSetting(this, functionHelper.company_name));


            layout_nav_header.addView(view_header);

            for (mSideMenu item : items) {

                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.list_item_side_menu, null, false);
                TextView tv_caption = (TextView) view.findViewById(R.id.tv_caption);
                ImageView img_icon = (ImageView) view.findViewById(R.id.img_icon);
                LinearLayout row = (LinearLayout) view.findViewById(R.id.row);
                TextView side_menu_counter = (TextView) view.findViewById(R.id.counter);
                tv_caption.setText(item.getCaption());
                // The initial counter is shown only when set. Only id 19 has one here, so its
                // counter starts visible with "0".
                if(!item.getCounter().equals("")){
                    side_menu_counter.setVisibility(View.VISIBLE);
                    side_menu_counter.setText(item.getCounter());
                }
                img_icon.setImageResource(item.getIcon());

                // For non-clickable entries the inner row is hidden and the item view disabled, so
                // the click listener set below does not fire for them.
                if (!item.isClickable()) {
                    row.setVisibility(View.GONE);
                    view.setEnabled(false);
                }

                view.setOnClickListener(v -> {
                    /** OnCItem-Click Listener Initializing */
                    menuViewOnClick(item.getId());
                });


                layout_nav_header.addView(view);
                
                // Keeps the counter views of rows that get live counts. setViewCounters writes to
                // these fields, so it relies on this loop having run first.
                switch(item.getId()){
                    case 16:
                        side_menu_news = side_menu_counter;
                        break;
                    case 17:
                        side_menu_laws = side_menu_counter;
                        break;
                    case 19:
                        side_menu_post = side_menu_counter;
                        break;
                    case 27:
                        side_menu_notifications = side_menu_counter;
                        break;
                    case 28:
                        side_menu_price_report = side_menu_counter;
                        break;
                    case 29:
                        side_menu_import_export_report = side_menu_counter;
                        break;
                }
            }
            // The footer shows an underlined credit line. Tapping anywhere on the footer opens the
            // linked web page with an ACTION_VIEW intent, which the system hands to a browser.
            LinearLayout footer_view = (LinearLayout) findViewById(R.id.footer_view);

            {
                TextView footer_credit = (TextView) findViewById(R.id.croonus);

                String content_under = "Sample Software";
                SpannableString content = new SpannableString(content_under);
                content .setSpan(new UnderlineSpan(), 0, content_under.length(), 0);
                footer_credit.setText(content);
                footer_view.setOnClickListener(view -> {
                    Uri uriUrl = Uri.parse("https://sample-software.example/");
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                    startActivity(launchBrowser);
                });
            }
        }
        /**
         * Assigned in displayNavMenu; null until the drawer has been built.
         */
        private TextView side_menu_news;
        private TextView side_menu_laws;
        private TextView side_menu_post;
        private TextView side_menu_notifications;
        private TextView side_menu_price_report;
        private TextView side_menu_import_export_report;

        /**
         * Dispatches drawer taps by entry id. In demo mode the profile entries 18, 19, 21 and 22
         * open demo pages instead of real screens. Only the guide (8) and share (10) cases close
         * the drawer themselves. Ids with no case, such as the hidden spacer ids, do nothing.
         */
        public void menuViewOnClick(int id) {
            switch (id){
                case 5:
                    break;
                case 6: //podesavanja
                    startActivity(new Intent(context, podesavanja.class));
                    break;
                case 8: //uputstvo
                    mDrawerLayout.closeDrawers();

                    // Portrait shows the three-choice guide dialog. Landscape shows the two-choice
                    // version, because the tab strip and toolbar tours need the toolbar, which is
                    // hidden in landscape.
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        showUputstvoDialog();
                    } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        showUputstvoDialogLandscape();
                    }

                    break;
                case 10: //preporuci prijateljima
                    // Shares a fixed invitation text followed by the store link from resources,
                    // through the system chooser.
                    String url = getResources().getString(R.string.play_store);
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Preuzmite Market Desk aplikaciju i unapredite Vaše poslovanje.\n" + url);
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Podeli preko"));

                    mDrawerLayout.closeDrawers();/*Close drawer*/
                    break;
                case 11: //kontaktirajte nas
                    Intent intent_infotim_2 = new Intent(context, infoteam_2.class);
                    startActivity(intent_infotim_2);
                    break;
                case 12: /*o aplikaciji*/
                    Intent intent_about = new Intent(context, about.class);
                    startActivity(intent_about);
                    break;
                case 14: //logoff
                    // Leaving demo mode clears the stored demo flag and opens sign-up with
                    // NO_HISTORY, so sign-up is not kept in the back stack. A real user gets a
                    // confirmation dialog first.
                    if(demo_view){
                        functionHelper.io.putSettings(this, functionHelper.demo_view, false);
                        Intent intent = new Intent(context, SignUpActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        finish();
                    }else{
                        logoff();
                    }
                    break;
                case 16: //aktuelnosti
                    Intent intent = new Intent(context, Regulations.class);
                    intent.putExtra("title", "Aktuelnosti");
                    intent.putExtra("action",getResources().getString(R.string.get_news_years));
                    intent.putExtra("action_tab",getResources().getString(R.string.get_news));
                    startActivity(intent);
                    break;
                case 17: //subvencije i regulative
                    Intent intent_s = new Intent(context, Regulations.class);
                    // Resets the stored subvention counter before opening the list, as the toolbar
                    // action does. The badge changes the next time the menu is rebuilt.
                    functionHelper.io.putSettings(this, functionHelper.subvention_counter,"0");
                    intent_s.putExtra("title", "SUBVENCIJE I REGULATIVE");
                    intent_s.putExtra("action",getResources().getString(R.string.get_regulations_years));
                    intent_s.putExtra("action_tab",getResources().getString(R.string.get_regulations));
                    startActivity(intent_s);
                    break;

                /** Profile menu */
                case 18:
                    if(demo_view){
                        demoAction("company_page");
                    }else{
                        startActivity(new Intent(context, UserProfile.class));
                    }
                    break;
                case 19:
                    if(demo_view){
                        demoAction("active_post");
                    }else{
                        startActivity(new Intent(context, UserPosts.class));
                    }
                    break;
                case 20:
                    startActivity(new Intent(context, UserSettings.class));
                    break;
                case 21:
                    if(demo_view){
                        demoAction("history_post");
                    }else{
                        startActivity(new Intent(context, UserPostsHistory.class));
                    }
                    break;
                case 22:
                    if(demo_view){
                        demoAction("realization_post");
                    }else{
                        startActivity(new Intent(context, UserRealization.class));
                    }
                    break;
                case 23: //prijavite problem
                    startActivity(new Intent(context, PrijaviProblem.class));
                    break;
                case 24: //najčešća pitanja
                    startActivity(new Intent(context, QuestionActivity.class));
                    break;
                case 25: //o nama
                    startActivity(new Intent(context, AboutUsActivity.class));
                    break;
                case 26: //uslovi korišćenja
                    startActivity(new Intent(context, TermsOfUsePreviewActivity.class));
                    break;
                case 27: //Obavestenja
                    startActivity(new Intent(context, NotificationPreviewActivity.class));
                    break;
                case 28: //Izvestaj cena
                    Intent intent_price_report = new Intent(context, PriceReportPreviewActivity.class);
                        intent_price_report.putExtra("action_tab",getResources().getString(R.string.get_price_reports));
                        startActivity(intent_price_report);
                    break;
                case 29: //Uvoz Izvoz Izvestaj
                    Intent intent_import_export_report = new Intent(context, ImportExportReportPreviewActivity.class);
                    intent_import_export_report.putExtra("action_tab",getResources().getString(R.string.get_import_export_reports));
                    startActivity(intent_import_export_report);
                    break;
                case 99:
                    startActivity(new Intent(context, podesavanja.class));
                    break;
            }
        }

        /**
         * Three choices. The first runs the tab tour without chaining into the button tour. The
         * second runs the toolbar and button tour. The third opens the category settings screen
         * with its own tour requested. The first two start their tour before dismissing the
         * dialog; the third dismisses first.
         */
        public void showUputstvoDialog() {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_chose_info);

            TextView info_1 = (TextView) dialog.findViewById(R.id.info_1);
            TextView info_2 = (TextView) dialog.findViewById(R.id.info_2);
            TextView info_3 = (TextView) dialog.findViewById(R.id.info_3);

            info_1.setOnClickListener(view -> {
                start_sequence_tablayout(false);
                dialog.dismiss();
            });

            info_2.setOnClickListener(view -> {
                start_sequence_action_btn(false);
                dialog.dismiss();
            });

            info_3.setOnClickListener(view -> {
                dialog.dismiss();
                Intent intent = new Intent(MainActivity.this.context, PodesavanjeKategorija.class);
                intent.putExtra("showSequence",true);
                intent.putExtra("fromMain",true);
                MainActivity.this.startActivity(intent);
            });


            dialog.show();

        }

        /**
         * Landscape guide with two choices: the button-only tour (started with start_tab false, so
         * nothing opens when it finishes) or the category settings screen with its tour.
         */
        public void showUputstvoDialogLandscape() {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_chose_info_landscape);

            TextView info_2 = (TextView) dialog.findViewById(R.id.info_2);
            TextView info_3 = (TextView) dialog.findViewById(R.id.info_3);

            info_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    start_sequence_action_btn_landscape(false);
                    dialog.dismiss();
                }
            });

            info_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent intent = new Intent(MainActivity.this.context, PodesavanjeKategorija.class);
                    intent.putExtra("showSequence",true);
                    intent.putExtra("fromMain",true);
                    MainActivity.this.startActivity(intent);
                }
            });


            dialog.show();

        }

        /**
         * The adapter receives the titles, the page count and this activity. The tab strip uses
         * the custom_tab layout, spreads the tabs evenly and colours the indicator with
         * tabsScrollColor for every position. setViewPager comes last, after the pager has its
         * adapter.
         */
        public void displayTabs(){
            adapter =  new ViewPagerAdapter(getSupportFragmentManager(),Titles,Numboftabs,this);

            pager = (ViewPager) findViewById(R.id.pager);
            pager.setAdapter(adapter);

            tabs = (SlidingTabLayout) findViewById(R.id.tabs);
            tabs.setCustomTabView(R.layout.custom_tab,0);
            tabs.setDistributeEvenly(true);


            tabs.setCustomTabColorizer(position ->getResources().getColor(R.color.tabsScrollColor));
            tabs.setViewPager(pager);
        }

        /**
         * Portrait shows the toolbar and asks each visible tab_berza fragment to reload its data
         * with loadDataBerza("", false). Landscape hides the toolbar and asks it to load its
         * diagram instead. Fragments that are null or not marked user-visible are skipped.
         */
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
             List<Fragment> allFragments=getSupportFragmentManager().getFragments();
            // Checks the orientation of the screen
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                displayToolbar();
                for (Fragment tab : allFragments) {
                    if (tab != null && tab.getUserVisibleHint()) {
                        if (tab instanceof tab_berza) {
                            ((tab_berza) tab).loadDataBerza("",false);
                        }
                    }
                }

            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
                hideToolbar();
                for (Fragment tab : allFragments) {
                    if (tab != null && tab.getUserVisibleHint()) {
                        if (tab instanceof tab_berza) {
                            ((tab_berza) tab).loadDataDiagram();
                        }
                    }
                }
            }
        }

        /**
         * Hides the toolbar and the tab strip together, giving the landscape view the full height.
         */
        public void hideToolbar(){
            toolbar.setVisibility(View.GONE);
            tabs_view.setVisibility(View.GONE);
        }
        public void displayToolbar(){
            toolbar.setVisibility(View.VISIBLE);
            tabs_view.setVisibility(View.VISIBLE);
        }
        /**
         * Asks for confirmation. "Da" calls log_out(true, this) on the helper, while "Ne" or
         * dismissing the dialog leaves the user logged in.
         */
        private void logoff() {
            DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        functionHelper.log_out(true,MainActivity.this);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        break;
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Sigurno želite da se odjavite iz aplikacije?").setPositiveButton("Da", dialogClickListener)
                    .setNegativeButton("Ne", dialogClickListener).show();
        }

        /** When user wants to go to Problem Preview */
        public void go_to_problem(View view) {
            // Has the public void (View) shape that android:onClick layout attributes require.
            startActivity(new Intent(this, PrijaviProblem.class));
        }


        /** When you want to get Company data from Article Web Service */
        public void getCompany(View view){
            view.setClickable(false);
            final ProgressBar progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
            progress_bar.setVisibility(View.VISIBLE);
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
            final View bottomSheetDialogView = getLayoutInflater().inflate(R.layout.dialog_bottom_firm, null);
            bottomSheetDialog.setContentView(bottomSheetDialogView);

            innerResponse response_handler = new innerResponse() {
                @Override
                public void asyncResponse(String response) throws JSONException {
                    System.out.println("RESPONSE get_company => " + response);
                    // Runs before parsing, so the spinner is hidden and the view re-enabled
                    // whatever the reply contains.
                    bottomSheetDialog.show();
                    progress_bar.setVisibility(View.GONE);
                    view.setClickable(true);

                    LinearLayout layout_firm = bottomSheetDialogView.findViewById(R.id.layout_firm);
                    TextView no_content = bottomSheetDialogView.findViewById(R.id.no_content);
                    TextView title = bottomSheetDialogView.findViewById(R.id.title);
                    TextView text = bottomSheetDialogView.findViewById(R.id.text);

                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        String status = jsonResponse.getString("status");
                        // msg is read before status is checked, so a reply without msg goes to the
                        // catch branch even when status is success.
                        String msg = jsonResponse.getString("msg");

                        if(status.equals("success")){
                            JSONObject data = jsonResponse.getJSONObject("data");

                            no_content.setVisibility(View.GONE);
                            layout_firm.setVisibility(View.VISIBLE);

                            title.setText(data.getString("title"));
                            text.setText(Html.fromHtml(data.getString("text")));

                        }else{
                            layout_firm.setVisibility(View.GONE);
                            no_content.setVisibility(View.VISIBLE);
                            no_content.setText(msg);

                        }
                    } catch (Exception e) {
                        layout_firm.setVisibility(View.GONE);
                        no_content.setVisibility(View.VISIBLE);

                        no_content.setText(getResources().getString(R.string.internet_conn));
                    }
                }
            };


            LinearLayout layout = (LinearLayout) view.getParent().getParent();
            TextView firmaID = (TextView) layout.findViewById(R.id.firmaID);
            TextView post_id = (TextView) layout.findViewById(R.id.postID);

            String post_firma_id = firmaID.getText().toString();
            String postID = post_id.getText().toString();


            HashMap<String,String> postData = new HashMap<>();
            postData.putAll(functionHelper.get_post_data());
            postData.put("id_company",post_firma_id);
            postData.put("post_id",postID);
            System.out.println("POST get_company => "+postData);


            InnerAsync asyncTask = new InnerAsync(response_handler, null, postData);
            String url = getResources().getString(R.string.www_api) + getResources().getString(R.string.get_company);
            asyncTask.execute(url);
        }


        /**DEMO*/
        public void demoAction(String data) {
            Intent intent = new Intent(this,DemoViewAction.class);
            intent.putExtra("demoPage",data);
            startActivity(intent);
        }

        /**
         * Asks every tab_izbor fragment in the fragment manager to resync, visible or not, since
         * both branches make the same call. Fragments of other types are left alone.
         */
        private void sinchronise() {
            List<Fragment> allFragments = getSupportFragmentManager().getFragments();
            for (Fragment tab : allFragments) {
                if (tab != null && tab.getUserVisibleHint()) {
                    if (tab instanceof tab_izbor) {
                        ((tab_izbor) tab).sinchronizeData();
                    }
                }else if (tab instanceof tab_izbor) {
                    ((tab_izbor) tab).sinchronizeData();
                }
            }
        }


        public void tab_SettingsPodartikli_checkbox_handler(View view) {
        }
}

/*
 * Lists new posts grouped into tabs. onCreate hides the tabs, shows a progress bar and posts a
 * request carrying the stored last notification time; the response reaches processFinish, which
 * builds a pager adapter holding one AfterTabLayout fragment per category entry and links it to
 * the tab layout. Each fragment parses its own JSON data into a list or shows its message. A
 * stored flag, notification_preview_stack, is set after a failed load so that the next load resets
 * the notification before parsing. A floating button opens BeforeNewPostActivity, and getCompany
 * shows a company's details in a bottom sheet.
 */
package infoteam.com.berza;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import connection.AsyncResponse;
import connection.AsyncTask;
import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.adapters.AdapterPonuda;
import infoteam.com.berza.adapters.SectionsPagerAdapter;
import infoteam.com.berza.model.mPonudaTraznja;
import infoteam.com.berza.new_post.activity.BeforeNewPostActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationArticlesPreview extends AppCompatActivity implements AsyncResponse {


    /**
     * One tab page: reads status, data and msg from its arguments and shows either a list of
     * mPonudaTraznja rows or the message rendered as HTML.
     */
    public static class AfterTabLayout extends Fragment {

        private String status;
        private String data;
        private String msg;

        private View rootView;

        AdapterPonuda adapterListPonudaTraznja;

        private ListView listView;
        private TextView textView;

        private ProgressDialog dialog;



        /**
         * Replaced with the parse result in displayData.
         */
        ArrayList<mPonudaTraznja> list = new ArrayList<>();


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.after_tab_layout, container, false);

            elementID();

            // Expects arguments holding "status", "data" and "msg", as addDinamicTabCat supplies
            // them; only the exact status "success" shows the list, and any other status shows
            // msg.
            Bundle bundle = getArguments();

            status = bundle.getString("status");
            data = bundle.getString("data");
            msg = bundle.getString("msg");

            if(status.equals("success")) {
                displayData(data);
            }
            else
            {
                displayMsg(msg);
            }

            return rootView;
        }


        /**
         * Must run before displayData or displayMsg, which use the list and text views found here.
         */
        public void elementID(){
            listView = (ListView)rootView.findViewById(R.id.list_view);
            textView = (TextView)rootView.findViewById(R.id.textView);

            dialog = new ProgressDialog(getContext());
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setMessage("Molimo sačekajte...");

        }

        /**
         * Shows the list and hides the message first; if parsing yields no rows it falls back to
         * displayMsg, which hides the list again.
         */
        public void displayData(String data){
            listView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);

            list = getList(data);


            if(list.size() > 0)
            {
                adapterListPonudaTraznja = new AdapterPonuda(getContext(),list);
                listView.setAdapter(adapterListPonudaTraznja);
            }else
            {
                displayMsg(msg);
            }

            // The footer is added whether or not rows were found, with no data object and as not
            // selectable.
            View footerView = ((LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_list_foote_view, null, false);
            listView.addFooterView(footerView, null, false);

        }
        public void displayMsg(String msg){
            listView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);

            textView.setText(Html.fromHtml(msg));

        }
        /**
         * Builds one mPonudaTraznja per array element. Any exception stops parsing and keeps the
         * rows read so far: with three elements where the second fails, one row is returned, and
         * text that is not a JSON array returns an empty list.
         */
        public ArrayList<mPonudaTraznja> getList(String json){
            ArrayList<mPonudaTraznja> mList_local = new ArrayList<>();

            try {
                JSONArray jsonArray = new JSONArray(json);

                for(int x = 0; x < jsonArray.length(); x++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(x);
                    mPonudaTraznja m = new mPonudaTraznja(jsonObject);
                    mList_local.add(m);
                }

            }catch (Exception e){
                System.out.println("catch");
            }

            return mList_local;
        }


    }

    public SectionsPagerAdapter mSectionsPagerAdapter;
    public ViewPager mViewPager;
    public  com.google.android.material.tabs.TabLayout tabLayout;
    public ProgressBar progressBar;
    public Toolbar toolbar;


    private TextView no_content;


    private FloatingActionButton fab;

    private Animation fab_open,fab_close;
    /**
     * Static, so its value is shared by every instance of this activity and outlives a recreated
     * one; onResume uses it to decide whether the fab still needs its opening animation.
     */
    private static Boolean isFabOpen = false;

    private Function functionHelper = new Function(NotificationArticlesPreview.this);

    private Handler handler;

    {
        handler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_articles_preview);

        // elementID must come first, because addNewFabBtn uses fab and the next two lines use
        // views it finds. The tabs stay hidden until a successful response.
        elementID();
        addNewFabBtn();
        tabLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up navigation starts MainActivity and finishes this screen, the same as the back button.
        if(id == android.R.id.home)
        {
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
            finish();
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The opening animation runs 300 ms after resume whenever the flag is false, e.g. on first
        // start or on return from the post screen after a fab tap cleared it.
        if(!isFabOpen){ // ako je zatvoren ili nije aktiviran
            fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fab.startAnimation(fab_open);
                    isFabOpen = true;
                }
            },300);

        }
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Sets the toolbar with up navigation and looks up the views used elsewhere; the fab is tinted
     * with the primary colour here and again in addNewFabBtn.
     */
    public void elementID(){

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Nove objave");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        tabLayout = (com.google.android.material.tabs.TabLayout)findViewById(R.id.tabs);
        no_content = (TextView)findViewById(R.id.no_content);
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        mViewPager = (ViewPager)findViewById(R.id.container);

        fab = findViewById(R.id.fab);
        fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.ColorPrimary)));

    }

    public void addNewFabBtn(){

        fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);

        fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.ColorPrimary)));


        // A tap plays the close animation, clears the flag so the next onResume opens the fab
        // again, and starts BeforeNewPostActivity 300 ms later, leaving time for the animation.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fab.startAnimation(fab_close);
                isFabOpen = false;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(NotificationArticlesPreview.this, BeforeNewPostActivity.class);
                        startActivity(intent);
                    }
                },300);
            }
        });
    }



    //******************************************************************************************************************
    //********************************************* Load Data **********************************************************
    //******************************************************************************************************************

    public void loadData(){
        // The endpoint URL is the API base string resource followed by the notifications path
        // resource.
        String link = getResources().getString(R.string.www_api)+getResources().getString(R.string.notifications_articles);
        HashMap<String , String> postDataParams = new HashMap<>();
        // Starts from the helper's common post fields; articles and sub_articles are sent empty,
        // and inserttime is the last notification date-time read from the helper's settings store.
        postDataParams.putAll(functionHelper.get_post_data());
        postDataParams.put("articles", "");
        postDataParams.put("sub_articles", "");
        postDataParams.put("inserttime", functionHelper.io.getSetting(NotificationArticlesPreview.this,functionHelper.notification_last_datetime));
        System.out.println("POST get_notification_post => "+postDataParams);
        AsyncTask asyncTask = new AsyncTask(postDataParams);
        // Registers this activity as the receiver, so the response arrives in processFinish.
        asyncTask.asyncResponse = this;
        asyncTask.execute(link);
    }

    @Override
    public void processFinish(String response) {
        System.out.println("RESPONSE get_notification_post => "+response);
        // The progress bar is hidden after the tabs are built, whatever the response held.
        addTabFragment(response);
        progressBar.setVisibility(View.GONE);

    }



    //******************************************************************************************************************
    //********************************************* Add Tab Fregments **************************************************
    //******************************************************************************************************************
    public void addTabFragment(String json_category){
        // A new adapter is made for each response; fragments are added to it before it is attached
        // to the pager, and the tab layout takes its tab titles from it.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        addDinamicTabCat(json_category);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout.setupWithViewPager(mViewPager);
    }

    public void addDinamicTabCat(String response){
       System.out.println("ADD DINAMIC => "+response);
       // The flag is true after an earlier failed load, so in that case the notification is reset
       // here before the new response is parsed.
       if(functionHelper.io.getSettingBool(NotificationArticlesPreview.this,functionHelper.notification_preview_stack)){
           resetNotification(); // resetuje notifikaciju
       }
        try {

            JSONObject jsonObject = new JSONObject(response);

            String status = jsonObject.getString("status");
            String msg = jsonObject.getString("msg");

            if (status.equals(functionHelper.success)) {
                // On success the notification is reset, the flag is cleared and the tabs are
                // shown; the "data" field is a string holding an array with one entry per category
                // tab.
                resetNotification();
                functionHelper.io.putSettings(NotificationArticlesPreview.this,functionHelper.notification_preview_stack,false);

                tabLayout.setVisibility(View.VISIBLE);

                JSONArray jsonArray = new JSONArray(jsonObject.getString("data")); // stavlja se jer je array izlistanih kategorija

                for (int x = 0; x < jsonArray.length(); x++) {

                    JSONObject c = jsonArray.getJSONObject(x);

                    // Entries whose status is "success" or matches the helper's error value (case
                    // ignored) become tabs with identical bundles, and the fragment decides from
                    // its status whether to show rows or msg; entries with any other status add no
                    // tab.
                    String status_fragment = c.getString("status");

                    if(status_fragment.equals("success"))
                    {
                        String data = c.getString("data");
                        String category = c.getString("title");
                        String msg_fragment = c.getString("msg");


                        AfterTabLayout fragment = new AfterTabLayout();

                        Bundle bundle = new Bundle();
                        bundle.putString("status", status_fragment);
                        bundle.putString("data", data);
                        bundle.putString("msg", msg_fragment);

                        fragment.setArguments(bundle);
                        mSectionsPagerAdapter.addFragments(fragment, category);

                    }else if(status_fragment.equalsIgnoreCase(functionHelper.error))
                    {
                        String data = c.getString("data");
                        String category = c.getString("title");
                        String msg_fragment = c.getString("msg");


                        AfterTabLayout fragment = new AfterTabLayout();

                        Bundle bundle = new Bundle();
                        bundle.putString("status", status_fragment);
                        bundle.putString("data", data);
                        bundle.putString("msg", msg_fragment);

                        fragment.setArguments(bundle);
                        mSectionsPagerAdapter.addFragments(fragment, category);


                    }



                // Runs once for each array element, after that element is handled.
                mSectionsPagerAdapter.notifyDataSetChanged();

                }
            } else {
                // On a non-success status the message is shown and the flag is set so the next
                // load resets the notification first; the optional "logout" field, false when
                // absent, goes to the helper's log_out.
                no_content.setVisibility(View.VISIBLE);
                no_content.setText(msg);

                functionHelper.io.putSettings(NotificationArticlesPreview.this,functionHelper.notification_preview_stack,true);

                boolean logout = jsonObject.optBoolean(functionHelper.logout);
                functionHelper.log_out(logout,NotificationArticlesPreview.this);
            }
        }catch (Exception e){
            // A JSON parse error or missing field hides the tabs and pager, shows the connection
            // message and sets the flag, just as a failed status does.
            System.out.println("Error prikaza kategorija u taboivma");
            tabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            no_content.setVisibility(View.VISIBLE);
            no_content.setText(getResources().getString(R.string.internet_conn));

            functionHelper.io.putSettings(NotificationArticlesPreview.this,functionHelper.notification_preview_stack,true);
        }

    }


    //*****************************************************************************************************************
    //********************************** Get Company ****************************************************************
    //***************************************************************************************************************
    public void getCompany(View view) {
        // The clicked view ignores taps until the response arrives and re-enables it.
        view.setClickable(false);
        // A local lookup of the same progress bar the field already holds.
        ProgressBar progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(NotificationArticlesPreview.this);

        final View view_inlfater = getLayoutInflater().inflate(R.layout.dialog_bottom_firm,null);

        bottomSheetDialog.setContentView(view_inlfater);
        // Runs when the request finishes: shows the sheet, hides the progress bar, re-enables the
        // view, then fills the sheet with the company's title and HTML text on status "success",
        // with msg on any other status, or with the connection message if parsing fails.
        innerResponse response_handler  = new innerResponse() {
            @Override
            public void asyncResponse(String response) throws JSONException {
                System.out.println("RESPONSE get_company => "+response);
                bottomSheetDialog.show();
                progressBar.setVisibility(View.GONE);
                view.setClickable(true);

                LinearLayout layout_firm = (LinearLayout)view_inlfater.findViewById(R.id.layout_firm);

                TextView no_content = (TextView)view_inlfater.findViewById(R.id.no_content);
                TextView title = (TextView)view_inlfater.findViewById(R.id.title);
                TextView text = (TextView)view_inlfater.findViewById(R.id.text);


                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("msg");

                    if(status.equals("success")){

                        JSONObject jsonFirm = jsonObject.getJSONObject("data");
                        no_content.setVisibility(View.GONE);
                        layout_firm.setVisibility(View.VISIBLE);
                        title.setText(jsonFirm.getString("title"));
                        text.setText(Html.fromHtml(jsonFirm.getString("text")));

                    }else
                    {
                        layout_firm.setVisibility(View.GONE);
                        no_content.setVisibility(View.VISIBLE);
                        no_content.setText(msg);
                    }
                }catch (Exception e){
                    layout_firm.setVisibility(View.GONE);
                    no_content.setVisibility(View.VISIBLE);
                    no_content.setText(getResources().getString(R.string.internet_conn));
                }
            }
        };

        // The clicked view must sit two levels below a LinearLayout that holds the firmaID and
        // postID text views; their texts become the request's id_company and post_id.
        LinearLayout linearLayout = (LinearLayout) view.getParent().getParent();
        TextView id_company = (TextView)linearLayout.findViewById(R.id.firmaID);
        TextView post_id = (TextView)linearLayout.findViewById(R.id.postID);


        String firm_id = id_company.getText().toString();
        String id_post = post_id.getText().toString();
        String link = getResources().getString(R.string.www_api)+getResources().getString(R.string.get_company);
        HashMap<String , String> postDataParams = new HashMap<>();
        postDataParams.putAll(functionHelper.get_post_data());
        postDataParams.put("id_company", firm_id);
        postDataParams.put("post_id", id_post);

        System.out.println("POST get_company => "+postDataParams);

        InnerAsync asyncTask = new InnerAsync(response_handler,null,postDataParams);
        asyncTask.execute(link);

    }

    //******************************************************************************************************************
    //********************************************* Reset Notification date Time ***************************************
    //******************************************************************************************************************

    public void resetNotification(){
        // Called from addDinamicTabCat before parsing when the flag is set, and again on success;
        // both steps are carried out by the helper.
        functionHelper.saveNotificationDate();
        functionHelper.dismisPostNotification();
    }

    /**
     * Returns true without adding items, so no menu entries appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}

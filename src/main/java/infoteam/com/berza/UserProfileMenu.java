/*
 * Activity that shows a profile menu built from the mSideMenu entries the starting intent supplies
 * under "listProfile". onCreate binds the toolbar and containers and reads the demo_view setting.
 * displayDataView then drops entries with empty captions, shows the first remaining entry as a
 * large card and lays out the rest two per row. Taps go through onCLickListener, which picks a
 * screen by entry id, or opens DemoViewAction with a page name when demo mode is on. Separately,
 * popupSelectArticles asks the API whether to show a banner that opens PodesavanjeKategorija.
 */
package infoteam.com.berza;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.adapters.AdapterProfileGridView;
import infoteam.com.berza.adapters.mSideMenu;
import infoteam.com.berza.menu_settings.NotificationPreviewActivity;
import infoteam.com.berza.user_profile.UserPosts;
import infoteam.com.berza.user_profile.UserPostsHistory;
import infoteam.com.berza.user_profile.UserProfile;
import infoteam.com.berza.user_profile.UserRealization;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class UserProfileMenu extends AppCompatActivity{

    private LinearLayout layout_profile_select_articles, layout_first,layout_others;
    private Function function = new Function(this);
    private GridView gridView;
    private ListView listView;
    private AdapterProfileGridView adapterProfileGridView;
    private IO io = new IO();
    /**
     * Starts empty and is replaced in onCreate by the intent's list. The display methods remove
     * entries from this field while reading their parameter, so both must be the same list.
     */
    private ArrayList<mSideMenu> listProfile = new ArrayList<>();

    public Toolbar toolbar;

    /**
     * Read once in onCreate and checked at tap time, so a setting change made while this screen is
     * open is not picked up.
     */
    boolean demo_view = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_menu);

        elementID();

        demo_view = io.getSettingBool(this,"demo_view");

        // menu entries passed by the starting activity
        Intent intent = getIntent();
        // The intent must carry this extra; without it the list is null and removeEmptyRows
        // throws.
        listProfile  = intent.getParcelableArrayListExtra("listProfile");

        displayDataView(listProfile);

        //popup
        popupSelectArticles();
    }

    /**
     * The up arrow closes this screen rather than navigating to a parent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // respond to menu item selection
        if(item.getItemId() == android.R.id.home) this.finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates no menu items; returning true keeps the options menu enabled.
        return true;
    }

    public void elementID(){

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Korisnički profil");
        setSupportActionBar(toolbar);

        // Must follow setSupportActionBar so that these calls configure this toolbar.
        getSupportActionBar().setIcon(R.drawable.user_profile_white);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        gridView                            = findViewById(R.id.grid_view);
        listView                            = findViewById(R.id.list_view);
        layout_profile_select_articles      = findViewById(R.id.layout_profile_select_articles);
        layout_first                        = (LinearLayout) findViewById(R.id.layout_first);
        layout_others                       = (LinearLayout) findViewById(R.id.layout_others);
    }

    public void displayDataView(ArrayList<mSideMenu> listProfile){

        // Must run before the size check and the first entry is taken, so an empty caption never
        // becomes the top card and a list of only empty captions finishes the screen.
        removeEmptyRows(listProfile); // ukloni prazne redove koji nisu dostupni action

        if(listProfile.size() > 0){

            // Uses the field, which onCreate made the same list as the parameter. Removing the
            // first entry afterwards keeps displayOther from showing it again.
            displayFirst(this.listProfile.get(0));
            this.listProfile.remove(0);

            displayOther(listProfile);

        } else{

            // Reached when the list was empty or held only empty captions.
            Toast.makeText(this,"Nije moguća izabrana akcija.",Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    public void displayFirst(mSideMenu menu){

        View view = getLayoutInflater().inflate(R.layout.list_item_profile_menu_first,null);

        TextView    tv_caption  = (TextView) view.findViewById(R.id.tv_caption);
        ImageView   img_icon    = (ImageView) view.findViewById(R.id.img_icon);
        LinearLayout layout     = (LinearLayout) view.findViewById(R.id.row);
        CardView    card_counter= (CardView)view.findViewById(R.id.card_counter);
        TextView    counter     = (TextView) view.findViewById(R.id.counter);

        String caption = menu.getCaption().toLowerCase();
        // Lowercases the caption, then capitalises its first letter, so "ABC DEF" becomes "Abc
        // def". The empty check keeps substring from throwing.
        if(!caption.equals("")) caption = caption.substring(0, 1).toUpperCase() + caption.substring(1);
        tv_caption.setText(caption);

        if(!menu.getCounter().equals("")){

            card_counter.setVisibility(View.VISIBLE);
            counter.setText(menu.getCounter());
        }
        img_icon.setImageResource(menu.getIcon());

        if(!menu.isClickable()) {

            //disable action
            layout.setVisibility(View.GONE);
            view.setEnabled(false);
        }

        layout_first.addView(view);

        // The listener is set on the layout_first container, not on the inflated view, and ignores
        // the entry's id. It always opens UserProfile, or the company_page demo.
        layout_first.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(demo_view){

                    demoAction("company_page");

                } else {

                    Intent intent = new Intent(UserProfileMenu.this, UserProfile.class);
                    startActivity(intent);
                }

            }
        });

    }


    public void displayOther(ArrayList<mSideMenu> listProfile){

        // Each pass fills one two-slot row, because the loop's i++ plus the one below step two
        // entries. With three entries, the first row shows indices 0 and 1, and the second shows
        // index 2 with its right slot hidden.
        for(int i = 0; i < listProfile.size(); i++){

            // Declared final so each listener captures its own entry, not the loop index.
            final mSideMenu mSideMenu = listProfile.get(i);

            View view = getLayoutInflater().inflate(R.layout.list_item_profile_menu_other,null);
            LinearLayout    layout_1= (LinearLayout) view.findViewById(R.id.layout_1);
            ImageView       icon_1  = (ImageView) view.findViewById(R.id.icon_1);
            TextView        title_1 = (TextView) view.findViewById(R.id.title_1);

            String caption = mSideMenu.getCaption().toLowerCase();
            if(!caption.equals("")) caption = caption.substring(0, 1).toUpperCase() + caption.substring(1);
            title_1.setText(caption);
            icon_1.setImageResource(mSideMenu.getIcon());
            if(!mSideMenu.isClickable()) layout_1.setEnabled(false);

            layout_1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    onCLickListener(mSideMenu.getId());
                }
            });

            i++;
            LinearLayout    layout_2= (LinearLayout) view.findViewById(R.id.layout_2);
            ImageView       icon_2  = (ImageView) view.findViewById(R.id.icon_2);
            TextView        title_2 = (TextView) view.findViewById(R.id.title_2);

            if(i < listProfile.size()){

                final mSideMenu mSideMenu1 = listProfile.get(i);
                String caption_2 = mSideMenu1.getCaption().toLowerCase();
                if(!caption_2.equals("")) caption_2 = caption_2.substring(0, 1).toUpperCase() + caption_2.substring(1);
                title_2.setText(caption_2);
                icon_2.setImageResource(mSideMenu1.getIcon());
                if(!mSideMenu1.isClickable()) layout_2.setEnabled(false);

                layout_2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        onCLickListener(mSideMenu1.getId());
                    }
                });

            } else{

                // INVISIBLE rather than GONE keeps the empty slot's space in the row.
                layout_2.setVisibility(View.INVISIBLE);
                layout_2.setClickable(false);
            }

            layout_others.addView(view);
        }
    }

    /**
     * Removes every entry whose caption is empty. After a removal, i steps back so the entry
     * shifted into that index is checked too. For captions ["", "", "A"], index 0 is removed
     * twice, leaving ["A"], which is kept.
     */
    public void removeEmptyRows(ArrayList<mSideMenu> listProfile){

        for(int i = 0; i < listProfile.size(); i++){

            mSideMenu mSideMenu = listProfile.get(i);
            String caption = mSideMenu.getCaption().toLowerCase();

            if(caption.equals("")){

                this.listProfile.remove(i); // ukloni prazni red
                i--;
            }
        }
    }

    /**
     * Dispatches by entry id. Ids 6 and 27 open their screens even in demo mode. The other listed
     * ids open a demo page instead when demo_view is set, and any unlisted id does nothing.
     */
    public void onCLickListener(int id){

        switch (id){

            case 6:

                startActivity(new Intent(this, podesavanja.class));
                break;

            case 27:

                startActivity(new Intent(this, NotificationPreviewActivity.class));
                break;

            case 21: //Istorijat oglasa

                if(demo_view){

                    demoAction("history_post");

                } else {

                    startActivity(new Intent(this, UserPostsHistory.class));
                }

                break;

            case 19: //Aktivni oglasi

                if(demo_view){

                    demoAction("active_post");

                } else{

                    startActivity(new Intent(this, UserPosts.class));
                }
                break;

            case 18: //Uredi profil

                if(demo_view){

                    demoAction("company_page");

                } else{

                    startActivity(new Intent(this, UserProfile.class));
                }

                break;

            case 22:

                if(demo_view){

                    demoAction("realization_post");

                } else{

                    startActivity(new Intent(this, UserRealization.class));
                }

                break;
        }
    }

    /**
     * Every demo path goes through here; the page name is the only extra DemoViewAction receives.
     */
    public void demoAction(String page){

        Intent intent = new Intent(UserProfileMenu.this, DemoViewAction.class);
        intent.putExtra("demoPage", page);
        startActivity(intent);
    }

    public void popupSelectArticles(){

        // Runs with the API reply. The status must be "success" and data.popup_select_articles
        // must hold profile_msg and profile_btn_msg. Otherwise the error branch or the catch
        // leaves the banner's visibility unchanged.
        innerResponse innerResponse = response -> {

            System.out.println(" RESPONSE index_popup_select_articles => " + response);

            try {

                JSONObject jsonObj = new JSONObject(response);
                String status = jsonObj.getString("status");

                if (status.equals("success")) {

                    JSONObject data = jsonObj.getJSONObject("data");

                    JSONObject popup_select_articles = data.getJSONObject("popup_select_articles");
                    String profile_msg = popup_select_articles.getString("profile_msg");
                    String profile_btn_msg = popup_select_articles.getString("profile_btn_msg");
                    // display defaults to false when absent, so the banner shows only when the
                    // server sets it.
                    boolean display = popup_select_articles.optBoolean("display", false);

                    if(display){

                        layout_profile_select_articles.setVisibility(View.VISIBLE);

                        //text
                        TextView profile_select_articles_text = (TextView) findViewById(R.id.profile_select_articles_text);
                        profile_select_articles_text.setText(profile_btn_msg);

                        TextView textView = (TextView) findViewById(R.id.profile_select_articles_text_main);
                        textView.setText(profile_msg);

                        //button select articles
                        LinearLayout ll_select_articles_box = (LinearLayout) findViewById(R.id.ll_select_articles_box);
                        ll_select_articles_box.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(UserProfileMenu.this, PodesavanjeKategorija.class);
                                intent.putExtra("showSequence", true);
                                intent.putExtra("fromMain", true);
                                UserProfileMenu.this.startActivity(intent);
                            }
                        });
                    }
                }
                else{

                    System.out.println( "index_popup_select_articles status error => ");
                }
            }
            catch (Exception e){

                System.out.println( "index_popup_select_articles => catch");

            }

        };

        final HashMap<String, String> post_data = new HashMap<>();
        // The shared fields from get_post_data go in first, so the page and type set next override
        // any same-named ones.
        post_data.putAll(function.get_post_data());
        post_data.put("page", "index_popup_select_articles");
        post_data.put("type", getResources().getString(R.string.api_type));

        System.out.println("POST index_popup_select_articles => "+post_data);
        InnerAsync api_comm = new InnerAsync(innerResponse, null, post_data);
        // The endpoint is the www_api string followed by page_content.
        api_comm.execute(getResources().getString(R.string.www_api)+getResources().getString(R.string.page_content));
    }
}

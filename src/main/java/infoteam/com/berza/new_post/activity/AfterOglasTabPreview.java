/*
 * Shows the listings returned after an ad is posted, grouped into tabs. loadData posts the
 * intent's type, article and subArticle extras, together with the session fields from Function, to
 * the after_add_post endpoint, and processFinish receives the reply. addDinamicTabCat turns each
 * element of the reply's data array into an AfterTabLayout fragment titled by that element. Each
 * fragment either lists its own data as mPonudaTraznja rows or shows its message. getCompany is a
 * separate flow: it reads hidden ids from a clicked row, fetches that company and shows it in a
 * bottom sheet.
 */
package infoteam.com.berza.new_post.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import connection.AsyncResponse;
import connection.AsyncTask;
import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.Function;
import infoteam.com.berza.MainActivity;
import infoteam.com.berza.R;
import infoteam.com.berza.adapters.AdapterListPonudaTraznja;
import infoteam.com.berza.adapters.SectionsPagerAdapter;
import infoteam.com.berza.model.mPonudaTraznja;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AfterOglasTabPreview extends AppCompatActivity implements AsyncResponse{

    public Toolbar toolbar;
    /**
     * Built at field-initialisation time with this activity as its context, and used by every
     * request here for the shared post fields.
     */
    private Function function = new Function(this);
    private TextView no_content;
    public ProgressBar progressBar;
    public TabLayout tabLayout;
    /**
     * Replaced with a fresh adapter each time addTabFragment runs, so tabs from an earlier
     * response are not carried over.
     */
    public SectionsPagerAdapter mSectionsPagerAdapter;
    public ViewPager mViewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_oglas_tab_preview);

        elementID();
        // The tab strip stays hidden until addDinamicTabCat gets a success status; on failure only
        // no_content is shown.
        tabLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // The request runs asynchronously, and its result arrives later in processFinish.
        loadData();
    }
    /***********************************************************************************************************************
     ************************************  Other ***************************************************************************
     ***********************************************************************************************************************/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes to a newly started MainActivity and then finishes this screen, instead of
        // returning to whatever screen opened it; the call still falls through to super.
        if(item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Back does not call super. It starts MainActivity and finishes this activity, so Back
        // behaves the same as the Up button.
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }
    /***********************************************************************************************************************
     ************************************  ID Elementata *******************************************************************
     ***********************************************************************************************************************/
    public void elementID(){
        // Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        String toolbare_title = getIntent().getStringExtra("title");
        toolbar.setTitle(toolbare_title);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called on the
        // line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        tabLayout    = (TabLayout) findViewById(R.id.tabs);
        no_content   = (TextView) findViewById(R.id.no_content);
        progressBar  = (ProgressBar)findViewById(R.id.progress_bar);
        mViewPager   = (ViewPager) findViewById(R.id.container);
    }
    /***********************************************************************************************************************
     ************************************  Prikazivanje podataka ***********************************************************
     ***********************************************************************************************************************/
    public void loadData(){
        String type        = getIntent().getStringExtra("type");
        String article     = getIntent().getStringExtra("article");
        // The intent extra is named subArticle but is sent to the server as sub_article; a missing
        // extra is put into the map as a null value.
        String sub_article = getIntent().getStringExtra("subArticle");

        HashMap<String,String> map = new HashMap<>();
        map.putAll( function.get_post_data() );
        // These puts run after putAll, so they override any keys of the same name that
        // get_post_data returned.
        map.put("type",type);
        map.put("article",article);
        map.put("sub_article",sub_article);

        System.out.println("POST ad_offer_demand => "+map);

        AsyncTask asyncTask = new AsyncTask(map);
        // Registers this activity as the callback, so the response body is delivered to
        // processFinish.
        asyncTask.asyncResponse = this;
        asyncTask.execute(getResources().getString(R.string.www_api) + getResources().getString(R.string.after_add_post));
    }
    /***********************************************************************************************************************
     ************************************  Prikazivanje firme **************************************************************
     ***********************************************************************************************************************/
    public void getCompany(final View clicked_view){
        // The clicked view is disabled until the response arrives, so repeated taps cannot start
        // duplicate requests; the callback re-enables it.
        clicked_view.setClickable(false);
        // A local with the same view id as the field, captured by the callback below.
        final ProgressBar progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        final View bottomSheetView = getLayoutInflater().inflate(R.layout.dialog_bottom_firm,null);
        bottomSheetDialog.setContentView(bottomSheetView);

        innerResponse get_company = new innerResponse() {
            @Override
            public void asyncResponse(String output) throws JSONException {
                System.out.println("RESPONSE get_company => "+output);

                // The sheet opens for every response that reaches this callback; failures show a
                // message inside it instead of the company details.
                bottomSheetDialog.show();
                progressBar.setVisibility(View.GONE);
                clicked_view.setClickable(true);

                LinearLayout layout_firm = (LinearLayout)bottomSheetView.findViewById(R.id.layout_firm);
                TextView no_content      = (TextView)bottomSheetView.findViewById(R.id.no_content);
                TextView title           = (TextView)bottomSheetView.findViewById(R.id.title);
                TextView text            = (TextView)bottomSheetView.findViewById(R.id.text);

                try{
                    JSONObject jsonObject = new JSONObject(output);
                    String status = jsonObject.getString("status");
                    String msg    = jsonObject.getString("msg");
                    if( status.equals("success") ){

                        // From here jsonObject points to the nested data object, which must
                        // contain title and text.
                        jsonObject = jsonObject.getJSONObject("data");

                        no_content.setVisibility(View.GONE);
                        layout_firm.setVisibility(View.VISIBLE);

                        title.setText(jsonObject.getString("title"));
                        // The text field is HTML and is rendered as styled text, not shown as raw
                        // markup.
                        text.setText(Html.fromHtml(jsonObject.getString("text")));
                    }else{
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


        // The clicked view must sit exactly two levels below a LinearLayout row that contains the
        // firmaID and postID TextViews; this row supplies the ids for the request.
        LinearLayout content = (LinearLayout)clicked_view.getParent().getParent();
        TextView firma   = (TextView)content.findViewById(R.id.firmaID);
        TextView post_id = (TextView)content.findViewById(R.id.postID);


        // The ids are taken from the text of those views and are sent as strings.
        String firma_id   = firma.getText().toString();
        String post_id_id = post_id.getText().toString();


        HashMap<String,String> map = new HashMap<>();
        map.putAll( function.get_post_data() );
        map.put("id_company",firma_id);
        map.put("post_id",post_id_id);
        System.out.println("POST get_company => "+map);
        InnerAsync async_company = new InnerAsync(get_company,null,map);
        async_company.execute(getResources().getString(R.string.www_api) + getResources().getString(R.string.get_company));
    }
    /***********************************************************************************************************************
     ************************************  Prikazivanje odgovora i rukovanje odgovora **************************************
     ***********************************************************************************************************************/
    @Override
    public void processFinish(String output) {
        // Runs when the after_add_post request completes.
        System.out.println("RESPONSE ad_offer_demand => "+output);
        addTabFragment(output);
        // The progress bar is hidden even when parsing fails, because addDinamicTabCat catches its
        // own errors.
        progressBar.setVisibility(View.GONE);
    }
    /***********************************************************************************************************************
     ************************************  Prikazivanje Podataka u zavisnosti od vrste *************************************
     ***********************************************************************************************************************/
    public void addTabFragment(String output) {
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // The fragments are added before the adapter is attached, so setupWithViewPager creates
        // one tab per fragment, using the titles passed to addFragments.
        this.addDinamicTabCat(output);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout.setupWithViewPager(mViewPager);
    }

    public void addDinamicTabCat(String output){
        System.out.println("ADD DINAMIC => "+output);
        try {
            JSONObject jsonObject = new JSONObject(output);
            String status    = jsonObject.getString("status");
            String msg       = jsonObject.getString("msg");
            System.out.println("status => "+status);
            if( status.equals("success") ){
                tabLayout.setVisibility(View.VISIBLE);

                // data is read as a string and parsed again. For example, a data array with two
                // elements titled A and B produces two tabs, A and B.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                for(int i=0; i<jsonArray.length(); i++){

                    JSONObject json = jsonArray.getJSONObject(i);

                    // Each element needs status, data, title and msg. A missing key throws into
                    // the catch below, and the tabs added before it stay in the adapter.
                    String obj_status  = json.getString("status");
                    String obj_data    = json.getString("data");
                    String obj_title   = json.getString("title");
                    String obj_msg     = json.getString("msg");

                    AfterTabLayout after_tab_layout = new AfterTabLayout();
                    // The tab's status, data and msg go in the fragment's arguments. The title
                    // goes only to the pager adapter.
                    Bundle bundle = new Bundle();
                    bundle.putString("status",obj_status);
                    bundle.putString("data",obj_data);
                    bundle.putString("msg",obj_msg);
                    after_tab_layout.setArguments(bundle);
                    mSectionsPagerAdapter.addFragments(after_tab_layout, obj_title);
                    mSectionsPagerAdapter.notifyDataSetChanged();

                }

            }else{
                no_content.setVisibility(View.VISIBLE);
                no_content.setText(msg);

                // function.logout holds the key name to look up; optBoolean passes false when the
                // key is absent.
                function.log_out(jsonObject.optBoolean(function.logout),this);
            }
        }catch(Exception e){
            System.out.println("Error prikaza kategorija u taboivma");
            no_content.setVisibility(View.VISIBLE);
            no_content.setText(getResources().getString(R.string.internet_conn));
        }
    }
    /***********************************************************************************************************************
     ************************************  TAB Layout **********************************************************************
     ***********************************************************************************************************************/
    public static class AfterTabLayout extends Fragment {

        private View rootView;
        private ListView listView;
        private TextView textView;
        private String status,data,msg;


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.after_tab_layout, container, false);
            elementID();

            // The arguments bundle with status, data and msg is required. A fragment created
            // without it fails on the next line.
            Bundle bundle = this.getArguments();
            status = bundle.getString("status");
            data   = bundle.getString("data");
            msg    = bundle.getString("msg");

            // Only the exact status success shows the list; any other status shows this tab's msg.
            if( status.equals("success") ){
                displayData(data);
            }else{
                displayMsg(msg);
            }
            return rootView;
        }

        public void elementID(){
            listView = (ListView) rootView.findViewById(R.id.list_view);
            textView = (TextView) rootView.findViewById(R.id.textView);
        }

        public void displayData(String data){
            // Visibility is set before getList runs, because getList may switch to the message
            // view on a parse error. If that leaves the list empty, displayMsg below replaces the
            // text with the tab's msg.
            listView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            ArrayList<mPonudaTraznja> list = getList(data);
            if(list.size()>0){
                AdapterListPonudaTraznja adapter = new AdapterListPonudaTraznja(getContext(),list);
                listView.setAdapter(adapter);
            }else{
                // An empty array also falls back to the tab's own msg.
                displayMsg(msg);
            }
        }
        public void displayMsg(String msg){
            listView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(msg);
        }
        /**
         * Parses a JSON array of listing objects, one mPonudaTraznja per element in order. On a
         * parse error it keeps the items read before the failing element.
         */
        public ArrayList<mPonudaTraznja> getList(String data){
            ArrayList<mPonudaTraznja> list = new ArrayList<>();
            try{
                JSONArray jsonArray = new JSONArray(data);
                for(int i=0; i<jsonArray.length(); i++){
                    JSONObject json = jsonArray.getJSONObject(i);
                    mPonudaTraznja model = new mPonudaTraznja(json);
                    list.add(model);
                }
            }catch (Exception e){
                System.out.println("catch");
                displayMsg(getResources().getString(R.string.internet_conn));
            }
            return list;
        }
    }
}

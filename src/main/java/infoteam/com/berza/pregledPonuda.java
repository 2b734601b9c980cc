/*
 * Shows a dated list of offers fetched from the server and lets the user step between dates with
 * two arrow buttons. onCreate either asks the server for the newest data and its date list, or,
 * when an intent date is given, installs the passed date list and loads that date through
 * seePrevision. Each load goes through loadData, which posts the filters from the intent and hands
 * the JSON reply to displayData. displayData fills the list, shows a server message, or offers a
 * button to load another date. The date list, date_position and date_count are shared by the arrow
 * handlers, seePrevision and arrowVisibility. getCompany separately fetches a firm's details into
 * a bottom sheet.
 */
package infoteam.com.berza;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.adapters.AdapterPonuda;
import infoteam.com.berza.model.mPonudaTraznja;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class pregledPonuda extends AppCompatActivity {
    private IO IO = new IO();
    private Button btn_see_prevision;
    private TextView no_content;
    String date_main;
    private TextView date;
    private ProgressBar progressBar;
    private LinearLayout layout_date;
    private ImageView change_left;
    private ImageView change_right;
    private ListView listView;
    private AdapterPonuda adapter;
    Toolbar toolbar;
    Function helper = new Function(this);
    /**
     * Dates the arrows step through; index 0 is the one shown first after displayDatesPonuda.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * date_count is the size of the date list, set by displayDatesPonuda and by seePrevision
     * when it appends a date; date_position indexes into list.
     */
    int date_count = 0;
    int date_position = 0;

    /**
     * Rows handed to AdapterPonuda; loadData replaces it with a new list before each request.
     */
    private ArrayList<mPonudaTraznja> listDataPonuda = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregled_ponuda);

        elementID();

        // An empty "date" extra means no date was chosen, so the first request is sent with an
        // empty date and have_date false, and the reply supplies the date list. Otherwise the
        // "list" extra becomes the date list and the given date is loaded, being appended to the
        // list if absent.
        date_main = getIntent().getStringExtra("date");
        ArrayList<String> list = getIntent().getStringArrayListExtra("list");
        System.out.println("Intent extra pregledPonuda => " + date_main + " => " + list);
        if (date_main.equals("")) {
            loadData("", false);
        } else {
            displayDatesPonuda(list);
            seePrevision(date_main);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items; the toolbar is used only for its up button.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in elementID closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Looks up every view this class later uses, so it must run before loadData or
     * displayDatesPonuda touches those fields; the toolbar title comes from the "type_text" extra.
     */
    public void elementID(){
        String type_text = getIntent().getStringExtra("type_text");
        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(type_text);
        progressBar = findViewById(R.id.progress_bar);
        no_content = findViewById(R.id.no_content);
        btn_see_prevision = findViewById(R.id.btn_see_prevision);
        layout_date = findViewById(R.id.layout_date);
        change_left = findViewById(R.id.change_left);
        change_right = findViewById(R.id.change_right);
        date = findViewById(R.id.date);
        listView = findViewById(R.id.listView);

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    /**
     * Resets the screen to a loading state and posts one get_offer_demand request for the date in
     * data. Arrows are made unclickable here and clickable again only when the reply arrives, so a
     * second arrow tap cannot start an overlapping request.
     */
    public void loadData(String data, boolean have_date){
        date.setText(data);
        progressBar.setVisibility(View.VISIBLE);
        no_content.setVisibility(View.INVISIBLE);
        btn_see_prevision.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        listDataPonuda = new ArrayList<>();
        arrowEnabled(false);

        innerResponse response_handler = new innerResponse() {
            @Override
            public void asyncResponse(String output) throws JSONException {
                System.out.println("RESPONSE get_offer_demand ponuda => " + output);
                progressBar.setVisibility(View.GONE);
                arrowEnabled(true);
                displayData(output, have_date);
            }
        };
        String type = getIntent().getStringExtra("type");
        String filter_priority = getIntent().getStringExtra("filter_priority");
        String articles = getIntent().getStringExtra("articles");
        String sub_articles = getIntent().getStringExtra("sub_articles");

        HashMap<String, String> postData = new HashMap<>();
        // Common fields from helper go in first, so the request-specific keys put afterwards
        // replace any entry with the same name.
        postData.putAll(helper.get_post_data());
        postData.put("type", type);
        postData.put("filter_priority", filter_priority);
        postData.put("articles", articles);
        postData.put("sub_articles", sub_articles);
        postData.put("date", data);
        // The stored boolean setting is sent as the string "true" or "false".
        postData.put("skip_empty", IO.getSettingBool(pregledPonuda.this, "skip_empty") ? "true" : "false");
        System.out.println("POST get_offer_demand ponuda => " + postData);
        InnerAsync connection = new InnerAsync(response_handler, null, postData);
        // The endpoint URL is the www_api string resource followed by the get_offer_demand string
        // resource.
        connection.execute(getResources().getString(R.string.www_api) + getResources().getString(R.string.get_offer_demand));
    }
    /**
     * Parses the reply into one of four screens: a filled list, the server's msg when the list is
     * empty or status is not "success", an "empty_button" prompt with a button that loads another
     * date, or the internet_conn text when parsing throws.
     */
    public void displayData(String response_string, boolean have_date){
        try{
            JSONObject response = new JSONObject(response_string);
            String status = response.getString("status");
            String msg = response.getString("msg");
            if(status.equals("success")){
                JSONObject data = response.getJSONObject("data");
                String status_display = data.getString("status_display");
                // Only a request made without a chosen date rebuilds the date list; date-specific
                // requests keep the current list and arrow position.
                if(!have_date){
                    JSONArray dates = data.getJSONArray("dates");
                    ArrayList<String> list = helper.getArrayDates(dates);
                    displayDatesPonuda(list);
                }
                // A status_display matching helper.success means the "data" array holds rows; any
                // other value means the reply instead carries an "empty_button" object.
                if(status_display.equals(helper.success)){
                    listDataPonuda.clear();
                    JSONArray data_offer_demand = data.getJSONArray("data");
                    listDataPonuda.addAll(getList(data_offer_demand));
                    if (listDataPonuda.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        no_content.setVisibility(View.INVISIBLE);
                        adapter = new AdapterPonuda(pregledPonuda.this, listDataPonuda);
                        listView.setAdapter(adapter);
                    } else {
                        // With zero rows the date bar is hidden too, so the user cannot step to
                        // other dates from this state.
                        layout_date.setVisibility(View.GONE);
                        btn_see_prevision.setVisibility(View.GONE);
                        listView.setVisibility(View.INVISIBLE);
                        no_content.setVisibility(View.VISIBLE);
                        no_content.setText(msg);
                    }
                } else{
                    listView.setVisibility(View.INVISIBLE);
                    layout_date.setVisibility(View.VISIBLE);
                    // The button's date is captured as final so the click listener can pass it to
                    // seePrevision, which adds it to the date list when missing.
                    JSONObject empty_button = data.getJSONObject("empty_button");
                    final String text_empty_button = empty_button.getString("text");
                    final String date = empty_button.getString("date");
                    String btn_text = empty_button.getString("btn_text");
                    no_content.setVisibility(View.VISIBLE);
                    btn_see_prevision.setVisibility(View.VISIBLE);
                    no_content.setText(text_empty_button);
                    btn_see_prevision.setText(btn_text);
                    btn_see_prevision.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            seePrevision(date);
                        }
                    });
                }
            } else{
                layout_date.setVisibility(View.GONE);
                btn_see_prevision.setVisibility(View.GONE);
                listView.setVisibility(View.INVISIBLE);
                no_content.setVisibility(View.VISIBLE);
                no_content.setText(msg);
            }
        } catch (Exception e){
            layout_date.setVisibility(View.GONE);
            listView.setVisibility(View.INVISIBLE);
            btn_see_prevision.setVisibility(View.GONE);
            no_content.setVisibility(View.VISIBLE);
            no_content.setText(getResources().getString(R.string.internet_conn));
        }
    }
    /**
     * Builds one mPonudaTraznja per array element and appends it straight to listDataPonuda; if an
     * element fails to parse, the loop stops and the rows added before it remain.
     */
    public ArrayList<mPonudaTraznja> getList(JSONArray jsonArray){
        ArrayList<mPonudaTraznja> list = new ArrayList<>();
        try {

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                mPonudaTraznja element = new mPonudaTraznja(object);
                listDataPonuda.add(element);
            }
        } catch (Exception ex) {
            System.out.println("Catch get ponuda");
        }
        return list;
    }
    /**
     * Replaces the date list, shows its first entry and installs the arrow handlers. The left
     * arrow moves to a higher index, the right arrow to a lower one; both reload data for the new
     * date with have_date true.
     */
    public void displayDatesPonuda(ArrayList<String> list_) {
        list.clear();
        list.addAll(list_);
        date_count = list.size();
        date_position = 0;
        layout_date.setVisibility(View.VISIBLE);
        // Position 0 is the lowest index, so the right arrow has nowhere to go yet.
        change_right.setVisibility(View.INVISIBLE);
        date.setText(list.get(date_position));
        System.out.println(date_position + " change datum => 1 => " + list.get(date_position));
        change_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arrowEnabled(false);
                // Example: with 3 dates, positions run 0 to 2, so the left arrow advances only
                // from 0 or 1.
                if (date_position < date_count - 1) {
                    date_position++;
                    date.setText(list.get(date_position));
                    System.out.println(" change datum => 2 => ");
                    System.out.println(date_position + " change datum => 2 => " + list.get(date_position));
                    loadData(list.get(date_position), true);
                    System.out.println(date_position + " change datum => 3 => " + list.get(date_position));
                } else {
                    Toast.makeText(pregledPonuda.this, "no more to left", Toast.LENGTH_SHORT).show();
                }
                arrowVisibility();
            }
        });
        change_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arrowEnabled(false);
                if (date_position > 0) {
                    date_position--;
                    date.setText(list.get(date_position));
                    System.out.println(" change datum => 2.2 => ");
                    loadData(list.get(date_position), true);
                } else {
                    Toast.makeText(pregledPonuda.this, "no more to right", Toast.LENGTH_SHORT).show();
                }
                arrowVisibility();
            }
        });
    }
    /**
     * Shows and loads the given date, locating it in the date list. Example: with list [a, b],
     * seePrevision("c") makes the list [a, b, c], date_count 3 and date_position 2, so
     * arrowVisibility hides the left arrow and shows the right one.
     */
    public void seePrevision(String data) {
        date.setText(data);
        date_position = list.indexOf(data);
        if (date_position == -1) {
            list.add(data);
            date_count = list.size();
            date_position = list.indexOf(data);
        }
        arrowVisibility();
        loadData(data, true);
    }
    /**
     * Shows an arrow only if a move in that direction stays inside the list. Example: date_count 3
     * and date_position 1 shows both arrows; position 0 shows only left; position 2 shows only
     * right.
     */
    public void arrowVisibility() {
        if (date_position < date_count - 1) {
            change_left.setVisibility(View.VISIBLE);
        } else {
            change_left.setVisibility(View.INVISIBLE);
        }
        if (date_position > 0) {
            change_right.setVisibility(View.VISIBLE);
        } else {
            change_right.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Toggles clickability only; visibility is handled separately by arrowVisibility.
     */
    public void arrowEnabled(boolean enabled){
        change_left.setClickable(enabled);
        change_right.setClickable(enabled);
    }
    /**
     * Fetches one company's details and shows them in a bottom sheet. The tapped view stays
     * unclickable until the reply arrives, which blocks repeat requests from the same view.
     */
    public void getCompany(View v){
        v.setClickable(false);
        final ProgressBar progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        final View bttomSheetView = getLayoutInflater().inflate(R.layout.dialog_bottom_firm, null);
        bottomSheetDialog.setContentView(bttomSheetView);

        innerResponse get_company_handler = new innerResponse() {
            @Override
            public void asyncResponse(String output) throws JSONException {
                System.out.println("RESPONSE get_company => " + output);
                // The sheet is shown for every reply, whether it holds firm data, the server
                // message or the connection error text.
                bottomSheetDialog.show();
                progressBar.setVisibility(View.GONE);
                v.setClickable(true);
                LinearLayout layout_firm = bttomSheetView.findViewById(R.id.layout_firm);
                TextView no_content = bttomSheetView.findViewById(R.id.no_content);
                TextView title = bttomSheetView.findViewById(R.id.title);
                final TextView text = bttomSheetView.findViewById(R.id.text);
                try {
                    JSONObject response = new JSONObject(output);
                    String status = response.getString("status");
                    String msg = response.getString("msg");
                    if (status.equals("success")) {
                        JSONObject data_firm = response.getJSONObject("data");
                        no_content.setVisibility(View.GONE);
                        layout_firm.setVisibility(View.VISIBLE);
                        title.setText(data_firm.getString("title"));
                        // The firm text is rendered as HTML markup rather than plain text.
                        text.setText(Html.fromHtml(data_firm.getString("text")));
                    } else {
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
        // Expects the tapped view's grandparent to be a LinearLayout holding the firmaID and
        // postID text views; their displayed text becomes the request's id_company and post_id.
        LinearLayout layout_bottom = (LinearLayout) v.getParent().getParent();
        TextView firma_izvoda = (TextView) layout_bottom.findViewById(R.id.firmaID);
        TextView post = (TextView) layout_bottom.findViewById(R.id.postID);
        String id_company = firma_izvoda.getText().toString();
        String post_id = post.getText().toString();

        HashMap<String, String> postData = new HashMap<>();
        postData.putAll(helper.get_post_data());
        postData.put("id_company", id_company);
        postData.put("post_id", post_id);

        InnerAsync connection = new InnerAsync(get_company_handler, null, postData);
        System.out.println("POST get_company => " + postData);
        connection.execute(getResources().getString(R.string.www_api) + getResources().getString(R.string.get_company));
    }
}

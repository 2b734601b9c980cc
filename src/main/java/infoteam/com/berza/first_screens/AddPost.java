/*
 * Builds and submits a new trade listing form. On start it requests the form's choice lists from
 * the page_content endpoint, fills the type, article, currency, payment and unit lists, and wires
 * each selector label to a picker dialog fragment that holds one of those lists. Each pick comes
 * back through an onUserSelect… method, which stores an id in a field; 0, or an empty string for
 * the type and city ids, counts as nothing chosen. Picking an article sends a second request for
 * that article's sub-list, and the result turns the description selector on or off. Submitting
 * runs local validation, copies the ids and input texts into data_post, and posts it as JSON to
 * the registration_user endpoint. A success opens the preview screen; a failure maps each returned
 * field error onto its widget.
 */
package infoteam.com.berza.first_screens;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;
import infoteam.com.berza.app_part.Widget;
import infoteam.com.berza.menu_settings.PrijaviProblem;
import infoteam.com.berza.model.mSimple;
import infoteam.com.berza.new_post.FragmentArtikli;
import infoteam.com.berza.new_post.FragmentArtikliOpis;
import infoteam.com.berza.new_post.FragmentValuta;
import infoteam.com.berza.new_post.activity.list_grad;
import infoteam.com.berza.sign_up.activity.RegistrationPreviewActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All form state lives in instance fields, so the picker callbacks, validate and pregledaj_oglas
 * all read and write the same values with no other hand-off between them.
 */
public class AddPost extends AppCompatActivity{
    /**
     * Points to the most recently created instance; set in onCreate, cleared when it is destroyed.
     */
    public static Activity a_addPost;
    /*
     * Widgets
     * */
    @BindView(R.id.title)
    TextView title;
    /**
     * Selector labels open a picker on tap and show the chosen name. mesto_star is shown or hidden
     * by onUserSelectType, and opis_star by the article sub-list response.
     */
    private TextView eVrsta,eArtikal,eOpis,eCurrency,ePaymentOption,ePriceJM,eQuantityJM, mesto_star, opis_star;
    /**
     * These inputs are sent as typed under cena, kolicina and napomena. The first two also pass
     * through validate_editT, and any of the three can receive a server error through setError.
     */
    private EditText eCena,eKolicina,eNapomena;
    /**
     * Checkbox states are sent as "1" or "0" under pdv, show_price and frankododatno. Checking
     * eCheckFco clears any chosen city, and choosing a city unchecks it, so at most one of the two
     * is set after either action.
     */
    private CheckBox eCheckPdv,eCheckCena,eCheckFco;
    @BindView(R.id.icon_firm)
    ImageView icon_firm;
    @BindView(R.id.icon_user)
    ImageView icon_user;

    /**
     * Shows the chosen city title or the placeholder "Izaberite". Every path that clears
     * fco_cities_id also resets this text.
     */
    private Button btn_Fco;
    /**
     * One dialog is shared by all three requests. Each request shows it, and its response callback
     * dismisses it before parsing, so the dialog goes away on both success and failure.
     */
    private ProgressDialog dialog;
    /**
     * layout_page stays hidden until the page response parses completely. layout_widget is emptied
     * and given a message view when loading fails.
     */
    private LinearLayout layout_page, layout_wait,layout_widget;

    /*
     * Classes
     * */
    private Function functions;
    /**
     * Turns data_post into JSON twice: once for the request body in sendPost and once for the
     * extra handed to the preview screen.
     */
    private Gson gson;
    private FragmentManager fragmentManager;
    /**
     * Used only to hide the keyboard 100 ms after an article or description choice.
     */
    private Handler handler;
    /**
     * This map is reused across submissions. Each submit overwrites the same fourteen keys, so it
     * always holds the last attempted post, and that same map is sent and, on success, passed on
     * to the preview.
     */
    private HashMap<String,String> data_post;

    /*
     *Vars
     */
    private String data_registration, vrsta_id = "",fco_cities_id = "", fco_cities_title = "";
    /**
     * Ids chosen in the pickers, parsed with Integer.parseInt. 0 is the unset value that validate
     * checks for, and each id is sent as its decimal string; for example currency_id 3 is sent as
     * "3".
     */
    private int currency_id, id_payment_option, quantity_id, price_quntity_id, artical_id, artical_opis_id;
    /**
     * Disabled for as long as a submit request is running, so a second tap cannot send a
     * duplicate. It is re-enabled as soon as the response arrives.
     */
    private Button btn_submit;
    /**
     * True only while the selected article has a non-empty sub-list. In that state validate
     * requires artical_opis_id to be non-zero.
     */
    private boolean have_opis = false;

    /*
     * Error list
     * */
    private boolean onlineFocus = false;
    /**
     * Caps the toasts from one server error response at two. pregledaj_oglas resets the count, and
     * onlineFocus with it, before every submit.
     */
    int online_toast_limit = 2, online_toast_count = 0;

    /*
     * Lists
     * */
    ArrayList<mSimple> type_list, article_list,article_list_opis,currency_list,payment_option_list,price_quantity_unit,quantity_unit;

    /*
     * Request codes
     * */
    public static int REQUEST_CODE = 1;

    /*
     * Competence indicator
     * */
    boolean user_icon,select_type = false;

    /**
     * The order of steps matters here: ButterKnife must bind before icon_user and icon_firm are
     * used, and elementID must run before btn_Fco, eOpis and the dialog are touched by loadPage.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_post);
        a_addPost = this;
        ButterKnife.bind(this);
        functions = new Function(this);
        gson = new Gson();
        handler = new Handler();
        data_post = new HashMap<>();
        // data_registration is never read on this screen; it is only carried forward unchanged to
        // the preview screen.
        data_registration = getIntent().getStringExtra("data_registration");
        System.out.println("Pass data_registration => " + data_registration);
        type_list = new ArrayList<>();
        article_list= new ArrayList<>();
        article_list_opis= new ArrayList<>();
        currency_list = new ArrayList<>();
        payment_option_list = new ArrayList<>();
        price_quantity_unit = new ArrayList<>();
        quantity_unit = new ArrayList<>();
        // This flag picks the variant. True selects the second server type and the "Kupujem"
        // title; false or a missing extra selects the first type and the "Prodajem" title.
        select_type = getIntent().getBooleanExtra("type", false);
        user_icon = getIntent().getBooleanExtra("user_icon", false);
        // Exactly one of the two icons is visible, chosen by the user_icon extra, which defaults
        // to false and so shows the firm icon.
        icon_user.setVisibility((user_icon)? View.VISIBLE : View.GONE);
        icon_firm.setVisibility((user_icon)? View.GONE : View.VISIBLE);
        elementID();
        btn_Fco.setText("Izaberite");
        fragmentManager = getFragmentManager();
        eOpis.setBackgroundResource(R.drawable.spinner_gray);
        loadPage();


        // Checking the box discards any chosen city id and title and resets the button label.
        // Unchecking it changes nothing.
        eCheckFco.setOnCheckedChangeListener((compoundButton, b) -> {
            if(b){
                fco_cities_id = "";
                fco_cities_title = "";
                btn_Fco.setText("Izaberite");
            }
        });

    }

    /**
     * The toolbar home item closes the screen. Any other item falls through to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only if it still points at this instance, so a newer
        // instance created before this one is destroyed keeps its reference.
        if (a_addPost == this) a_addPost = null;
    }

    /**
     * The toolbar back view closes the screen the same way the home item does.
     */
    @OnClick(R.id.toolbar_back)
    public void back(){
        finish();
    }

    /**
     * Finds the views that ButterKnife does not bind and builds the progress dialog. This must run
     * before any of these fields are read.
     */
    public void elementID(){
        layout_widget = findViewById(R.id.layout_widget);
        layout_page = findViewById(R.id.layout_page);
        eVrsta = findViewById(R.id.spinnerVrsta);
        ePriceJM = findViewById(R.id.cena_jm);
        eQuantityJM = findViewById(R.id.kolicina_jm);
        eCena = findViewById(R.id.cena);
        eKolicina = findViewById(R.id.kolicina);
        eNapomena = findViewById(R.id.napomena);

        eCheckPdv = findViewById(R.id.check_pdv);
        eCheckCena = findViewById(R.id.check_cena);
        eCheckFco = findViewById(R.id.check_fco);

        btn_Fco = findViewById(R.id.button);
        eArtikal = findViewById(R.id.choose_artikal);
        eOpis = findViewById(R.id.choose_opis);
        eCurrency = findViewById(R.id.currency);
        ePaymentOption = findViewById(R.id.payment_option);
        mesto_star = findViewById(R.id.mesto_star);
        opis_star = findViewById(R.id.opis_star);

        layout_wait = findViewById(R.id.layout_wait);
        btn_submit = findViewById(R.id.btn_submit);

        /*Init progress dialog*/
        dialog = new ProgressDialog(AddPost.this);
        // Outside taps do not close the dialog, so it normally stays up until a request callback
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("Molimo sačekajte...");
    }

    /**
     * Requests the add_post page content and appends the response arrays to the six lists. It is
     * called once, from onCreate, and every failure path shows a message in layout_widget instead
     * of the form.
     */
    public void loadPage(){
        System.out.println("DIALOG show");
        dialog.show();
        innerResponse innerResponse  = output -> {
            System.out.println("RESPONSE page step 2 => " + output);
            dialog.dismiss();
            try{
                JSONObject jsonObject = new JSONObject(output);
                // A missing status or msg key throws a JSONException, which lands in the catch
                // below and shows the connection message.
                String status = jsonObject.getString("status");
                String msg = jsonObject.getString("msg");
                if(status.equals("success")){

                    JSONObject data = jsonObject.getJSONObject("data");

                    JSONArray type = data.getJSONArray("types");
                    for (int i = 0; i < type.length(); i++) {
                        JSONObject jSonObject = type.getJSONObject(i);
                        mSimple list = new mSimple(jSonObject);
                        type_list.add(list);
                    }

                    // The type is applied before the other arrays are parsed. With fewer than two
                    // types, get(1) throws, and the catch shows the connection message instead of
                    // the form.
                    if(select_type){
                        title.setText("Postavite oglas - Kupujem");
                        onUserSelectType(type_list.get(1).getName(), type_list.get(1).getId());
                    }else{
                        title.setText("Postavite oglas - Prodajem");
                        onUserSelectType(type_list.get(0).getName(), type_list.get(0).getId());
                    }

                    JSONArray article = data.getJSONArray("articles");
                    for (int i = 0; i < article.length(); i++) {
                        JSONObject jSonObject = article.getJSONObject(i);
                        mSimple list = new mSimple(jSonObject);
                        article_list.add(list);
                    }

                    JSONArray currency = data.getJSONArray("currency");
                    for (int i = 0; i < currency.length(); i++) {
                        JSONObject jSonObject = currency.getJSONObject(i);
                        mSimple list = new mSimple(jSonObject);
                        currency_list.add(list);
                    }

                    JSONArray payment_option = data.getJSONArray("payment_options");
                    for (int i = 0; i < payment_option.length(); i++) {
                        JSONObject jSonObject = payment_option.getJSONObject(i);
                        mSimple list = new mSimple(jSonObject);
                        payment_option_list.add(list);
                    }

                    JSONArray p_q = data.getJSONArray("price_quantity_unit");
                    for (int i = 0; i < p_q.length(); i++) {
                        JSONObject jSonObject = p_q.getJSONObject(i);
                        mSimple list = new mSimple(jSonObject);
                        price_quantity_unit.add(list);
                    }

                    JSONArray quantity = data.getJSONArray("quantity_unit");
                    for (int i = 0; i < quantity.length(); i++) {
                        JSONObject jSonObject = quantity.getJSONObject(i);
                        mSimple list = new mSimple(jSonObject);
                        quantity_unit.add(list);
                    }
                    // The form is revealed only after every array has parsed. setPage then builds
                    // the pickers from the lists, which are now filled.
                    layout_page.setVisibility(View.VISIBLE);
                    setPage();

                }else{
                    // On a non-success status the server's msg replaces whatever layout_widget
                    // held before.
                    layout_widget.removeAllViews();
                    layout_widget.setVisibility(View.VISIBLE);
                    layout_widget.addView(new Widget().getMsgView(AddPost.this, msg));
                }

            }catch (Exception e){
                // Any failure, whether the output is not JSON or a key is missing, is reported as
                // a connection problem.
                layout_widget.removeAllViews();
                layout_widget.setVisibility(View.VISIBLE);
                layout_widget.addView(new Widget().getMsgView(AddPost.this, getResources().getString(R.string.internet_conn)));
            }
        };

        // get_post_data goes in first and the page key second, so a page key coming from
        // get_post_data would be overridden here.
        HashMap<String,String> get = new HashMap<>();
        get.putAll(functions.get_post_data());
        get.put("page","add_post");

        // The URL is the www_api string resource followed by page_content. The response arrives as
        // a string in the innerResponse callback above.
        new InnerAsync(innerResponse,null,get).execute(getResources().getString(R.string.www_api) + getResources().getString(R.string.page_content));

        System.out.println("load page step 2 => " + getResources().getString(R.string.www_api) + getResources().getString(R.string.page_content));
    }

    /**
     * Builds one picker fragment per selector and captures it in that selector's click listener,
     * so repeated taps reuse the same instance, and the isAdded check prevents a second show while
     * it is open. Four pickers are FragmentValuta instances that differ only in their list and
     * their "type" argument.
     */
    public void setPage(){
        /*
         *    TYPE SPINNER
         * */
        FragmentValuta fragment_type = new FragmentValuta();
        Bundle extra_type = new Bundle();
        // All FragmentValuta pickers receive their list under the "currency" key, whatever the
        // list holds; only the "type" string tells them apart.
        extra_type.putSerializable("currency",type_list);
        extra_type.putString("type","add_post_type");
        fragment_type.setArguments(extra_type);

        eVrsta.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        /**
                         * Here we first check whether the fragment is already visible or not
                         * If we don't check this, by pressing again and again the button will appear many fragments.
                         */
                        if(!fragment_type.isAdded() && !fragment_type.isVisible())
                        {
                            // This tag is the same one the two unit pickers use, but each selector
                            // holds its own instance, so each isAdded check is still tracked
                            // separately.
                            fragment_type.show(fragmentManager,"Jedinica mere");
                        }
                    }
                }
        );



        /*
        * ARTICLE SPINNER
        * */
        FragmentArtikli fragment_artikli = new FragmentArtikli();
        Bundle extra_artikli = new Bundle();
        // The article list goes under the "list" key, unlike the FragmentValuta pickers.
        extra_artikli.putSerializable("list",article_list);
        extra_artikli.putString("type","add_post");
        fragment_artikli.setArguments(extra_artikli);

        eArtikal.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        /**
                         * Here we first check whether the fragment is already visible or not
                         * If we don't check this, by pressing again and again the button will appear many fragments.
                         */
                        if(!fragment_artikli.isAdded() && !fragment_artikli.isVisible())
                        {
                            fragment_artikli.show(fragmentManager,"Artikli");
                        }
                    }
                }
        );


        /*
        * CURRENCy SPINNER
        * */
        FragmentValuta fragment_currency = new FragmentValuta();
        Bundle extra_currency = new Bundle();
        extra_currency.putSerializable("currency",currency_list);
        extra_currency.putString("type","add_post_currency");
        fragment_currency.setArguments(extra_currency);

        eCurrency.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        /**
                         * Here we first check whether the fragment is already visible or not
                         * If we don't check this, by pressing again and again the button will appear many fragments.
                         */
                        if(!fragment_currency.isAdded() && !fragment_currency.isVisible())
                        {
                            fragment_currency.show(fragmentManager,"Valuta");
                        }
                    }
                }
        );


        /*
        * PAYMENT OPTION
        * */
        FragmentValuta fragment_payment_option = new FragmentValuta();
        Bundle extra_payment_option = new Bundle();
        // The payment list uses the shared "currency" key; "add_post_payment_option" is what sets
        // this picker apart.
        extra_payment_option.putSerializable("currency",payment_option_list);
        extra_payment_option.putString("type","add_post_payment_option");
        fragment_payment_option.setArguments(extra_payment_option);

        ePaymentOption.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        /**
                         * Here we first check whether the fragment is already visible or not
                         * If we don't check this, by pressing again and again the button will appear many fragments.
                         */
                        if(!fragment_payment_option.isAdded() && !fragment_payment_option.isVisible())
                        {
                            fragment_payment_option.show(fragmentManager,"Način plaćanja");
                        }
                    }
                }
        );


        /*
        * CENA JEDINICA MERE
        * */
        FragmentValuta fragment_price_quantity_unit = new FragmentValuta();
        Bundle extra_price_quantity_unit = new Bundle();
        // The price unit and quantity unit pickers get separate lists, price_quantity_unit and
        // quantity_unit, from different keys in the page response.
        extra_price_quantity_unit.putSerializable("currency",price_quantity_unit);
        extra_price_quantity_unit.putString("type","add_post_price_quantity");
        fragment_price_quantity_unit.setArguments(extra_price_quantity_unit);

        ePriceJM.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        /**
                         * Here we first check whether the fragment is already visible or not
                         * If we don't check this, by pressing again and again the button will appear many fragments.
                         */
                        if(!fragment_price_quantity_unit.isAdded() && !fragment_price_quantity_unit.isVisible())
                        {
                            fragment_price_quantity_unit.show(fragmentManager,"Jedinica mere");
                        }
                    }
                }
        );


        /*
        * KOLICINA JEDINICA MERE
        * */
        FragmentValuta fragment_quantity_unit = new FragmentValuta();
        Bundle extra_quantity_unit = new Bundle();
        extra_quantity_unit.putSerializable("currency",quantity_unit);
        extra_quantity_unit.putString("type","add_post_quantity");
        fragment_quantity_unit.setArguments(extra_quantity_unit);

        eQuantityJM.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        /**
                         * Here we first check whether the fragment is already visible or not
                         * If we don't check this, by pressing again and again the button will appear many fragments.
                         */
                        if(!fragment_quantity_unit.isAdded() && !fragment_quantity_unit.isVisible())
                        {
                            fragment_quantity_unit.show(fragmentManager,"Jedinica mere");
                        }
                    }
                }
        );
    }

    /**
     * Stores the type id and shows its name. Only the ids "ponuda" and "traznja" also reset the
     * city choice and relabel eCheckFco; any other id leaves those fields as they were.
     */
    public void onUserSelectType(String data_name, String data_id){
        vrsta_id = data_id;
        eVrsta.setText(data_name);
        /*
        * Promena labela "fco - ili frenko dogovor " u zavisnosti da li je ponudu ili potraznja.
        * */
        switch (data_id){
            // For "ponuda" the city marker is shown, and validate then requires either a city or
            // the checked box.
            case "ponuda":
                mesto_star.setVisibility(View.VISIBLE);
                fco_cities_id = "";
                // The title is set to the placeholder rather than emptied, so a later summary or
                // label still shows "Izaberite" while no city is chosen.
                fco_cities_title = "Izaberite";
                btn_Fco.setText("Izaberite");
                eCheckFco.setText("FCA kupac");
                break;
            // For "traznja" the marker is hidden, and validate never requires a city.
            case "traznja":
                mesto_star.setVisibility(View.GONE);
                fco_cities_id = "";
                fco_cities_title = "Izaberite";
                btn_Fco.setText("Izaberite");
                eCheckFco.setText("FCA dogovor");
                break;
        }
    }

    /**
     * Parses the id first, so a non-numeric id throws before the label or dialog changes. It then
     * requests the article's sub-list from get_subt, with type "articles" and data set to the id.
     */
    public void onUserSelectValue_article(String data_name, String data_id){
        artical_id = Integer.parseInt(data_id);
        eArtikal.setText(Html.fromHtml(data_name));
        System.out.println("DIALOG show");
        dialog.show();
        /*
        * IMPLEMENTACIJA PODKATEGORIJE OVDE
        * */
        innerResponse innerResponse = output -> {
            System.out.println("DIALOG dismis");

            dialog.dismiss();
            System.out.println("RESPONSE sub_article => " + output);
            try{
                // Each response clears the previous description choice first, so switching
                // articles never leaves a description id from another article behind.
                eOpis.setText(null);
                article_list_opis.clear();
                artical_opis_id = 0;
                have_opis = false;
                JSONObject jsonObject = new JSONObject(output);
                String status = jsonObject.getString("status");
                String msg = jsonObject.getString("msg");
                if(status.equals("success")){
                    JSONArray data = jsonObject.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jSonObject = data.getJSONObject(i);
                        mSimple list = new mSimple(jSonObject);
                        article_list_opis.add(list);
                    }
                    // A non-empty list enables the description selector and builds a fresh picker
                    // over the list, replacing any earlier listener and its stale fragment.
                    if (article_list_opis.size() > 0){
                        eOpis.setBackgroundResource(R.drawable.spinner);
                        opis_star.setVisibility(View.VISIBLE);
                        eOpis.setClickable(true);
                        have_opis = true;
/*
* ARTICLE OPIS
* */
                        FragmentArtikliOpis fragment_artikli_opis = new FragmentArtikliOpis();
                        Bundle extra_artikli_opis = new Bundle();
                        // The list is passed under "article_opis" and then refilled on the next
                        // article change, so the fragment receives the list that this response
                        // filled.
                        extra_artikli_opis.putSerializable("article_opis",article_list_opis);
                        extra_artikli_opis.putString("type","add_post");
                        fragment_artikli_opis.setArguments(extra_artikli_opis);

                        eOpis.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {


                                        /**
                                         * Here we first check whether the fragment is already visible or not
                                         * If we don't check this, by pressing again and again the button will appear many fragments.
                                         */
                                        if(!fragment_artikli_opis.isAdded() && !fragment_artikli_opis.isVisible())
                                        {
                                            fragment_artikli_opis.show(fragmentManager,"Opis artikla");
                                        }
                                    }
                                }
                        );


                    }else{
                        // An empty list keeps the description optional: have_opis stays false, and
                        // the selector is greyed out and not clickable.
                        article_list_opis.clear();
                        eOpis.setBackgroundResource(R.drawable.spinner_gray);
                        opis_star.setVisibility(View.GONE);
                        eOpis.setText(null);
                        eOpis.setClickable(false);
                    }
                }else{
                    // On a non-success status the server message is shown inside the selector
                    // itself and also as a toast.
                    eOpis.setText(msg);
                    Toast.makeText(AddPost.this, msg, Toast.LENGTH_SHORT).show();
                    article_list_opis.clear();
                    eOpis.setBackgroundResource(R.drawable.spinner_gray);
                    opis_star.setVisibility(View.GONE);
                    eOpis.setClickable(false);

                }
            }catch (Exception e){
                // Parse failures reset the same state as an empty list, without a toast, leaving
                // have_opis false from the reset above.
                artical_opis_id = 0;
                article_list_opis.clear();
                eOpis.setBackgroundResource(R.drawable.spinner_gray);
                opis_star.setVisibility(View.GONE);
                eOpis.setText(null);
                eOpis.setClickable(false);
            }

        };
        HashMap<String,String> post = new HashMap<>();
        post.putAll(functions.get_post_data());
        post.put("type","articles");
        post.put("data",data_id);

        new InnerAsync(innerResponse,null,post).execute(getResources().getString(R.string.www_api) + getResources().getString(R.string.get_subt));
        System.out.println("artikal_selected => " + getResources().getString(R.string.www_api) + getResources().getString(R.string.get_subt));
        // The keyboard is hidden 100 ms later through the handler rather than straight away.
        handler.postDelayed(() -> functions.hide_keyboard(AddPost.this),100);
    }
    /**
     * Stores the description id. For example, data_id "12" gives artical_opis_id 12, which then
     * satisfies the have_opis check in validate.
     */
    public void onUserSelectValue_opis(String data_name, String data_id){
        artical_opis_id = Integer.parseInt(data_id);
        eOpis.setText(Html.fromHtml(data_name));
        handler.postDelayed(() -> functions.hide_keyboard(AddPost.this),100);
    }
    /**
     * This setter and the three below parse the id with Integer.parseInt. A non-numeric id throws
     * NumberFormatException and leaves both the field and the label unchanged.
     */
    public void onUserSelectValue_currency(String data_name, String data_id){
        currency_id = Integer.parseInt(data_id);
        eCurrency.setText(data_name);
    }
    public void onUserSelectValue_payment_option(String data_name, String data_id){
        id_payment_option = Integer.parseInt(data_id);
        ePaymentOption.setText(data_name);
    }
    /**
     * The price unit goes out under kolicinaJM and the quantity unit under jm, and
     * onlineValidation maps errors for those keys back to the matching selectors.
     */
    public void onUserSelectPriceQuantity(String data_name, String data_id){
        price_quntity_id = Integer.parseInt(data_id);
        ePriceJM.setText(data_name);
    }
    public void onUserSelectQuantity(String data_name, String data_id){
        quantity_id = Integer.parseInt(data_id);
        eQuantityJM.setText(data_name);
    }

    /**
     * Opens the city list with the current city id and type id. The choice comes back to
     * onActivityResult.
     */
    public void get_city(View v){
        Intent intent = new Intent(this,list_grad.class);
        intent.putExtra("fco_cities_id", fco_cities_id);
        intent.putExtra("type", vrsta_id);
        startActivityForResult(intent,REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result that carries data is read as a city choice, whatever its request code.
        if(resultCode == Activity.RESULT_OK){
            if(data != null){
                /*FCO*/
                fco_cities_id = data.getStringExtra("fco_cities_id");
                fco_cities_title = data.getStringExtra("fco_cities_title");
                // A non-empty id shows its title and unchecks eCheckFco; an empty id returns the
                // button to the placeholder label.
                if (fco_cities_id.length() > 0){
                    btn_Fco.setText(fco_cities_title);
                    eCheckFco.setChecked(false);
                }else{
                    btn_Fco.setText("Izaberite");
                }
            }
        }
    }

    /**
     * Resets the per-submit server error state, checks connectivity, validates, fills data_post
     * and sends it. When validate fails, nothing is sent, and its toasts and focus show the user
     * why.
     */
    public void pregledaj_oglas(View view) throws UnsupportedEncodingException {
        functions.hide_keyboard(AddPost.this);


        online_toast_limit = 2;
        online_toast_count = 0;
        onlineFocus = false;
        if(functions.checkNet()){
            if(validate()){
                String cena = eCena.getText().toString(),
                        kolicina = eKolicina.getText().toString(),
                        fco = fco_cities_id,
                        napomena = eNapomena.getText().toString();

                data_post.put("vrsta",vrsta_id);
                // Unchosen ids are sent as "0"; for example, with no description picked, opis is
                // "0".
                data_post.put("artikal",""+ artical_id);
                data_post.put("opis",""+artical_opis_id);
                data_post.put("cena",cena);
                data_post.put("valuta",""+currency_id);
                data_post.put("kolicinaJM",""+ price_quntity_id);
                data_post.put("nacinplacanja", "" + id_payment_option);
                data_post.put("pdv",(eCheckPdv.isChecked())? "1" : "0");
                data_post.put("show_price",(eCheckCena.isChecked())? "1" : "0" );
                data_post.put("kolicina",kolicina);
                data_post.put("jm",""+ quantity_id);
                // fco is the chosen city id. It is empty when no city was picked, or after
                // eCheckFco was checked.
                data_post.put("fco",fco);
                data_post.put("frankododatno",(eCheckFco.isChecked())? "1" : "0");
                data_post.put("napomena", napomena);

                System.out.println("POST => "+ data_post);


                String ispis = "";
                ispis += "Vrsta objave: " + vrsta_id + "\n\n";
                ispis += "Roba: " + eArtikal.getText().toString() + "\n";
                if (artical_opis_id > 0)
                    ispis += "Opis robe: " + eOpis.getText().toString() + "\n";
                ispis += "\n";
                if (!cena.equals("0")){
                    ispis += "Cena: " + cena + " " + eCurrency.getText().toString() + "/" + ePriceJM.getText() +"\n";
                    ispis += "Cena sa PDV: ";
                    ispis += (eCheckPdv.isChecked())? "Da" : "Ne";
                    ispis += "Objava sa cenom: ";
                    ispis += (eCheckCena.isChecked())? "Da" : "Ne";
                }
                ispis += "Količina: " + kolicina + " " + eQuantityJM.getText() +"\n";
                ispis += "\nMesto utovara robe: " + fco_cities_title + "\n";
                ispis += "\n" + eCheckFco.getText().toString();
                ispis += (eCheckFco.isChecked())? "DA" : "NE\n";
                if (!napomena.equals(""))
                    ispis += "Napomena: " + eNapomena.getText().toString() +"\n";

                System.out.println("ISPIS => " + ispis);

                // The request itself is made in sendPost, which re-enables submitting when the
                // response arrives.
                sendPost(data_post);


            }

        }else{
            Toast.makeText(AddPost.this, R.string.internet_conn, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the post map as JSON under "post", together with step "2" and the get_post_data
     * fields, to registration_user. On success it opens the preview screen.
     */
    public void sendPost(HashMap<String,String> post){
        dialog.show();
        btn_submit.setEnabled(false);
        innerResponse innerResponse = output -> {
            System.out.println("RESPONSE data_post => " + output);
            dialog.dismiss();
            btn_submit.setEnabled(true);

            try{
                JSONObject jsonObject = new JSONObject(output);
                String status = jsonObject.getString("status");
                String msg = jsonObject.getString("msg");
                if(status.equals("success")){
                    Intent intent = new Intent(AddPost.this, RegistrationPreviewActivity.class);
                    intent.putExtra("data_registration",data_registration);
                    // The preview receives data_post, which is the same map as post when called
                    // from pregledaj_oglas.
                    intent.putExtra("data_post",gson.toJson(data_post));
                    intent.putExtra("have_post",true);
                    intent.putExtra("user_icon",user_icon);
                    startActivity(intent);


                }else{
                    // On a failed status, data maps field keys to error messages, and each key is
                    // handed to onlineValidation. The msg toast is shown once per key, with no
                    // limit.
                    JSONObject data = jsonObject.getJSONObject("data");
                    Iterator<String> iterator = data.keys();

                    while(iterator.hasNext()){
                        Toast.makeText(AddPost.this, msg, Toast.LENGTH_LONG).show();
                        String key = iterator.next();
                        onlineValidation(key,data.getString(key));

                    }
                }

            }catch (Exception e){
                // Any failure here shows the connection toast, including a failed status whose
                // data object is missing.
                Toast.makeText(AddPost.this, R.string.internet_conn, Toast.LENGTH_SHORT).show();
            }
        };
        HashMap<String,String> post_form = new HashMap<>();
        post_form.putAll(functions.get_post_data());
        post_form.put("step","2");
        post_form.put("post",gson.toJson(post));
        System.out.println("POST data_post => " + post_form);
        new InnerAsync(innerResponse,null,post_form).execute(getResources().getString(R.string.www_api) + getResources().getString(R.string.registration_user));
    }

    /**
     * Checks selections and inputs in form order and returns false if any check fails. It never
     * stops early, so every failing field is still marked. focus lets only the first failing
     * widget take focus. i caps the later selector toasts at two, while the article and
     * description toasts always show. Example: no article, a price with no currency, and no
     * quantity unit. The article toast sets i to 1, the currency toast raises it to 2, and the
     * quantity unit toast is then skipped.
     */
    public boolean validate() {
        // initialize result
        boolean r = true;
        // counter for validation errors
        int i = 0;

        // reset focus
        boolean focus = false;
        /*Validate article*/
        if (artical_id == 0){
            Toast.makeText(AddPost.this, "Odaberite robu", Toast.LENGTH_LONG).show();
            eArtikal.requestFocus();
            r = false;
            i = 1;
            focus = true;
        }


        /*Validate article opis*/

        if (artical_opis_id == 0 && have_opis){
            Toast.makeText(AddPost.this, "Odaberite tip robe", Toast.LENGTH_LONG).show();
            i++;
            if (!focus){
                eOpis.requestFocus();
                focus = true;
            }
            r = false;
        }

        /*
        * VALIDATE CENA
        * */
        if(eCena.getText().toString().length() > 0){
            if(!functions.validate_editT(
                    eCena,31,1,"Unestite cenu")){
                if(!focus) {
                    eCena.requestFocus();
                    focus = true;
                }
                r = false;
            }

            if (currency_id == 0){
                if (i < 2){
                    Toast.makeText(AddPost.this, "Odaberite valutu za cenu", Toast.LENGTH_LONG).show();
                    i++;
                }
                if (!focus){
                    eCurrency.requestFocus();
                    focus = true;
                }
                r = false;
            }

            if (price_quntity_id == 0){
                if (i < 2){
                    Toast.makeText(AddPost.this, "Odaberite jedinicu mere za cenu", Toast.LENGTH_LONG).show();
                    i++;
                }
                if (!focus){
                    ePriceJM.requestFocus();
                    focus = true;
                }
                r = false;
            }
        }


        /*
        * VALIDATE KOLICINA
        * */
        if (!functions.validate_editT(eKolicina, 31, 1, "Unestite količinu")){
            if(!focus) {
                eKolicina.requestFocus();
                focus = true;
            }
            r = false;
        }
        if (quantity_id == 0){
            if (i < 2){
                Toast.makeText(AddPost.this, "Odaberite jedinicu mere za količinu", Toast.LENGTH_LONG).show();
                i++;
            }
            if (!focus){
                eQuantityJM.requestFocus();
                focus = true;
            }
            r = false;
        }

        // A city is needed only for "ponuda", and only while the box is unchecked.
        if(vrsta_id.equals("ponuda") && fco_cities_id.equals("") && !eCheckFco.isChecked()){
            if (i < 2){
            Toast.makeText(AddPost.this,"Odaberite franko",Toast.LENGTH_LONG).show();
            i++;
            }
            if(!focus) {
                eCheckFco.requestFocus();
                focus = true;
            }
            r = false;
        }
        return r;
    }

    /**
     * Maps one server error key to its widget. Selector fields get a toast counted against
     * online_toast_limit, while cena, kolicina and napomena get setError on the input instead,
     * which is not counted. onlineFocus lets only the first key handled take focus, and unknown
     * keys are ignored.
     */
    public void onlineValidation(String key, String value){

        switch (key){

            case "nacinplacanja":
                if(online_toast_count < online_toast_limit){
                    Toast.makeText(AddPost.this,value, Toast.LENGTH_LONG).show();
                    online_toast_count++;
                }
                if(!onlineFocus){
                    ePaymentOption.requestFocus();
                    onlineFocus = true;
                }
                break;
            case "artikal":
                if(online_toast_count < online_toast_limit){
                    Toast.makeText(AddPost.this,value, Toast.LENGTH_LONG).show();
                    online_toast_count++;
                }
                if(!onlineFocus){
                    eArtikal.requestFocus();
                    onlineFocus = true;
                }
                break;

            case "pdv":
                if(online_toast_count < online_toast_limit){
                    Toast.makeText(AddPost.this,value, Toast.LENGTH_LONG).show();
                    online_toast_count++;
                }
                if(!onlineFocus){
                    eCheckPdv.requestFocus();
                    onlineFocus = true;
                }
                break;

            case "show_price":
                if(online_toast_count < online_toast_limit){
                    Toast.makeText(AddPost.this,value, Toast.LENGTH_LONG).show();
                    online_toast_count++;
                }
                if(!onlineFocus){
                    eCheckCena.requestFocus();
                    onlineFocus = true;
                }
                break;

            case "vrsta":
                if(online_toast_count < online_toast_limit){
                    Toast.makeText(AddPost.this,value, Toast.LENGTH_LONG).show();
                    online_toast_count++;
                }
                if(!onlineFocus){
                    eVrsta.requestFocus();
                    onlineFocus = true;
                }
                break;
            case "napomena":
                // setError marks the input itself, so this key never uses up the toast limit.
                eNapomena.setError(value);
                if(!onlineFocus){
                    eNapomena.requestFocus();
                    onlineFocus = true;
                }
                break;

            case "jm":
                if(online_toast_count < online_toast_limit){
                    Toast.makeText(AddPost.this,value, Toast.LENGTH_LONG).show();
                    online_toast_count++;
                }
                if(!onlineFocus){
                    eQuantityJM.requestFocus();
                    onlineFocus = true;
                }
                break;

            case "kolicinaJM":
                if(online_toast_count < online_toast_limit){
                    Toast.makeText(AddPost.this,value, Toast.LENGTH_LONG).show();
                    online_toast_count++;
                }
                if(!onlineFocus){
                    ePriceJM.requestFocus();
                    onlineFocus = true;
                }
                break;
            // Both keys point to eCheckFco, because the city and the checkbox are the two ways to
            // meet the same requirement.
            case "fco":
            case "frankododatno":
                if(online_toast_count < online_toast_limit){
                    Toast.makeText(AddPost.this,value, Toast.LENGTH_LONG).show();
                    online_toast_count++;
                }
                if(!onlineFocus){
                    eCheckFco.requestFocus();
                    onlineFocus = true;
                }
                break;
            // Like napomena, price errors go on the input through setError and are never toasted.
            case "cena":
                eCena.setError(value);
                if(!onlineFocus){
                    eCena.requestFocus();
                    onlineFocus = true;
                }
                break;
            case "kolicina":
                eKolicina.setError(value);
                if(!onlineFocus){
                    eKolicina.requestFocus();
                    onlineFocus = true;
                }
                break;
            case "valuta":
                if(online_toast_count < online_toast_limit){
                    Toast.makeText(AddPost.this,value, Toast.LENGTH_LONG).show();
                    online_toast_count++;
                }
                if(!onlineFocus){
                    eCurrency.requestFocus();
                    onlineFocus = true;
                }
                break;
            // The description error focuses eOpis, which may be unclickable if the current article
            // has no sub-list.
            case "opis":
                if(online_toast_count < online_toast_limit){
                    Toast.makeText(AddPost.this,value, Toast.LENGTH_LONG).show();
                    online_toast_count++;
                }
                if(!onlineFocus){
                    eOpis.requestFocus();
                    onlineFocus = true;
                }
                break;
        }
    }

    /**
     * Closes the screen without sending anything.
     */
    public void otkazi(View view) {
        finish();
    }

    /**
     * Opens the PrijaviProblem screen on top; this form stays open underneath.
     */
    public void go_to_problem(View view) {
        startActivity(new Intent(AddPost.this, PrijaviProblem.class));
    }
}

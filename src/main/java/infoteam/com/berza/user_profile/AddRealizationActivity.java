/*
 * Lets the user fill in a realization for the post named by the "id_post" intent extra and submit
 * it to the server. onCreate binds the views and calls loadPage. loadPage fetches every picker
 * list in one request, has setPage attach a picker dialog to each field, then replays any saved
 * values through postDataRenovate. The onUserSelect methods each store a chosen id in a field and
 * show its label; picking a new article also requests that article's sub-types. pregledaj_oglas
 * checks those fields through validate and builds both the payload and a readable summary,
 * previewDialog shows the summary, and sendPost submits the payload and returns the new status
 * through setResult.
 */
package infoteam.com.berza.user_profile;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mSimple;
import infoteam.com.berza.new_post.FragmentArtikli;
import infoteam.com.berza.new_post.FragmentArtikliOpis;
import infoteam.com.berza.new_post.FragmentValuta;
import infoteam.com.berza.new_post.activity.list_grad;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddRealizationActivity extends AppCompatActivity {
    /**
     * Helper bound to this activity; supplies the common POST parameters and handles keyboard
     * hiding, the network check, text-field validation and logout.
     */
    private Function f = new Function(this);
    /**
     * Progress dialog shown by loadPage and by the sub-article request, and dismissed in their
     * response listeners.
     */
    private ProgressDialog dialog;
    private FragmentManager fragmentManager;
    /**
     * Created with the activity, so it posts to the main thread; used only to delay keyboard
     * hiding by 100 ms.
     */
    private Handler handler = new Handler();
    Toolbar toolbar;

    private TextView spinner_vrsta;
    private TextView ePriceJM;
    private TextView eQuantityJM;
    private EditText eCena;
    private EditText eNapomena;
    private EditText eKolicina;
    private CheckBox eCheckPDV;
    private CheckBox eCheckCena;
    private CheckBox eCheckFco;
    private Button btn_Fco;
    private TextView mesto_star;

    private TextView eArtikal;
    private TextView eOpis;
    private TextView eCurrency;
    private TextView ePaymentOption;

    /**
     * Chosen ids for the pickers; 0 means nothing chosen yet, and validate treats it as missing.
     */
    private int artical_id;
    private int artical_opis_id;
    private int currency_id;

    private int id_payment_option;
    private TextView eContact;

    private int quantity_id;

    private TextView opis_star;
    private int price_quntity_id;
    private int contact_id;
    /**
     * Sent as "post_id" in the page request and as "id_post" in the submission, and handed back to
     * the caller on success.
     */
    private String id_post_realization;

    /**
     * Type id from the type picker; passed to the city list and sent as "vrsta".
     */
    private String vrsta_id = "";

    /**
     * True only while the chosen article has a non-empty sub-type list; validate then requires a
     * sub-type.
     */
    private boolean have_opis = false;



    /**
     * Chosen city; an empty id means no city, which validate accepts only when eCheckFco is
     * checked.
     */
    private String fco_cities_id = "";
    private String fco_cities_title = "";

    /**
     * Filled once by loadPage (article_list_opis again on each new article). postDataRenovate
     * looks saved ids up in these lists, so they must be filled before saved values are replayed.
     */
    ArrayList<mSimple> type_list = new ArrayList<>();
    ArrayList<mSimple> article_list = new ArrayList<>();
    ArrayList<mSimple> article_list_opis = new ArrayList<>();
    ArrayList<mSimple> currency_list = new ArrayList<>();
    ArrayList<mSimple> payment_option_list = new ArrayList<>();
    ArrayList<mSimple> price_quantity_unit = new ArrayList<>();
    ArrayList<mSimple> quantity_unit = new ArrayList<>();
    ArrayList<mSimple> contact_list = new ArrayList<>();

    private Button btn_snimi;
    private LinearLayout layout_wait;
    /**
     * Request code for get_city; onActivityResult does not compare it.
     */
    public static int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_realization);
        elementID();
        // Appending "" makes the extra a String; a missing extra becomes the text "null".
        id_post_realization = getIntent().getStringExtra("id_post") + "";


        btn_Fco.setText("Izaberite");
        toolbar();
        // Platform fragment manager used to show every picker dialog built in setPage and
        // onUserSelectValue_article.
        fragmentManager = getFragmentManager();


        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("Molimo sačekajte...");
        System.out.println("DIALOG create");
        eOpis.setBackgroundResource(R.drawable.spinner_gray);
        // loadPage shows the progress dialog at once, so the dialog must be built first.
        loadPage();

        // Checking the box clears the city, and picking a city in onActivityResult unchecks the
        // box; validate requires one of the two. Unchecking changes nothing.
        eCheckFco.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    fco_cities_id = "";
                    fco_cities_title = "";
                    btn_Fco.setText("Izaberite");
                }
            }
        });


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void toolbar() {
        // Makes this toolbar the action bar and turns on the up arrow that onOptionsItemSelected
        // handles.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Realizujte objavu");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Must run right after setContentView, before any method touches the view fields.
     */
    public void elementID() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        spinner_vrsta = (TextView) findViewById(R.id.spinnerVrsta);
        ePriceJM = (TextView) findViewById(R.id.spinnerCenaJM);
        eQuantityJM = (TextView) findViewById(R.id.spinnerJM);
        eCena = (EditText) findViewById(R.id.cena);
        eKolicina = (EditText) findViewById(R.id.kolicina);
        eNapomena = (EditText) findViewById(R.id.napomena);
        eCheckCena = (CheckBox) findViewById(R.id.check_cena);
        eCheckPDV = (CheckBox) findViewById(R.id.check_pdv);
        eCheckFco = (CheckBox) findViewById(R.id.check_fco);
        btn_Fco = (Button) findViewById(R.id.button);
        eArtikal = (TextView) findViewById(R.id.choose_artikal);
        eOpis = (TextView) findViewById(R.id.choose_opis);
        eCurrency = (TextView) findViewById(R.id.currency);
        ePaymentOption = (TextView) findViewById(R.id.payment_option);
        eContact = (TextView) findViewById(R.id.choose_contact);
        mesto_star = (TextView) findViewById(R.id.mesto_star);
        opis_star = (TextView) findViewById(R.id.opis_star);
        layout_wait = (LinearLayout) findViewById(R.id.layout_wait);
        btn_snimi = (Button) findViewById(R.id.btnSnimi);

    }


    public void loadPage() {


        System.out.println("DIALOG show");
        dialog.show();
        // Runs when the request finishes; it dismisses the dialog first so the dialog also closes
        // on failure.
        innerResponse listener = new innerResponse() {

            @Override
            public void asyncResponse(String response) throws JSONException {
                System.out.println("RESPONSE page_content add_realization => " + response);
                dialog.dismiss();

                // A parse error, a missing key or an exception thrown by a select method all end
                // in the catch below, which shows only the connection toast.
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    String msg = object.getString("msg");

                    if (status.equals("success")) {

                        // The arrays are read in a fixed order. If any one is missing, the rest
                        // are skipped, including setPage.
                        JSONObject jsonObject = object.getJSONObject("data");

                        JSONArray jsonArray_type = jsonObject.getJSONArray("types");
                        for (int i = 0; i < jsonArray_type.length(); i++) {
                            JSONObject json = jsonArray_type.getJSONObject(i);
                            type_list.add(new mSimple(json));
                            // The first type is selected while the list fills, so vrsta_id is set
                            // whenever the server returns at least one type.
                            if(i==0)
                                onUserSelectType(type_list.get(i).getName(),type_list.get(i).getId());
                        }
                        JSONArray jsonArray_article = jsonObject.getJSONArray("articles");
                        for (int i = 0; i < jsonArray_article.length(); i++) {
                            JSONObject json = jsonArray_article.getJSONObject(i);
                            article_list.add(new mSimple(json));
                        }
                        JSONArray jsonArray_currency = jsonObject.getJSONArray("currency");
                        for (int i = 0; i < jsonArray_currency.length(); i++) {
                            JSONObject json = jsonArray_currency.getJSONObject(i);
                            currency_list.add(new mSimple(json));
                        }
                        JSONArray jsonArray_sale_option = jsonObject.getJSONArray("payment_options");
                        for (int i = 0; i < jsonArray_sale_option.length(); i++) {
                            JSONObject json = jsonArray_sale_option.getJSONObject(i);
                            payment_option_list.add(new mSimple(json));
                        }
                        JSONArray jsonArray_price_quantity = jsonObject.getJSONArray("price_quantity_unit");
                        for (int i = 0; i < jsonArray_price_quantity.length(); i++) {
                            JSONObject json = jsonArray_price_quantity.getJSONObject(i);
                            price_quantity_unit.add(new mSimple(json));
                        }

                        JSONArray jsonArray_quantity = jsonObject.getJSONArray("quantity_unit");
                        for (int i = 0; i < jsonArray_quantity.length(); i++) {
                            JSONObject json = jsonArray_quantity.getJSONObject(i);
                            quantity_unit.add(new mSimple(json));
                        }

                        JSONArray jsonArray_contact = jsonObject.getJSONArray("contact_phones");
                        for (int i = 0; i < jsonArray_contact.length(); i++) {
                            JSONObject json = jsonArray_contact.getJSONObject(i);
                            contact_list.add(new mSimple(json));
                        }
                        // Each picker fragment gets its list when setPage builds it, so setPage
                        // must run after every list is filled.
                        setPage();

                        // An empty string means nothing is saved. Otherwise the key is read again
                        // as an object, whose JSON text getString has already returned with length
                        // above 0.
                        String selected_post = jsonObject.getString("selected_post");
                        if (selected_post.length() > 0) {
                            System.out.println("selected_post => " + selected_post);
                            JSONObject selected_post_object = jsonObject.getJSONObject("selected_post");
                            // Saved fields are replayed one at a time. "vrsta" clears the city,
                            // and a "frankododatno" of "1" clears it through the checkbox
                            // listener. Whether a saved "fco" survives therefore depends on the
                            // order the keys come back in.
                            Iterator<String> keys= selected_post_object.keys();
                            while (keys.hasNext())
                            {
                                String keyValue = keys.next();
                                String valueString = selected_post_object.getString(keyValue);
                                postDataRenovate(keyValue, valueString);
                            }
                        }

                    } else {
                        Toast.makeText(AddRealizationActivity.this, msg, Toast.LENGTH_SHORT).show();
                        // Passes the response's logout flag (false when absent) to f.log_out along
                        // with this activity.
                        f.log_out(object.optBoolean(f.logout), AddRealizationActivity.this);
                    }
                } catch (Exception e) {
                    Toast.makeText(AddRealizationActivity.this, R.string.internet_conn, Toast.LENGTH_SHORT).show();
                }
            }

        };

        // Common POST data plus the page name and the post id.
        HashMap<String, String> params = new HashMap<>();
        params.putAll(f.get_post_data());
        params.put("page", "add_realization");
        params.put("post_id",  id_post_realization);

        System.out.println("POST page_content add_realization => " + params);
        InnerAsync asycT = new InnerAsync(listener, null, params);
        // The full URL joins the API base and page path string resources; the response goes to the
        // listener above.
        asycT.execute(getResources().getString(R.string.www_api) + getResources().getString(R.string.page_content));

    }

    /**
     * Builds one picker per list. Every FragmentValuta gets its list under the key "currency" and
     * tells lists apart only by the "type" string. Each fragment is created once and reused on
     * every click.
     */
    public void setPage() {
        //sets spinner vrsta function

        final FragmentValuta fragment_type = new FragmentValuta();
        Bundle bundle_type = new Bundle();
        bundle_type.putSerializable("currency", type_list);
        bundle_type.putString("type", "add_realization_type");
        fragment_type.setArguments(bundle_type);
        spinner_vrsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isAdded check stops a quick second tap from showing an instance that is
                // already attached. The same guard protects every picker below.
                if (!fragment_type.isAdded() && !fragment_type.isVisible()) {
                    fragment_type.show(fragmentManager, "Jedinica mere");
                }
            }
        });


        // The article picker is a different fragment and takes its list under the key "list".
        final FragmentArtikli fragment_article = new FragmentArtikli();
        Bundle bundle_article = new Bundle();
        bundle_article.putSerializable("list", article_list);
        bundle_article.putString("type", "add_realization");
        fragment_article.setArguments(bundle_article);
        eArtikal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fragment_article.isAdded() && !fragment_article.isVisible()) {
                    fragment_article.show(fragmentManager, "Artikli");
                }
            }
        });

        final FragmentValuta fragment_currency = new FragmentValuta();
        Bundle bundle_currency = new Bundle();
        bundle_currency.putSerializable("currency", currency_list);
        bundle_currency.putString("type", "add_realization_currency");
        fragment_currency.setArguments(bundle_currency);
        eCurrency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fragment_currency.isAdded() && !fragment_currency.isVisible()) {
                    fragment_currency.show(fragmentManager, "Valuta");
                }
            }
        });
        final FragmentValuta fragment_payment_option = new FragmentValuta();
        Bundle bundle_sale = new Bundle();
        bundle_sale.putSerializable("currency", payment_option_list);
        bundle_sale.putString("type", "add_realization_payment_option");
        fragment_payment_option.setArguments(bundle_sale);
        ePaymentOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fragment_payment_option.isAdded() && !fragment_payment_option.isVisible()) {
                    fragment_payment_option.show(fragmentManager, "Način plaćanja");
                }
            }
        });

        final FragmentValuta fragment_price = new FragmentValuta();
        Bundle bundle_price_quantity = new Bundle();
        bundle_price_quantity.putSerializable("currency", price_quantity_unit);
        bundle_price_quantity.putString("type", "add_realization_price_quantity");
        fragment_price.setArguments(bundle_price_quantity);
        ePriceJM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fragment_price.isAdded() && !fragment_price.isVisible()) {
                    fragment_price.show(fragmentManager, "Jedinica mere");
                }
            }
        });

        final FragmentValuta fragment_jm = new FragmentValuta();
        Bundle bundle_quantity = new Bundle();
        bundle_quantity.putSerializable("currency", quantity_unit);
        bundle_quantity.putString("type", "add_realization_quantity");
        fragment_jm.setArguments(bundle_quantity);
        eQuantityJM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fragment_jm.isAdded() && !fragment_jm.isVisible()) {
                    fragment_jm.show(fragmentManager, "Jedinica mere");
                }
            }
        });

        final FragmentValuta fragment_contact = new FragmentValuta();
        Bundle bundle_contact = new Bundle();
        bundle_contact.putSerializable("currency", contact_list);
        bundle_contact.putString("type", "add_realization_contact");
        fragment_contact.setArguments(bundle_contact);
        eContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fragment_contact.isAdded() && !fragment_contact.isVisible()) {
                    fragment_contact.show(fragmentManager, "Kontakt telefon");
                }
            }
        });



    }


    /**
     * Replays one saved field. value_string must be a JSON object holding "id" and "value". If
     * parsing fails, both stay empty, so list lookups find no match and the checkbox cases leave
     * their boxes alone.
     */
    public void postDataRenovate(String key, String value_string) {
        String id = "", title = "";
        try{
            JSONObject object = new JSONObject(value_string);
            id = object.getString("id");
            title = object.getString("value");
        }catch (Exception ignored){}

        switch (key){
            case "napomena":
                eNapomena.setText(title);
                break;
            case "vrsta":
                // Ids are compared as strings. A saved type or article locks its picker (gray, not
                // clickable) so it cannot be changed.
                for (final mSimple mSimple : type_list) {
                    if (mSimple.getId().equals(id)) {
                        onUserSelectType(mSimple.getName(), mSimple.getId());
                        spinner_vrsta.setBackgroundResource(R.drawable.spinner_gray);
                        spinner_vrsta.setClickable(false);
                    }
                }
                break;

            case "artikal":
                for (final mSimple mSimple : article_list) {
                    if (mSimple.getId().equals(id)) {
                        // keep_opis true skips the sub-type request and leaves the current
                        // sub-type state unchanged.
                        onUserSelectValue_article(mSimple.getName(), mSimple.getId(), true);
                        eArtikal.setBackgroundResource(R.drawable.spinner_gray);
                        eArtikal.setClickable(false);
                    }
                }
                break;
            case "opis":
                // The sub-type comes straight from the saved title and id, with no list lookup.
                // With have_opis false, validate does not demand a sub-type. An empty or
                // non-numeric id makes parseInt throw; the exception reaches loadPage's catch and
                // stops the remaining keys.
                onUserSelectValue_opis(title, id);
                have_opis = false;
                eOpis.setBackgroundResource(R.drawable.spinner_gray);
                eOpis.setClickable(false);
                break;
            case "kolicina":
                eKolicina.setText(title);
                break;
            case "jm":
                for (final mSimple mSimple : quantity_unit) {
                    if (mSimple.getId().equals(id)) {
                        onUserSelectQuantity(mSimple.getName(), mSimple.getId());
                    }
                }
                break;
            case "cena":
                eCena.setText(title);
                break;
            case "valuta":
                for (final mSimple mSimple : currency_list) {
                    if (mSimple.getId().equals(id)) {
                        onUserSelectValue_currency(mSimple.getName(), mSimple.getId());
                    }
                }
                break;
            case "kolicinaJM":
                for (final mSimple mSimple : price_quantity_unit) {
                    if (mSimple.getId().equals(id)) {
                        onUserSelectPriceQuantity(mSimple.getName(), mSimple.getId());
                    }
                }
                break;
            case "pdv":
                // Only "1" changes the box; other values never uncheck it.
                if(id.equals("1"))
                    eCheckPDV.setChecked(true);
                break;
            case "show_price":
                if(id.equals("1"))
                    eCheckCena.setChecked(true);
                break;
            case "frankododatno":
                // Checking fires the listener set in onCreate, which clears any city already set.
                if(id.equals("1"))
                    eCheckFco.setChecked(true);
                break;
            case "nacinplacanja":
                for (final mSimple mSimple : payment_option_list) {
                    if (mSimple.getId().equals(id)) {
                        onUserSelectValue_payment_option(mSimple.getName(), mSimple.getId());
                    }
                }
                break;
            case "kontaktID":
                for (final mSimple mSimple : contact_list) {
                    if (mSimple.getId().equals(id)) {
                        onUserSelectValue_contact(mSimple.getName(), mSimple.getId());
                    }
                }
                break;
            case "fco":
                // An empty saved title shows the "Izaberite" placeholder instead.
                fco_cities_id = id;
                fco_cities_title = title;
                btn_Fco = (Button) findViewById(R.id.button);
                if (fco_cities_title.equals("")) {
                    fco_cities_title = "Izaberite";
                }
                btn_Fco.setText(fco_cities_title);
                break;
        }


    }



    /*  find user select type id  */
    public void onUserSelectType(String data_name, String data_id) {
        // Both switch branches also clear the chosen city and reset its label, so changing the
        // type drops any earlier city.
        vrsta_id = data_id;
        spinner_vrsta.setText(data_name);
        // Only "ponuda" and "traznja" show the required-city star and reset the city. Any other id
        // only updates vrsta_id and the label.
        switch (data_id) {
            case "ponuda":
                mesto_star.setVisibility(View.VISIBLE);
                fco_cities_id = "";
                fco_cities_title = "Izaberite";
                btn_Fco.setText("Izaberite");
                // This label is reused in the preview summary, for example "FCA kupac: DA".
                eCheckFco.setText("FCA kupac");
                break;
            case "traznja":
                mesto_star.setVisibility(View.VISIBLE);
                fco_cities_id = "";
                fco_cities_title = "Izaberite";
                btn_Fco.setText("Izaberite");
                eCheckFco.setText("FCA kupac");
                break;
        }

    }

    /*  find user select artikal id  */
    public void onUserSelectValue_article(String data_name, String data_id, boolean keep_opis) {
        // data_id must be numeric or parseInt throws. Html.fromHtml renders any markup in the
        // article name.
        artical_id = Integer.parseInt(data_id);
        eArtikal.setText(Html.fromHtml(data_name));

        // A fresh pick drops the old sub-type and loads the new article's sub-types; a replayed
        // pick keeps them.
        if(!keep_opis) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    f.hide_keyboard(AddRealizationActivity.this);
                }
            }, 100);

            // The old sub-type is cleared before the request, so it cannot be sent with the new
            // article.
            eOpis.setText(null);
            article_list_opis.clear();
            artical_opis_id = 0;
            have_opis = false;

            System.out.println("DIALOG show");
            dialog.show();
            innerResponse listener = new innerResponse() {

                @Override
                public void asyncResponse(String response) throws JSONException {
                    System.out.println("DIALOG dismis");
                    dialog.dismiss();
                    System.out.println("RESPONSE sub_article => " + response);
                    try {
                        JSONObject object = new JSONObject(response);
                        String status = object.getString("status");
                        String msg = object.getString("msg");

                        if (status.equals("success")) {
                            // A non-empty list enables the sub-type picker and makes it required.
                            // An empty list, a failed status or an exception disables it and hides
                            // the star; a failed status also shows msg in the field.
                            JSONArray jsonArray_opis = object.getJSONArray("data");
                            for (int i = 0; i < jsonArray_opis.length(); i++) {
                                JSONObject json = jsonArray_opis.getJSONObject(i);
                                article_list_opis.add(new mSimple(json));
                            }
                            if (article_list_opis.size() > 0) {
                                eOpis.setBackgroundResource(R.drawable.spinner);
                                opis_star.setVisibility(View.VISIBLE);
                                eOpis.setClickable(true);
                                have_opis = true;
                                final FragmentArtikliOpis fragment_article_opis = new FragmentArtikliOpis();
                                Bundle bundle_article_opis = new Bundle();
                                bundle_article_opis.putSerializable("article_opis", article_list_opis);
                                bundle_article_opis.putString("type", "add_realization");
                                fragment_article_opis.setArguments(bundle_article_opis);
                                // Each successful request builds a new FragmentArtikliOpis with
                                // that list and replaces the earlier click listener.
                                eOpis.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!fragment_article_opis.isAdded() && !fragment_article_opis.isVisible()) {
                                            fragment_article_opis.show(fragmentManager, "Tip robe");
                                        }
                                    }
                                });
                            } else {
                                article_list_opis.clear();
                                eOpis.setBackgroundResource(R.drawable.spinner_gray);
                                opis_star.setVisibility(View.GONE);
                                eOpis.setText(null);
                                eOpis.setClickable(false);
                            }
                        } else {
                            eOpis.setText(msg);
                            Toast.makeText(AddRealizationActivity.this, msg, Toast.LENGTH_SHORT).show();
                            article_list_opis.clear();
                            eOpis.setBackgroundResource(R.drawable.spinner_gray);
                            opis_star.setVisibility(View.GONE);
                            eOpis.setClickable(false);
                        }
                    } catch (Exception e) {
                        article_list_opis.clear();
                        eOpis.setBackgroundResource(R.drawable.spinner_gray);
                        opis_star.setVisibility(View.GONE);
                        eOpis.setText(null);
                        eOpis.setClickable(false);
                    }
                }

            };


            System.out.println("DIALOG show");
            dialog.show();

            HashMap<String, String> params = new HashMap<>();
            params.putAll(f.get_post_data());
            // Asks the sub-type endpoint for the children of this article id.
            params.put("type", "articles");
            params.put("data", data_id);
            InnerAsync asycT = new InnerAsync(listener, null, params);
            asycT.execute(getResources().getString(R.string.www_api) + getResources().getString(R.string.get_subt));
            System.out.println("artikal_selected => " + getResources().getString(R.string.www_api) + getResources().getString(R.string.get_subt));
        }
    }

    //user selects artikal opis
    public void onUserSelectValue_opis(String data_name, String data_id) {
        // data_id must be numeric. The keyboard is hidden 100 ms later, as on a fresh article
        // pick.
        artical_opis_id = Integer.parseInt(data_id);
        eOpis.setText(Html.fromHtml(data_name));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                f.hide_keyboard(AddRealizationActivity.this);
            }
        }, 100);
    }

    //sets valuta id
    public void onUserSelectValue_currency(String data_name, String data_id) {
        // Like the other setters below, it parses its id with parseInt, so a non-numeric id throws
        // NumberFormatException to the caller.
        currency_id = Integer.parseInt(data_id);
        eCurrency.setText(data_name);
    }

    //sets paymen option id
    public void onUserSelectValue_payment_option(String data_name, String data_id) {
        id_payment_option = Integer.parseInt(data_id);
        ePaymentOption.setText(data_name);
    }

    //sets price quantity unit id
    public void onUserSelectPriceQuantity(String data_name, String data_id) {
        price_quntity_id = Integer.parseInt(data_id);
        ePriceJM.setText(data_name);
    }

    //sets jedinica mere id
    public void onUserSelectQuantity(String data_name, String data_id) {
        quantity_id = Integer.parseInt(data_id);
        eQuantityJM.setText(data_name);
    }

    //sets contact id
    public void onUserSelectValue_contact(String data_name, String data_id) {
        contact_id = Integer.parseInt(data_id);
        eContact.setText(data_name);
    }


    /*user selects fco city where goods departuare*/
    public void get_city(View v) {
        // Opens the city list with the current city and type; the choice comes back in
        // onActivityResult.
        Intent intent = new Intent(this, list_grad.class);
        intent.putExtra("fco_cities_id", fco_cities_id);
        intent.putExtra("type", vrsta_id);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is ignored. A cancelled result or null data leaves the city unchanged.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                fco_cities_id = data.getStringExtra("fco_cities_id");
                fco_cities_title = data.getStringExtra("fco_cities_title");
                // An empty id resets the label but leaves the checkbox as it is.
                if (fco_cities_id.length() > 0) {
                    btn_Fco.setText(fco_cities_title);
                    eCheckFco.setChecked(false);
                } else
                    btn_Fco.setText("Izaberite");
            }
        }
    }


    public void pregledaj_oglas(View v) throws UnsupportedEncodingException {

        // The summary text is built here while the payload map is filled below.
        String ispis = "";

        f.hide_keyboard(this);
        if (f.checkNet()) {
            if (validate()) {

                String cena = eCena.getText().toString();
                String kolicina_int = eKolicina.getText().toString();
                String fco = fco_cities_id;
                String napomena = eNapomena.getText().toString();

                // Ids are sent as text, so an unchosen id goes out as "0". Checkboxes become "1"
                // or "0", and "fco" is "" when no city is set.
                HashMap<String, String> data = new HashMap<>();
                data.put("vrsta", vrsta_id);
                data.put("artikal", "" + artical_id);
                data.put("opis", "" + artical_opis_id);
                data.put("cena", cena);
                data.put("valuta", "" + currency_id);
                data.put("kolicinaJM", "" + price_quntity_id);
                data.put("nacinplacanja", "" + id_payment_option);
                data.put("pdv", eCheckPDV.isChecked() ? "1" : "0");
                data.put("show_price", eCheckCena.isChecked() ? "1" : "0");
                data.put("kolicina", kolicina_int);
                data.put("jm", "" + quantity_id);
                data.put("fco", fco);
                data.put("frankododatno", eCheckFco.isChecked() ? "1" : "0");
                data.put("kontaktID", "" + contact_id);
                data.put("napomena", napomena);

                System.out.println("DATA => " + data);

                ispis += "Vrsta objave: " + spinner_vrsta.getText().toString()+"\n\n";
                ispis += "Roba: " + eArtikal.getText().toString()+"\n";
                if (artical_opis_id > 0)
                    ispis += "Tip robe: " + eOpis.getText().toString()+"\n";
                // Shows the decimal point as a comma; for example "2.5" becomes "2,5".
                ispis += "\nKoličina: " + kolicina_int.replace(".",",") + " " + eQuantityJM.getText().toString()+"\n";
                // The price block appears only when a price was typed. For example, "12.5" parses
                // to 12.5, formats to "12.50" and displays as "12,50", followed by currency/unit
                // and " +PDV" when checked. String.format uses the default locale.
                if (!cena.equals(""))
                    ispis += "\nCena: " + String.format("%.02f",Float.parseFloat(cena)).replace(".", ",") + " " + eCurrency.getText().toString() + "/" + ePriceJM.getText().toString() + (eCheckPDV.isChecked() ? " +PDV" : "")+"\nObjava sa cenom: " + (eCheckCena.isChecked() ? "Da" : "Ne")+"\nNačin plaćanja: " + ePaymentOption.getText().toString()+"\n";
                // The city line appears only when a city id is set.
                if (fco.length() > 0)
                    ispis += "\nFCA utovareno: " + fco_cities_title+"\n";
                ispis += (eCheckFco.isChecked() ? "\n" + eCheckFco.getText().toString() + ": DA\n" : "");
                ispis += "\nKontakt telefon: " + eContact.getText().toString()+"\n";
                if (!napomena.equals(""))
                    ispis += "Napomena: "+eNapomena.getText().toString()+"\n";

                System.out.println("ISPIS => " + ispis);
                System.out.println("DATA => " + data);
                previewDialog(data, ispis);
            }
        } else
            Toast.makeText(this, R.string.internet_conn, Toast.LENGTH_SHORT).show();
    }

    //view globalne objave  dialog*
    public void previewDialog(final HashMap<String, String> data, String ispis) {

        // This local dialog hides the progress-dialog field of the same name inside this method.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setContentView(R.layout.dialog_post_realization_preview);
        dialog.setCanceledOnTouchOutside(false);

        final TextView eOpis_dialog = (TextView) dialog.findViewById(R.id.dialod_title);
        final Button btn_dialog_yes = (Button) dialog.findViewById(R.id.btn_send_post);
        Button btn_dialog_no = (Button) dialog.findViewById(R.id.btn_edit);
        eOpis_dialog.setText(ispis);

        System.out.println("  - - -- - - -- - - - \n DODAJ OGLAS DATA => " + data);
        btn_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wait overlay stays visible until sendPost's response hides it.
                layout_wait.setVisibility(View.VISIBLE);
                sendPost(data);
                dialog.dismiss();
            }
        });
        btn_dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing keeps every form field, so the user can edit and preview again.
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    public void sendPost(final HashMap<String, String> data) {

        // Handles the submission result; an AlertDialog shows the server message for both success
        // and failure.
        innerResponse listener = new innerResponse() {

            @Override
            public void asyncResponse(String response) throws JSONException {
                System.out.println("RESPONSE add_realization => " + response);
                // The overlay is hidden before parsing, so it also goes away on an error.
                layout_wait.setVisibility(View.GONE);
                btn_snimi.setEnabled(true);
                try {
                    JSONObject object = new JSONObject(response);

                    final String status = object.getString("status");
                    String msg = object.getString("msg");
                    // A "data" object with "status" and "status_title" is required. A response
                    // without them falls to the catch and shows only the connection toast, not the
                    // server message.
                    JSONObject jsonObject = object.getJSONObject("data");
                    final String renovate_status = jsonObject.getString("status");
                    final String renovate_status_title = jsonObject.getString("status_title");

                    AlertDialog.Builder builder = new AlertDialog.Builder(AddRealizationActivity.this);
                    builder.setMessage(msg)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, int id) {
                                    // Only success returns the post id and new status to the
                                    // caller and closes the screen; otherwise the form stays open.
                                    if (status.equals("success")) {
                                        Intent i = new Intent();
                                        i.putExtra("id", id_post_realization);
                                        i.putExtra("status", renovate_status);
                                        i.putExtra("status_title", renovate_status_title );
                                        setResult(RESULT_OK, i);
                                        dialog.dismiss();
                                        finish();
                                    } else {
                                        System.out.println("DIALOG Bilder dismis");
                                        dialog.dismiss();
                                    }
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();

                } catch (Exception e) {
                    Toast.makeText(AddRealizationActivity.this, R.string.internet_conn, Toast.LENGTH_LONG).show();
                }
            }

        };

        // Adds the post id to the caller's map, then sends the whole map as one Gson JSON string
        // under "data" next to the common parameters.
        data.put("id_post", id_post_realization);
        Gson gson = new Gson();
        HashMap<String, String> params = new HashMap<>();
        params.putAll(f.get_post_data());
        params.put("data", gson.toJson(data));

        System.out.println("POST add_realization => " + params);
        InnerAsync async = new InnerAsync(listener, null, params);
        async.execute(getResources().getString(R.string.www_api) + getResources().getString(R.string.add_realization));

    }




    //global post validaton
    public boolean validate() {
        // Every check runs, but count limits the toasts. The article and sub-type toasts always
        // show; later ones show only while fewer than two have been counted. For example, with no
        // article, no quantity unit and no payment option, the first two toasts show, the payment
        // toast does not, and the result is still false.
        boolean va = true;
        int count = 0;

        if (artical_id == 0) {
            count++;
            Toast.makeText(this, "Odaberite robu ", Toast.LENGTH_LONG).show();
            va = false;
        }
        if (artical_opis_id == 0 && have_opis) {
            count++;
            Toast.makeText(this, "Odaberite tip robe", Toast.LENGTH_LONG).show();
            va = false;
        }
        // A text-field failure only clears va and does not add to count.
        if (!f.validate_editT(eKolicina, 31, 1, "Unestite količinu"))
            va = false;
        if (quantity_id == 0) {
            if (count < 2) {
                count++;
                Toast.makeText(this, "Odaberite jedinicu mere za količinu", Toast.LENGTH_LONG).show();
            }
            va = false;
        }
        // Price is optional. Once one is typed, it must pass text validation and needs both a
        // currency and a price unit.
        if (eCena.getText().toString().length() > 0) {
            if (!f.validate_editT(eCena, 31, 1, "Unestite cenu"))
                va = false;
            if (currency_id == 0) {
                if (count < 2) {
                    count++;
                    Toast.makeText(this, "Odaberite valutu za cenu", Toast.LENGTH_LONG).show();
                }
                va = false;
            }
            if (price_quntity_id == 0) {
                if (count < 2) {
                    count++;
                    Toast.makeText(this, "Odaberite jedinicu mere za cenu", Toast.LENGTH_LONG).show();
                }
                va = false;
            }
        }
        if (id_payment_option == 0) {
            if (count < 2) {
                count++;
                Toast.makeText(this, "Odaberite način plaćanja", Toast.LENGTH_LONG).show();
            }
            va = false;
        }

        // A city must be chosen unless the checkbox is checked.
        if (fco_cities_id.equals("") && !eCheckFco.isChecked()) {
            if(count<2) {
                count++;
                Toast.makeText(this, "Odaberite franko", Toast.LENGTH_LONG).show();
            }
            va = false;
        }
        if (contact_id == 0) {
            if(count<2) {
                count++;
                Toast.makeText(this, "Odaberite kontakt telefon", Toast.LENGTH_LONG).show();
            }
            va = false;
        }


        return va;
    }

    /**
     * Closes the screen without setting a result.
     */
    public void otkazi(View v) {
        finish();
    }

}

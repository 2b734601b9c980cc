/*
 * Runs the new-post form from load to send. onCreate binds the views and calls loadPage, which
 * fills the option lists from the server, preselects the type and, through setPage, wires each
 * field to its picker dialog. The dialogs report choices back through the onUserSelect methods,
 * which keep the chosen ids in fields where 0 or an empty string means unset. Choosing an article
 * also fetches its descriptions, and the city arrives from list_grad in onActivityResult.
 * pregledaj_oglas checks those fields with validate and builds the request map and a readable
 * summary for previewDialog, whose send button hands the map to sendPost.
 */
package infoteam.com.berza.new_post.activity;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import connection.InnerAsync;
import connection.innerResponse;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mSimple;
import infoteam.com.berza.new_post.FragmentArtikli;
import infoteam.com.berza.new_post.FragmentArtikliOpis;
import infoteam.com.berza.new_post.FragmentContact;
import infoteam.com.berza.new_post.FragmentValuta;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The new post form of a logged-in user: buy (extra type true) or sell. The lists come from the
 * add_post page, each field is picked in a dialog, and after a preview the post is sent to
 * add_post; then AfterOglasTabPreview shows the offers and demands that match it.
 */
public class DodajOglasActivity extends AppCompatActivity {
    TextView title;

    /**
     * Built with this activity when the object is created; it supplies the session post fields,
     * the logout handling, the network check and keyboard hiding.
     */
    private Function f = new Function(this);
    /**
     * Blocks the screen during the page and description loads; sending uses layout_wait instead.
     */
    private ProgressDialog dialog;
    private FragmentManager fragmentManager;
    /**
     * Posts the delayed keyboard hiding after a choice.
     */
    private Handler handler = new Handler();

    private TextView eVrsta, ePriceJM, eQuantityJM, eArtikal, eOpis, eCurrency, ePaymentOption, eContact, mesto_star, opis_star;
    private EditText eCena, eKolicina, eNapomena;
    private CheckBox eCheckPdv, eCheckCena, eCheckFco;
    private Button btn_Fco;
    private LinearLayout layout_wait;

    /** 0 means nothing chosen; validate relies on it. */
    private int artical_id, artical_opis_id, currency_id, id_payment_option, price_quntity_id, quantity_id, contact_id;
    /**
     * vrsta_id is the server's type id, compared with "ponuda"; an empty fco_cities_id means no
     * city is chosen.
     */
    private String vrsta_id = "", fco_cities_id = "", fco_cities_title = "";
    /**
     * have_opis is true only while the current article has descriptions, and that makes a
     * description required.
     */
    private boolean have_opis = false, select_type;

    /**
     * Filled once by loadPage and passed to the pickers in bundles; article_list_opis is refilled
     * for each chosen article.
     */
    ArrayList<mSimple> type_list = new ArrayList<>();
    ArrayList<mSimple> article_list = new ArrayList<>();
    ArrayList<mSimple> article_list_opis = new ArrayList<>();
    ArrayList<mSimple> currency_list = new ArrayList<>();
    ArrayList<mSimple> payment_option_list = new ArrayList<>();
    ArrayList<mSimple> price_quantity_unit = new ArrayList<>();
    ArrayList<mSimple> quantity_unit = new ArrayList<>();
    ArrayList<mSimple> contact_list = new ArrayList<>();

    /**
     * Request code used when list_grad is opened for a city.
     */
    public static int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dodaj_oglas);
        ButterKnife.bind(this);
        elementID();
        // true is "Kupujem" (type index 1), false "Prodajem" (index 0), as in AddPost.
        select_type = getIntent().getBooleanExtra("type", false);
        btn_Fco.setText("Izaberite");
        fragmentManager = getFragmentManager();
        dialog = new ProgressDialog(this);
        // A touch outside does not dismiss the wait dialog during a load.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("Molimo sačekajte...");
        // The description field stays grey and has no picker until an article with descriptions is
        // chosen.
        eOpis.setBackgroundResource(R.drawable.spinner_gray);
        loadPage();

        // Checking the FCA box drops a chosen city; a city coming back unchecks the box.
        eCheckFco.setOnCheckedChangeListener((compoundButton, b) -> {
            // Only checking the box acts; unchecking it leaves the city unset until one is picked
            // again.
            if (b) {
                fco_cities_id = "";
                fco_cities_title = "";
                btn_Fco.setText("Izaberite");
            }
        });
    }

    public void back() {
        finish();
    }

    public void elementID() {
        eVrsta = findViewById(R.id.spinnerVrsta);
        ePriceJM = findViewById(R.id.spinnerCenaJM);
        eQuantityJM = findViewById(R.id.spinnerJM);
        eCena = findViewById(R.id.cena);
        eKolicina = findViewById(R.id.kolicina);
        eNapomena = findViewById(R.id.napomena);
        eCheckCena = findViewById(R.id.check_cena);
        eCheckPdv = findViewById(R.id.check_pdv);
        eCheckFco = findViewById(R.id.check_fco);
        btn_Fco = findViewById(R.id.button);
        eArtikal = findViewById(R.id.choose_artikal);
        eOpis = findViewById(R.id.choose_opis);
        eCurrency = findViewById(R.id.currency);
        ePaymentOption = findViewById(R.id.payment_option);
        eContact = findViewById(R.id.choose_contact);
        mesto_star = findViewById(R.id.mesto_star);
        opis_star = findViewById(R.id.opis_star);
        layout_wait = findViewById(R.id.layout_wait);
    }

    public void loadPage() {
        dialog.show();
        innerResponse innerResponse = output -> {
            dialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(output);
                String status = jsonObject.getString("status");
                String msg = jsonObject.getString("msg");
                // Any status other than "success" shows msg and passes the logout flag, false when
                // absent, to f.log_out.
                if (status.equals("success")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // A missing array throws into the catch; lists filled before it keep their
                    // items, and setPage is not reached, so no picker is wired.
                    fill(type_list, data.getJSONArray("types"));
                    fill(article_list, data.getJSONArray("articles"));
                    fill(currency_list, data.getJSONArray("currency"));
                    fill(payment_option_list, data.getJSONArray("payment_options"));
                    fill(price_quantity_unit, data.getJSONArray("price_quantity_unit"));
                    fill(quantity_unit, data.getJSONArray("quantity_unit"));
                    fill(contact_list, data.getJSONArray("contact_phones"));
                    // Index 1 needs at least two types; a shorter list throws into the catch.
                    mSimple type = type_list.get(select_type ? 1 : 0);
                    title.setText(select_type ? "Postavite oglas - Kupujem" : "Postavite oglas - Prodajem");
                    // The type is set before the pickers are wired, so the form opens with it
                    // filled in.
                    onUserSelectType(type.getName(), type.getId());
                    setPage();
                } else {
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    f.log_out(jsonObject.optBoolean(f.logout), this);
                }
            } catch (Exception e) {
                Toast.makeText(this, R.string.internet_conn, Toast.LENGTH_SHORT).show();
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.putAll(f.get_post_data());
        // page=add_post asks page_content for this form's lists.
        params.put("page", "add_post");
        new InnerAsync(innerResponse, null, params).execute(getResources().getString(R.string.www_api) + getResources().getString(R.string.page_content));
    }

    /**
     * Appends to the list without clearing it; an element that isn't an object throws to the
     * caller.
     */
    private void fill(ArrayList<mSimple> list, JSONArray array) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            list.add(new mSimple(array.getJSONObject(i)));
        }
    }

    /** Each picker is built once and reused; a second tap does nothing while it is shown. */
    public void setPage() {
        picker(eVrsta, valuta(type_list, "dodaj_oglas_type"), "Vrsta objave");
        FragmentArtikli fragment_artikli = new FragmentArtikli();
        Bundle extra_artikli = new Bundle();
        extra_artikli.putSerializable("list", article_list);
        extra_artikli.putString("type", "dodaj_oglas");
        fragment_artikli.setArguments(extra_artikli);
        picker(eArtikal, fragment_artikli, "Artikli");
        picker(eCurrency, valuta(currency_list, "dodaj_oglas_currency"), "Valuta");
        picker(ePaymentOption, valuta(payment_option_list, "dodaj_oglas_payment_option"), "Način plaćanja");
        picker(ePriceJM, valuta(price_quantity_unit, "dodaj_oglas_price_quantity"), "Jedinica mere");
        picker(eQuantityJM, valuta(quantity_unit, "dodaj_oglas_quantity"), "Jedinica mere");
        FragmentContact fragment_contact = new FragmentContact();
        Bundle extra_contact = new Bundle();
        extra_contact.putSerializable("contact", contact_list);
        extra_contact.putString("type", "dodaj_oglas");
        fragment_contact.setArguments(extra_contact);
        picker(eContact, fragment_contact, "Kontakt telefon");
    }

    /**
     * Wraps any of the simple lists for FragmentValuta under the "currency" key, with a type tag
     * that differs for each field.
     */
    private FragmentValuta valuta(ArrayList<mSimple> list, String type) {
        FragmentValuta fragment = new FragmentValuta();
        Bundle bundle = new Bundle();
        bundle.putSerializable("currency", list);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets the field's click listener and replaces any earlier one, so wiring eOpis again for a
     * new article swaps in that article's picker.
     */
    private void picker(TextView field, final DialogFragment fragment, final String tag) {
        field.setOnClickListener(v -> {
            if (!fragment.isAdded() && !fragment.isVisible()) {
                fragment.show(fragmentManager, tag);
            }
        });
    }

    /** An offer needs a city or FCA; a demand does not, and its FCA reads "dogovor". */
    public void onUserSelectType(String data_name, String data_id) {
        vrsta_id = data_id;
        eVrsta.setText(data_name);
        // Only "ponuda" shows the city star; any other id hides it.
        mesto_star.setVisibility(data_id.equals("ponuda") ? View.VISIBLE : View.GONE);
        // Any type change drops the chosen city, so a city picked under one type is not sent with
        // the other.
        fco_cities_id = "";
        fco_cities_title = "Izaberite";
        btn_Fco.setText("Izaberite");
        eCheckFco.setText(data_id.equals("ponuda") ? "FCA kupac" : "FCA dogovor");
    }

    /** keep_opis=true keeps the description (no sub-article fetch), as in AddRealizationActivity. */
    public void onUserSelectValue_article(String data_name, String data_id, boolean keep_opis) {
        // The article id is stored and its name shown even when keep_opis skips the fetch.
        artical_id = Integer.parseInt(data_id);
        eArtikal.setText(Html.fromHtml(data_name));
        if (keep_opis) return;
        handler.postDelayed(() -> f.hide_keyboard(DodajOglasActivity.this), 100);
        // A description of the previous article must never go out with the new one.
        eOpis.setText(null);
        // Clearing the list, the id, the flag and the field together makes the description not
        // required while the fetch runs.
        article_list_opis.clear();
        artical_opis_id = 0;
        have_opis = false;
        eOpis.setBackgroundResource(R.drawable.spinner_gray);
        opis_star.setVisibility(View.GONE);
        // Taps on the description do nothing until the reply enables it.
        eOpis.setClickable(false);
        dialog.show();
        innerResponse innerResponse = output -> {
            dialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(output);
                if (jsonObject.getString("status").equals("success")) {
                    fill(article_list_opis, jsonObject.getJSONArray("data"));
                    // An empty list leaves the description disabled and optional; a non-empty one
                    // enables it, makes it required and wires a new picker with this article's
                    // list.
                    if (article_list_opis.size() > 0) {
                        eOpis.setBackgroundResource(R.drawable.spinner);
                        opis_star.setVisibility(View.VISIBLE);
                        eOpis.setClickable(true);
                        have_opis = true;
                        FragmentArtikliOpis fragment_artikli_opis = new FragmentArtikliOpis();
                        Bundle extra_artikli_opis = new Bundle();
                        extra_artikli_opis.putSerializable("article_opis", article_list_opis);
                        extra_artikli_opis.putString("type", "dodaj_oglas");
                        fragment_artikli_opis.setArguments(extra_artikli_opis);
                        picker(eOpis, fragment_artikli_opis, "Tip robe");
                    }
                } else {
                    Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // On a bad reply the list is emptied; have_opis stays false, so validate does not
                // ask for a description.
                article_list_opis.clear();
            }
        };
        HashMap<String, String> post = new HashMap<>();
        post.putAll(f.get_post_data());
        // Asks get_subt for the sub-articles of the article id sent under "data".
        post.put("type", "articles");
        post.put("data", data_id);
        new InnerAsync(innerResponse, null, post).execute(getResources().getString(R.string.www_api) + getResources().getString(R.string.get_subt));
    }

    public void onUserSelectValue_opis(String data_name, String data_id) {
        // Each picker callback follows this pattern: the id is parsed to an int, where 0 stays
        // reserved for nothing chosen, and the name goes into the field.
        artical_opis_id = Integer.parseInt(data_id);
        eOpis.setText(Html.fromHtml(data_name));
        handler.postDelayed(() -> f.hide_keyboard(DodajOglasActivity.this), 100);
    }

    public void onUserSelectValue_currency(String data_name, String data_id) {
        currency_id = Integer.parseInt(data_id);
        eCurrency.setText(data_name);
    }

    public void onUserSelectValue_payment_option(String data_name, String data_id) {
        id_payment_option = Integer.parseInt(data_id);
        ePaymentOption.setText(data_name);
    }

    public void onUserSelectPriceQuantity(String data_name, String data_id) {
        price_quntity_id = Integer.parseInt(data_id);
        ePriceJM.setText(data_name);
    }

    public void onUserSelectQuantity(String data_name, String data_id) {
        quantity_id = Integer.parseInt(data_id);
        eQuantityJM.setText(data_name);
    }

    public void onUserSelectValue_contact(String data_name, String data_id) {
        contact_id = Integer.parseInt(data_id);
        eContact.setText(data_name);
    }

    public void get_city(View v) {
        Intent intent = new Intent(this, list_grad.class);
        // Sends the current city ids and the post type to list_grad.
        intent.putExtra("fco_cities_id", fco_cities_id);
        intent.putExtra("type", vrsta_id);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, since this activity starts only this one request; a
        // cancel or a missing result keeps the previous city.
        if (resultCode == RESULT_OK && data != null) {
            fco_cities_id = data.getStringExtra("fco_cities_id");
            fco_cities_title = data.getStringExtra("fco_cities_title");
            // An empty id means the list came back with no city, so the button falls back to
            // "Izaberite".
            if (fco_cities_id.length() > 0) {
                btn_Fco.setText(fco_cities_title);
                eCheckFco.setChecked(false);
            } else {
                btn_Fco.setText("Izaberite");
            }
        }
    }

    public void pregledaj_oglas(View v) {
        f.hide_keyboard(this);
        // The network check runs before validation, so an offline tap shows only the connection
        // toast.
        if (!f.checkNet()) {
            Toast.makeText(this, R.string.internet_conn, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!validate()) return;
        String cena = eCena.getText().toString(), kolicina = eKolicina.getText().toString(), napomena = eNapomena.getText().toString();
        HashMap<String, String> data = new HashMap<>();
        data.put("vrsta", vrsta_id);
        // Int ids go out as text; an unset description is sent as "0".
        data.put("artikal", "" + artical_id);
        data.put("opis", "" + artical_opis_id);
        data.put("cena", cena);
        data.put("valuta", "" + currency_id);
        data.put("kolicinaJM", "" + price_quntity_id);
        data.put("nacinplacanja", "" + id_payment_option);
        // Check boxes become "1" or "0".
        data.put("pdv", eCheckPdv.isChecked() ? "1" : "0");
        data.put("show_price", eCheckCena.isChecked() ? "1" : "0");
        data.put("kolicina", kolicina);
        data.put("jm", "" + quantity_id);
        // An empty string when no city is chosen.
        data.put("fco", fco_cities_id);
        data.put("frankododatno", eCheckFco.isChecked() ? "1" : "0");
        data.put("kontaktID", "" + contact_id);
        data.put("napomena", napomena);

        // Builds the summary from the visible field texts, not the ids; with no price, no
        // description and no note it holds the type, goods, quantity, payment, any city or FCA
        // line and the contact.
        String ispis = "Vrsta objave: " + eVrsta.getText() + "\n\nRoba: " + eArtikal.getText() + "\n";
        if (artical_opis_id > 0) ispis += "Tip robe: " + eOpis.getText() + "\n";
        ispis += "\nKoličina: " + kolicina + " " + eQuantityJM.getText() + "\n";
        // The price, currency, unit, PDV mark and show-price answer appear only when a price was
        // typed.
        if (!cena.equals(""))
            ispis += "\nCena: " + cena + " " + eCurrency.getText() + "/" + ePriceJM.getText() + (eCheckPdv.isChecked() ? " +PDV" : "") + "\nObjava sa cenom: " + (eCheckCena.isChecked() ? "Da" : "Ne") + "\n";
        ispis += "Način plaćanja: " + ePaymentOption.getText() + "\n";
        if (fco_cities_id.length() > 0) ispis += "\nFCA utovareno: " + fco_cities_title + "\n";
        // Uses the check box's own label, "FCA kupac" or "FCA dogovor", as onUserSelectType set
        // it.
        if (eCheckFco.isChecked()) ispis += "\n" + eCheckFco.getText() + ": DA\n";
        ispis += "\nKontakt telefon: " + eContact.getText() + "\n";
        if (!napomena.equals("")) ispis += "Napomena: " + napomena + "\n";
        previewDialog(data, ispis);
    }

    public void previewDialog(final HashMap<String, String> data, String ispis) {
        final Dialog preview = new Dialog(this);
        preview.requestWindowFeature(Window.FEATURE_NO_TITLE);
        preview.setContentView(R.layout.dialog_post_realization_preview);
        // Outside taps are ignored; the user closes the dialog with send or edit.
        preview.setCanceledOnTouchOutside(false);
        ((TextView) preview.findViewById(R.id.dialod_title)).setText(ispis);
        preview.findViewById(R.id.btn_send_post).setOnClickListener(view -> {
            // layout_wait stays up until sendPost's callback hides it.
            layout_wait.setVisibility(View.VISIBLE);
            sendPost(data);
            preview.dismiss();
        });
        // Edit only closes the dialog; the form keeps everything entered.
        preview.findViewById(R.id.btn_edit).setOnClickListener(view -> preview.dismiss());
        preview.show();
    }

    /** The post goes as one JSON string under "data"; on success the matching posts are shown. */
    public void sendPost(final HashMap<String, String> data) {
        innerResponse innerResponse = output -> {
            layout_wait.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(output);
                String msg = jsonObject.getString("msg");
                // The server's msg is shown on success and on failure alike.
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                if (jsonObject.getString("status").equals("success")) {
                    Intent intent = new Intent(this, AfterOglasTabPreview.class);
                    intent.putExtra("title", eArtikal.getText().toString());
                    intent.putExtra("type", vrsta_id);
                    intent.putExtra("article", "" + artical_id);
                    // subArticle is "0" when the article had no description.
                    intent.putExtra("subArticle", "" + artical_opis_id);
                    startActivity(intent);
                    // Finishing the form means that going back from the matches does not return to
                    // an already sent post.
                    finish();
                } else {
                    f.log_out(jsonObject.optBoolean(f.logout), this);
                }
            } catch (Exception e) {
                Toast.makeText(this, R.string.internet_conn, Toast.LENGTH_LONG).show();
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.putAll(f.get_post_data());
        // Gson turns the map into one object string such as {"vrsta":"ponuda","artikal":"12",...};
        // it comes from a HashMap, so the key order is not fixed.
        params.put("data", new Gson().toJson(data));
        new InnerAsync(innerResponse, null, params).execute(getResources().getString(R.string.www_api) + getResources().getString(R.string.add_post));
    }

    /** At most two toasts per check, as in AddRealizationActivity. */
    public boolean validate() {
        // va reflects only the two text checks done by f.validate_editT; missing choices go into
        // errors instead.
        boolean va = true;
        int count = 0;
        ArrayList<String> errors = new ArrayList<>();
        if (artical_id == 0) errors.add("Odaberite robu");
        // A description is required only when the article has any.
        if (artical_opis_id == 0 && have_opis) errors.add("Odaberite tip robe");
        if (!f.validate_editT(eKolicina, 31, 1, "Unestite količinu")) va = false;
        if (quantity_id == 0) errors.add("Odaberite jedinicu mere za količinu");
        // A price is optional, but once typed it also needs a currency and a price unit.
        if (eCena.getText().toString().length() > 0) {
            if (!f.validate_editT(eCena, 31, 1, "Unestite cenu")) va = false;
            if (currency_id == 0) errors.add("Odaberite valutu za cenu");
            if (price_quntity_id == 0) errors.add("Odaberite jedinicu mere za cenu");
        }
        if (id_payment_option == 0) errors.add("Odaberite način plaćanja");
        // An offer needs either a city or the FCA box; other types skip this check.
        if (vrsta_id.equals("ponuda") && fco_cities_id.equals("") && !eCheckFco.isChecked()) errors.add("Odaberite franko");
        if (contact_id == 0) errors.add("Odaberite kontakt telefon");
        for (String error : errors) {
            if (count++ < 2) Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
        // If the quantity passes and only the article, payment option and contact are missing,
        // errors holds three entries, the first two are toasted, and the result is false.
        return va && errors.isEmpty();
    }

    public void otkazi(View v) {
        // Leaves without sending; nothing entered is kept.
        finish();
    }
}

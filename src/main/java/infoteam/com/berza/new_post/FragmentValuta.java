/*
 * Shows an untitled, non-searchable dialog list of mSimple options from the "currency" argument
 * and routes the tapped row's name and id to one of many host callbacks. The "type" string encodes
 * both the host and the field being chosen. The prefixes "dodaj_oglas_", "add_realization_" and
 * "add_post_" cast the activity to DodajOglasActivity, AddRealizationActivity or AddPost. The
 * suffix, such as currency, quantity or payment option, picks the method. One class therefore
 * serves the option lists of all three forms, and the list contents come entirely from the caller.
 */
package infoteam.com.berza.new_post;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import infoteam.com.berza.R;
import infoteam.com.berza.adapters.AdapterArticalList;
import infoteam.com.berza.first_screens.AddPost;
import infoteam.com.berza.model.mSimple;
import infoteam.com.berza.new_post.activity.DodajOglasActivity;
import infoteam.com.berza.user_profile.AddRealizationActivity;

import java.util.ArrayList;

public class FragmentValuta extends DialogFragment {


    ListView lv;
    SearchView sv;
    private Context ctx;

    String type;

    ArrayList<mSimple> article;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window resizes with the soft keyboard, although the search field is hidden below.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //Get the Root View
        View view = inflater.inflate(R.layout.dialog_chose_artical, null);

        Bundle bundle = getArguments();
        // The arguments must be non-null and hold the options under "currency", whatever kind of
        // option the type names. The cast is unchecked.
        article = (ArrayList<mSimple>) bundle.getSerializable("currency");

        type = bundle.getString("type");

        lv = (ListView) view.findViewById(R.id.listView1);

        sv = (SearchView) view.findViewById(R.id.searchView1);
        // With the search view GONE and no query listener, the list is always shown unfiltered.
        sv.setVisibility(View.GONE);

        final AdapterArticalList lst = new AdapterArticalList(getActivity(), article);
        lv.setAdapter(lst);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long rowId){

                // Id and name are read from the tapped row's text views, so they are the displayed
                // values of that row.
                ViewGroup vg= (ViewGroup) view;

                TextView txt = (TextView) vg.findViewById(R.id.id_item);

                TextView txtNaziv = (TextView) vg.findViewById(R.id.txtitem);

                String id = txt.getText().toString();
                String name = txtNaziv.getText().toString();

                // Writes id, name and type to standard output on every tap.
                System.out.println("fragment valuta  => id => "+id+" name => "+name+" type => "+type);

                // A null type throws NullPointerException. A type with no case only dismisses.
                // Every callback takes name first and id second, and the host must be the class
                // the case casts to.
                switch (type){
                    case "dodaj_oglas_currency":
                        ((DodajOglasActivity)getActivity()).onUserSelectValue_currency(name, id);
                        break;

                    case "dodaj_oglas_payment_option":
                        ((DodajOglasActivity)getActivity()).onUserSelectValue_payment_option(name, id);
                        break;

                    case "dodaj_oglas_price_quantity":
                        ((DodajOglasActivity)getActivity()).onUserSelectPriceQuantity(name, id);
                        break;

                    case "dodaj_oglas_type":
                        ((DodajOglasActivity)getActivity()).onUserSelectType(name, id);
                        break;

                    case "dodaj_oglas_quantity":
                        ((DodajOglasActivity)getActivity()).onUserSelectQuantity(name, id);
                        break;

                    case "dodaj_oglas_contact":
                        ((DodajOglasActivity)getActivity()).onUserSelectValue_contact(name, id);
                        break;
                    // The add_realization_ cases call AddRealizationActivity. They cover type,
                    // contact, quantity, price quantity, payment option and currency.
                    case "add_realization_type":

                        ((AddRealizationActivity)getActivity()).onUserSelectType(name, id);

                        break;





                    case "add_realization_contact":
                        ((AddRealizationActivity)getActivity()).onUserSelectValue_contact(name, id);
                        break;

                    case "add_realization_quantity":

                        ((AddRealizationActivity)getActivity()).onUserSelectQuantity(name, id);

                        break;

                    case "add_realization_price_quantity":
                        ((AddRealizationActivity)getActivity()).onUserSelectPriceQuantity(name, id);
                        break;

                    case "add_realization_payment_option":

                        ((AddRealizationActivity)getActivity()).onUserSelectValue_payment_option(name, id);

                        break;

                    case "add_realization_currency":
                        ((AddRealizationActivity)getActivity()).onUserSelectValue_currency(name, id);
                        break;

                    // "realization_unit" calls no host method. It only prints the name and rowId,
                    // which is the adapter's row id rather than the id text read from the row.
                    case "realization_unit":

                        System.out.println("DKEKA => "+name);
                        System.out.println("DKEKA ID=> "+rowId);

                        break;


                    // The add_post_ group has no contact case, so "add_post_contact" would only
                    // dismiss.
                    case "add_post_type":

                        ((AddPost)getActivity()).onUserSelectType(name, id);

                        break;

                    case "add_post_quantity":

                        ((AddPost)getActivity()).onUserSelectQuantity(name, id);

                        break;

                    case "add_post_currency":
                        ((AddPost)getActivity()).onUserSelectValue_currency(name, id);
                        break;

                    case "add_post_price_quantity":
                        ((AddPost)getActivity()).onUserSelectPriceQuantity(name, id);
                        break;

                    case "add_post_payment_option":

                        ((AddPost)getActivity()).onUserSelectValue_payment_option(name, id);

                        break;

                }

                // Runs for every tap, including unmatched types and "realization_unit", so the
                // dialog always closes after one selection.
                dismiss();
            }
        });

        //Return view
        return view;
    }

}

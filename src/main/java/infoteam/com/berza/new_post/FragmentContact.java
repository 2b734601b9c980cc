/*
 * Shows an untitled dialog list of contacts, given as mSimple items under the "contact" argument.
 * The tapped row's name and id are passed to DodajOglasActivity.onUserSelectValue_contact. The
 * search field is hidden and no query listener is set, so the list always appears unfiltered. Only
 * the type "dodaj_oglas" triggers the callback, and every tap closes the dialog.
 */
package infoteam.com.berza.new_post;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import infoteam.com.berza.R;
import infoteam.com.berza.adapters.AdapterArticalList;
import infoteam.com.berza.model.mSimple;
import infoteam.com.berza.new_post.activity.DodajOglasActivity;

import java.util.ArrayList;

public class FragmentContact extends DialogFragment {

    ListView lv;
    SearchView sv;
    private Context ctx;

    ArrayList<mSimple> article;

    String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Get the Root View
        View view = inflater.inflate(R.layout.dialog_chose_artical, null);

        Bundle args = getArguments();
        // The arguments must be non-null and hold the list under "contact". The cast is unchecked.
        article = (ArrayList<mSimple>) args.getSerializable("contact");

        type = args.getString("type");

        lv = (ListView) view.findViewById(R.id.listView1);

        sv = (SearchView) view.findViewById(R.id.searchView1);
        // GONE removes the search view from the layout entirely, so the list takes its space.
        sv.setVisibility(View.GONE);

        final AdapterArticalList lst = new AdapterArticalList(getActivity(), article);
        lv.setAdapter(lst);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long rowId){

                // The row's text views supply id and name, so the reported values are exactly
                // those displayed in the tapped row.
                ViewGroup vg=(ViewGroup) view;

                TextView txt = (TextView) vg.findViewById(R.id.id_item);

                TextView txtNaziv = (TextView) vg.findViewById(R.id.txtitem);

                String id = txt.getText().toString();
                String name = txtNaziv.getText().toString();

                // A null type throws NullPointerException here. Any type other than "dodaj_oglas"
                // closes the dialog without reporting a choice. The host must be a
                // DodajOglasActivity, or the cast fails.
                switch (type){

                    case "dodaj_oglas":
                        ((DodajOglasActivity)getActivity()).onUserSelectValue_contact(name, id);
                        break;

                }

               dismiss();
            }
        });

        return view;
    }

}

/*
 * Presents a searchable, untitled dialog list of mCountry entries from the "listCountry" argument,
 * displayed through AdapterStateList, for choosing a state or a city during registration. The
 * "type" argument picks both the host class and the callback. "state_user" and "city_user" call
 * RegistrationUserActivity, while "state_firm" and "city_firm" call RegistrationFirmActivity, each
 * passing the row's id and then its name. Which entries appear depends only on what the caller put
 * in the arguments. Text changes refilter the adapter, and every tap dismisses the dialog.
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
import infoteam.com.berza.adapters.AdapterStateList;
import infoteam.com.berza.model.mCountry;
import infoteam.com.berza.sign_up.activity.RegistrationFirmActivity;
import infoteam.com.berza.sign_up.activity.RegistrationUserActivity;

import java.util.ArrayList;

public class FragmentState extends DialogFragment {

    ListView lv;
    SearchView sv;
    private Context ctx;

    ArrayList<mCountry> list;

    String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The window resizes when the soft keyboard is shown, so the filtered list stays on
        // screen.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        //Get the Root View
        View view = inflater.inflate(R.layout.dialog_chose_artical, null);

        Bundle args = getArguments();
        // The arguments must be non-null and hold the list under "listCountry". The cast is
        // unchecked.
        list = (ArrayList<mCountry>) args.getSerializable("listCountry");

        type = args.getString("type");

        lv = (ListView) view.findViewById(R.id.listView1);

        sv = (SearchView) view.findViewById(R.id.searchView1);

        final AdapterStateList lst = new AdapterStateList(getActivity(), list);
        lv.setAdapter(lst);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long rowId){

                ViewGroup vg=(ViewGroup) view;

                // Both text views are looked up before the switch, but their text is read only
                // inside a matching case.
                TextView txt = (TextView) vg.findViewById(R.id.id_item);

                TextView txtNaziv = (TextView) vg.findViewById(R.id.txtitem);

                // A null type throws NullPointerException. An unknown type reports nothing and
                // only dismisses. The host must be the class named in the matching case, or the
                // cast fails.
                switch (type){

                    case "state_user":

                        // id and name are declared here but remain in scope for the whole switch
                        // block. Java treats them as unassigned in the later cases, so each later
                        // case must assign both before use, or the code would not compile.
                        String id = txt.getText().toString();
                        String name = txtNaziv.getText().toString();

                        ((RegistrationUserActivity)getActivity()).onUserSelectState(id, name);

                        break;

                    case "city_user":

                         id = txt.getText().toString();
                         name = txtNaziv.getText().toString();

                        ((RegistrationUserActivity)getActivity()).onUserSelectCity(id, name);

                        break;


                    case "state_firm":

                         id = txt.getText().toString();
                         name = txtNaziv.getText().toString();

                        ((RegistrationFirmActivity)getActivity()).onUserSelectState(id, name);

                        break;

                    case "city_firm":

                         id = txt.getText().toString();
                         name = txtNaziv.getText().toString();

                        ((RegistrationFirmActivity)getActivity()).onUserSelectCity(id, name);

                        break;

                }

                // Closes the dialog on every tap, whether or not a case matched.
                dismiss();
            }
        });

        sv.setQueryHint("Pretraži...");
        sv.onActionViewExpanded();

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // The adapter filters the list on each text change. Returning false keeps the
                // SearchView's default behaviour.
                lst.getFilter().filter(newText);

                return false;
            }
        });

        //Return view
        return view;
    }

}

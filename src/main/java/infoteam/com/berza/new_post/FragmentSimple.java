/*
 * Presents a searchable, untitled dialog list of mSimple entries from the "listSimple" argument,
 * displayed through AdapterSimpleList, and hands the tapped row to the host. There is no "type"
 * argument, so every tap goes to PrijaviProblem.onUserSelect, and only that activity can host the
 * dialog without a ClassCastException. Each keystroke in the search field refilters the adapter,
 * and each tap dismisses the dialog.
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
import infoteam.com.berza.adapters.AdapterSimpleList;
import infoteam.com.berza.menu_settings.PrijaviProblem;
import infoteam.com.berza.model.mSimple;

import java.util.ArrayList;

public class FragmentSimple extends DialogFragment {

    ListView lv;
    SearchView sv;
    private Context ctx;

    ArrayList<mSimple> list;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window resizes when the keyboard opens, so the list remains visible beneath the
        // search field.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //Get the Root View
        View view = inflater.inflate(R.layout.dialog_chose_artical, null);

        Bundle args = getArguments();

        // getArguments() must be set with the list under "listSimple". The cast to
        // ArrayList<mSimple> is unchecked.
        list = (ArrayList<mSimple>) args.getSerializable("listSimple");

        lv = (ListView) view.findViewById(R.id.listView1);

        sv = (SearchView) view.findViewById(R.id.searchView1);

        final AdapterSimpleList lst = new AdapterSimpleList(getActivity(), list);
        lv.setAdapter(lst);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long rowId){

                // The tapped row view is searched for its id and name text views, so the values
                // reflect the row as displayed after any filtering.
                ViewGroup vg=(ViewGroup) view;

                TextView txt = (TextView) vg.findViewById(R.id.id_item);

                TextView txtNaziv = (TextView) vg.findViewById(R.id.txtitem);

                // The host callback below takes id first and name second.
                String id = txt.getText().toString();
                String name = txtNaziv.getText().toString();

                ((PrijaviProblem)getActivity()).onUserSelect(id, name);

                // Runs after the callback, so the host has stored the selection before the dialog
                // closes.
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

                // Every text change, including clearing the field, is passed to the adapter's
                // filter. Returning false keeps the SearchView's default handling.
                lst.getFilter().filter(newText);

                return false;
            }
        });

        //Return view
        return view;
    }

}

/*
 * Lets the user pick one entry from a searchable, untitled dialog list of mSimple items read from
 * the "article_opis" argument. The entry's name and id go to the host's onUserSelectValue_opis
 * method. The "type" argument decides whether the host is treated as DodajOglasActivity, AddPost
 * or AddRealizationActivity. Every text change in the search field refilters the adapter, and
 * every tap on a row ends by dismissing the dialog.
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

public class FragmentArtikliOpis extends DialogFragment {

    ListView lv;
    SearchView sv;
    private Context ctx;

    ArrayList<mSimple> article;

    String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window resizes when the soft keyboard appears, so the list stays usable under the
        // search field while typing.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //Get the Root View
        View view = inflater.inflate(R.layout.dialog_chose_artical, null);

        Bundle args = getArguments();
        // The arguments must be set before the dialog is shown, and the list must be stored under
        // "article_opis". If the key is missing, the adapter receives null.
        article = (ArrayList<mSimple>) args.getSerializable("article_opis");

        type = args.getString("type");
        lv = (ListView) view.findViewById(R.id.listView1);

        sv = (SearchView) view.findViewById(R.id.searchView1);

        final AdapterArticalList lst = new AdapterArticalList(getActivity(), article);
        lv.setAdapter(lst);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long rowId){

                // Values come from the tapped row's text views rather than from article by
                // position, so they match what the user saw in the current filtered list.
                ViewGroup vg=(ViewGroup) view;

                TextView txt = (TextView) vg.findViewById(R.id.id_item);

                TextView txtNaziv = (TextView) vg.findViewById(R.id.txtitem);

                String id = txt.getText().toString();
                String name = txtNaziv.getText().toString();

                // type must be non-null for the String switch. Only "dodaj_oglas", "add_post" and
                // "add_realization" call back; any other type just dismisses. The host must match the case's class.
                switch (type){

                    case "dodaj_oglas":
                        ((DodajOglasActivity)getActivity()).onUserSelectValue_opis(name, id);
                        break;

                    case "add_post":
                        ((AddPost)getActivity()).onUserSelectValue_opis(name, id);
                        break;

                    case "add_realization":
                        ((AddRealizationActivity)getActivity()).onUserSelectValue_opis(name, id);
                        break;
                }

                // Dismisses after the switch on every tap, so the host callback, if any, has
                // already received name and id by the time the dialog closes.
                dismiss();
            }
        });

        sv.setQueryHint("Pretraži...");
        // Expands the search view immediately so the text field is shown open rather than
        // collapsed to an icon.
        sv.onActionViewExpanded();

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Filtering is delegated to the adapter on every change, including an empty
                // string. Returning false leaves the SearchView's default handling in place.
                lst.getFilter().filter(newText);

                return false;
            }
        });

        //Return view
        return view;
    }

}

/*
 * Shows a list of mSimple items as checkboxes and keeps the ticked ones in selectedCities,
 * starting from a comma-separated string of preselected ids. Callers read the choice back as a
 * string of ids or of names, and the filter narrows the shown rows by name. Ticks live in
 * selectedCities rather than in the row views, so they survive filtering and row rebuilds.
 */
package infoteam.com.berza.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mSimple;

import java.util.ArrayList;

public class chkListAdapter extends BaseAdapter implements Filterable {
    public Activity context;
    /**
     * Ticked items in tick order; the constructor fills it from defaultChecked and the checkbox
     * listener adds and removes entries.
     */
    public ArrayList<mSimple> selectedCities;
    public ArrayList<mSimple> resources;
    public ArrayList<mSimple> mOriginalValues;
    /**
     * Preselected ids from the constructor argument, split on commas.
     */
    public String defaultChecked[];
    public LayoutInflater inflater;
    Function function;

    public chkListAdapter(Activity context, ArrayList<mSimple> resources, String defaultChecked) {
        function = new Function(this.context);
        selectedCities = new ArrayList<>();
        this.context = context;
        this.resources = resources;
        this.defaultChecked = defaultChecked.split(",");

        // An item is preselected when its id equals one of the ids exactly. For example, "3,7"
        // ticks ids 3 and 7, but "3, 7" ticks only 3 because " 7" keeps its space; a repeated id
        // adds the item twice.
        for (mSimple s : resources) {
            if (defaultChecked.split(",").length > 0) {
                for (String id : this.defaultChecked) {
                    if (s.getId().equals(id)) {
                        selectedCities.add(s);
                    }
                }
            }
        }


        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    /**
     * Unticks everything in the model only; rows already drawn keep their boxes until they are
     * redrawn.
     */
    public void clear() {
        selectedCities.clear();
    }

    @Override
    public Object getItem(int position) {
        return resources.get(position);
    }

    public String getID(int position) {
        return resources.get(position).getId();
    }

    /**
     * Joins the ticked ids with commas in tick order: ticking 3 then 7 gives "3,7", and nothing
     * ticked gives "".
     */
    public String getSelectedIDs() {
        String ids = "";
        // Its checking Selected City List is empty or not.
        for (final mSimple s : selectedCities) {


            if (selectedCities.size() > 0 && selectedCities != null) // I think selectedCities != null is unnecessary line.
            {
                // Here checking for coma appending.
                if (!ids.equals("")) {
                    ids += ",";
                }

                ids += s.getId();
            }
        }

        return ids;
    }

    /**
     * Same join over names with ", " between them, e.g. "A, B"; nothing ticked gives "".
     */
    public String getSelectedValues() {
        String names = "";
        // Its checking Selected City List is empty or not.
        for (final mSimple s : selectedCities) {


            if (selectedCities.size() > 0 && selectedCities != null) // I think selectedCities != null is unnecessary line.
            {
                // Here checking for coma appending.
                if (!names.equals("")) {
                    names += ", ";
                }

                names += s.getName();
            }
        }

        return names;
    }


    /**
     * Linear search by id, so each row drawn costs one pass over the ticked list.
     */
    public boolean isSelected(String id) {
        boolean found = false;

        if (selectedCities != null) {
            for (int counter = 0; counter < selectedCities.size(); counter++)
                if (selectedCities.get(counter).getId().equals(id))
                    found = true;


        }

        return found;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // A fresh row is made on each call, using the Activity's inflater.
        View listView = context.getLayoutInflater().inflate(R.layout.custom_textview, parent, false);

        final mSimple city = resources.get(position);

        final CheckBox checkBox1 = (CheckBox) listView.findViewById(R.id.checkBox1);

        checkBox1.setText(city.getName());
        checkBox1.setTypeface(null, Typeface.NORMAL);

        // Checked state and grey background come from selectedCities; the box is set before its
        // listener is attached, so this does not add the item again.
        if (isSelected(city.getId())) {
            checkBox1.setBackgroundColor(Color.GRAY);
            checkBox1.setChecked(true);
        }

        // Upon selecting a checkBox.
        checkBox1.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                selectedCities.add(city);
                checkBox1.setBackgroundColor(Color.GRAY);

            } else {

                // Removes every entry with this id, including duplicates.
                for (int i = 0; i < selectedCities.size(); i++) {

                    if (selectedCities.get(i).getId().equals(city.getId())) {

                        try {
                            // After a removal the next entry shifts into index i, so stepping i
                            // back makes the loop check it too. For example, with ids [5,5],
                            // removing index 0 moves the second 5 to index 0, and it gets removed
                            // on the next pass.
                            selectedCities.remove(i);
                            checkBox1.setBackgroundColor(Color.WHITE);
                            i--; // VAZNO: Da ispraviim promijenivu i kada dodju do kraja iz forUpit nemoze u petlju. Mora se smanjiti za 1 i vratitit PETLJU U INI POLOJAJ UP ZA NARrednu vrijednost.
                        } catch (Exception ex) {
                            System.out.println("Catch: - removing selected city");
                            System.out.println(ex.getMessage());
                        }

                    }
                }

            }
        });

        return listView;
    }

    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread and replaces the shown rows with the result list.
                resources = (ArrayList<mSimple>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                ArrayList<mSimple> FilteredArrList = new ArrayList<mSimple>();

                // Taken only on the first filter run; every later query searches this snapshot.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<mSimple>(resources); // saves the original data in mOriginalValues
                }

                /********
                 *
                 *  If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
                 *  else does the Filtering and returns FilteredArrList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    constraint = constraint.toString().toUpperCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        mSimple data = mOriginalValues.get(i);

                        String mat_name = function.strNormalizatio(data.getName().toUpperCase());
                        String what_user_searched = function.strNormalizatio(constraint.toString().toUpperCase());

                        // The name and query are uppercased and passed through
                        // Function.strNormalizatio, then matched by substring, so a query of "ab"
                        // is searched as "AB".
                        if (mat_name.toUpperCase().contains(what_user_searched)) {
                            FilteredArrList.add(data);
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }
}

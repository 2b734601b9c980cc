/*
 * Shows mCity rows (id and title) in a list view using the same item layout as the other search
 * lists, and filters them by title. The list passed to the constructor is kept in
 * mStringFilterList as the full source, while beanList holds whatever is currently shown.
 * getCount, getItem and getView read only beanList. CustomFilter.performFiltering builds copies of
 * the matching cities from the full source, and publishResults replaces beanList with them and
 * triggers a redraw.
 */
package infoteam.com.berza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mCity;

import java.util.ArrayList;

public class AdapterCityList extends BaseAdapter implements Filterable {
    Context context;
    /**
     * The displayed rows. After a filter this holds the new result list, so getItem(i) returns the
     * i-th match, not the i-th city passed in.
     */
    private ArrayList<mCity> beanList;
    Function function = new Function(context);
    //for filter
    ArrayList<mCity> mStringFilterList;
    private LayoutInflater inflater = null;
    CustomFilter filter;

    public AdapterCityList(Context context, ArrayList<mCity> beanList) {
        this.context = context;
        this.beanList = beanList;
        // Both fields point at the same list initially. Only beanList is ever reassigned, so
        // mStringFilterList stays the complete set that every query searches.
        mStringFilterList = beanList;
    }


    @Override
    public long getItemId(int i) {
        // The position is returned as the id, so ids are not stable across filtering.
        return i;
    }

    @Override
    public Object getItem(int i) {
        return this.beanList.get(i);
    }

    @Override
    public int getCount() {
        return this.beanList.size();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (inflater == null) {
            // The inflater is looked up once on first use and kept for later binds.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }
        if (view == null) {
            // A fresh row is inflated only when there is no recycled view. Otherwise the old view
            // is reused and its text overwritten.
            view = inflater.inflate(R.layout.item_search_list, null);
        }

        final mCity m = beanList.get(i);


        TextView id = (TextView) view.findViewById(R.id.id_item);
        TextView name = (TextView) view.findViewById(R.id.txtitem);


        id.setText(m.getId());
        // The title is set as plain text. Unlike the article list, it is not parsed as HTML.
        name.setText(m.getTitle());


        return view;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CustomFilter();
        }
        return filter;
    }

    class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query goes to the else branch, which publishes the untouched full
            // list.
            if (constraint != null && constraint.length() > 0) {
                //STORE FILTERED ITEMS
                ArrayList<mCity> filters = new ArrayList<>();

                //ITERATE THROUGH THE LIST
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    //COMPARE NORMALIZED UPPERCASE TEXT
                    String naziv = function.strNormalizatio(mStringFilterList.get(i).getTitle().toUpperCase());
                    // Both title and query are uppercased and normalized the same way before the
                    // substring test, so "bel" matches a title whose uppercase form contains
                    // "BEL".
                    String find = function.strNormalizatio(constraint.toString().toUpperCase());
                    if (naziv.contains(find)) {
                        //ADD A COPY TO FILTERED ITEMS
                        mCity m = new mCity(mStringFilterList.get(i).getId(),
                                mStringFilterList.get(i).getTitle());
                        // A new mCity with the same id and title is added, so filtered rows are
                        // separate objects from those in the full list.
                        filters.add(m);
                    }
                }

                results.count = filters.size();
                results.values = filters;
            } else {
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;

            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This runs on the main thread after performFiltering. The result list becomes the
            // displayed list, and notifyDataSetChanged makes the view re-query getCount and
            // getView.
            beanList = (ArrayList<mCity>) results.values;
            notifyDataSetChanged();
        }
    }


}

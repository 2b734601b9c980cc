/*
 * Shows a list of mCountry items (id and name) and narrows it with a case-insensitive substring
 * search on the name. The constructor stores the given list twice. beanList is what getCount,
 * getItem and getView read, while mStringFilterList keeps the full list that CustomFilter
 * searches. Each filter run builds a new list and publishResults swaps it into beanList, so the
 * full list is never changed and an empty query brings it back.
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
import infoteam.com.berza.model.mCountry;

import java.util.ArrayList;

public class AdapterStateList extends BaseAdapter implements Filterable {

    /**
     * Rows currently shown; each filter result replaces this list.
     */
    private ArrayList<mCountry> beanList;
    private LayoutInflater inflater;
    CustomFilter filter;
    /**
     * Full list to search. It stays the list passed to the constructor because publishResults only
     * reassigns beanList.
     */
    ArrayList<mCountry> mStringFilterList;
    Context context;
    Function function;

    public AdapterStateList(Context context, ArrayList<mCountry> beanList) {
        function = new Function(this.context);
        this.context = context;
        this.beanList = beanList;
        mStringFilterList = beanList;
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int index) {
        return beanList.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The id is the row's position in the current, possibly filtered, list, so the same item
        // can have a different id before and after filtering.
        return index;
    }

    @Override
    public View getView(int index, View convert_view, ViewGroup viewgroup) {

        View view = convert_view;

        // Fetched once on first use and kept for all later rows.
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row is reused as it is and only a missing row is inflated; both then get
        // their two text fields overwritten below.
        if (convert_view == null) {
            view = inflater.inflate(R.layout.item_search_list, null);

            //the inflate(int resource, ViewGroup root, boolean attachToRoot) method has the following parts
            //resource: The resource identifier of the desired layout.
            //root: This is the ViewGroup into which the inflated hierarchy is attached
            //attachToRoot: It is recommended to always pass in false as the third argument,
            // since the system already takes care of attaching the inflated hierarchy into the root ViewGroup (in this case, the root being the list).
        }

        mCountry _country = beanList.get(index);

        TextView _textId = (TextView) view.findViewById(R.id.id_item);
        TextView textview = (TextView) view.findViewById(R.id.txtitem);

        _textId.setText(_country.getId());
        textview.setText(_country.getName());


        return view;
    }

    @Override
    public Filter getFilter() {

        // Created on the first request and reused, so every call returns the same filter.
        if (filter == null) {
            filter = new CustomFilter();
        }

        return filter;

    }

    class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filter_results = new FilterResults();

            // A null or empty query returns the full list unchanged.
            if (constraint != null && constraint.length() > 0) {

                ArrayList<mCountry> filterList = new ArrayList<mCountry>();

                for (int i = 0; i < mStringFilterList.size(); i++) {

                    // Both the name and the query are uppercased and passed through
                    // Function.strNormalizatio before a plain contains check, so "bos" and "BOS"
                    // give the same result.
                    String mat_name = function.strNormalizatio(mStringFilterList.get(i).getName().toUpperCase());
                    String what_user_searched = function.strNormalizatio(constraint.toString().toUpperCase());

                    if (mat_name.contains(what_user_searched)) {
                        filterList.add(mStringFilterList.get(i));

                    }
                }

                filter_results.count = filterList.size();
                filter_results.values = filterList;

            } else {

                filter_results.count = mStringFilterList.size();
                filter_results.values = mStringFilterList;

            }

            return filter_results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Runs on the UI thread; swapping the list and notifying redraws the rows from the new
            // result.
            beanList = (ArrayList<mCountry>) results.values;
            notifyDataSetChanged();

        }
    }

}

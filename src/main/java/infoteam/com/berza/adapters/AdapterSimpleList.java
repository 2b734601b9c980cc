/*
 * Shows simple id and name pairs in a searchable list and filters them by name. getView binds from
 * beanList, which the filter replaces with its result, while every search runs over
 * mStringFilterList, the list passed to the constructor. Narrowing or widening the query therefore
 * always starts again from the full set.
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
import infoteam.com.berza.model.mSimple;

import java.util.ArrayList;

public class AdapterSimpleList extends BaseAdapter implements Filterable {

    Context context;
    CustomFilter filter;
    Function function;
    private LayoutInflater inflater;

    private ArrayList<mSimple> beanList;
    ArrayList<mSimple> mStringFilterList;

    public AdapterSimpleList(Context context, ArrayList<mSimple> List) {
        function = new Function(this.context);
        this.context = context;
        this.beanList = List;
        this.mStringFilterList = List;
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int i) {
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row is reused when given; both text views are set on each bind so no earlier
        // values remain.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_search_list, null);


        mSimple current = beanList.get(i);
        TextView id_item = convertView.findViewById(R.id.id_item);
        TextView txtitem = convertView.findViewById(R.id.txtitem);

        id_item.setText(current.getId());
        txtitem.setText(current.getName());
        return convertView;
    }


    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards.
        if (filter == null)
            filter = new CustomFilter();

        return filter;
    }

    class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // Example: typing "ab" keeps every item whose normalized, upper-cased name contains
            // the normalized "AB", in the original list order.
            if (constraint != null && constraint.length() > 0) {

                ArrayList<mSimple> filterList = new ArrayList<mSimple>();

                for(int i = 0; i < mStringFilterList.size(); i++) {
                    String naziv = function.strNormalizatio(mStringFilterList.get(i).getName().toUpperCase());
                    String find = function.strNormalizatio(constraint.toString().toUpperCase());

                    if(naziv.contains(find)) {
                        filterList.add(mStringFilterList.get(i));
                    }
                }

                results.count = filterList.size();
                results.values = filterList;

            } else {
                // A null or empty constraint returns the original list object itself, so the
                // display shows every item again.
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The unchecked cast holds because performFiltering only stores an ArrayList of
            // mSimple in values.
            beanList = (ArrayList<mSimple>) results.values;

            notifyDataSetChanged();
        }
    }
}

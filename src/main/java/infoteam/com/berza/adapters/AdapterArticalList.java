/*
 * Shows mSimple rows (an id and a name rendered as HTML) in a list view and narrows them by a text
 * query. The constructor stores the given list both as the full source (mStringFilterList) and as
 * the displayed list (beanList). getCount, getItem and getView read only beanList. CustomFilter
 * builds its matches from the full source, and publishResults swaps them into beanList before
 * notifying the view, so each query starts again from the full list rather than from the last
 * result.
 */
package infoteam.com.berza.adapters;

import android.content.Context;
import android.text.Html;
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

public class AdapterArticalList extends BaseAdapter implements Filterable {
    Context context;
    /**
     * Rows currently shown. Each filter result replaces this list, so positions index into the
     * filtered rows, not the original list.
     */
    private ArrayList<mSimple> beanList;
    Function function = new Function(context);
    //for filter
    ArrayList<mSimple> mStringFilterList;
    private LayoutInflater inflater = null;
    CustomFilter filter;

    public AdapterArticalList(Context context, ArrayList<mSimple> beanList) {
        this.context = context;
        this.beanList = beanList;
        // Both fields start as the same list. Filtering builds new lists and never writes into
        // this one, so it keeps every row, and an empty query restores it.
        mStringFilterList = beanList;
    }


    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so a row's id changes when filtering changes which rows
        // come before it.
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
            // The inflater is fetched on the first bind and reused for every later row.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }
        if (view == null) {
            // Inflate only when no recycled view is offered. A recycled row keeps its layout and
            // just gets new text below.
            view = inflater.inflate(R.layout.item_search_list, null);
        }

        final mSimple m = beanList.get(i);


        TextView id = view.findViewById(R.id.id_item);
        TextView name = view.findViewById(R.id.txtitem);


        id.setText(m.getId());
        // The name is parsed as HTML, so markup in it is rendered rather than shown literally.
        name.setText(Html.fromHtml(m.getName()));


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
            // A null or empty query takes the else branch and republishes the full list.
            if (constraint != null && constraint.length() > 0) {
                //STORE FILTERED ITEMS
                ArrayList<mSimple> filters = new ArrayList<>();

                //ITERATE THROUGH THE LIST
                for (int i = 0; i < mStringFilterList.size(); i++) {
                    //COMPARE NORMALIZED UPPERCASE TEXT
                    String naziv = function.strNormalizatio(mStringFilterList.get(i).getName().toUpperCase());
                    // The name and the query are uppercased and passed through the same
                    // strNormalizatio call, then compared as a substring. For example, the query
                    // "ab" and the name "Cabbage" become "AB" and "CABBAGE" before normalizing,
                    // and the row matches if the normalized name still contains the normalized
                    // query.
                    String find = function.strNormalizatio(constraint.toString().toUpperCase());
                    if (naziv.contains(find)) {
                        //ADD A COPY TO FILTERED ITEMS
                        mSimple m = new mSimple(mStringFilterList.get(i).getId(),
                                mStringFilterList.get(i).getName());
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
            // Android's Filter runs performFiltering off the main thread and this method on it.
            // Swapping beanList and then notifying makes the list redraw with the new rows.
            beanList = (ArrayList<mSimple>) results.values;
            notifyDataSetChanged();
        }
    }


}

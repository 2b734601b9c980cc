/*
 * Binds realization entries to reusable rows showing category, item, min and max price, quantity
 * and pounder, followed by one nested sub-row per mRealizationArticles with quantity, price and
 * cities. A cached CustomFilter narrows the rows by category or item text. It searches
 * mStringFilterList, the list given to the constructor, and publishes the matches into beanList,
 * which getCount, getItem and getView read.
 */
package infoteam.com.berza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import infoteam.com.berza.Function;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mRealization;
import infoteam.com.berza.model.mRealizationArticles;

import java.util.ArrayList;

public class AdapterListRealization extends BaseAdapter implements Filterable {
    Context context;
    /**
     * beanList is the list shown and mStringFilterList keeps the constructor's list for filtering.
     * Both start as the same list object, so a change made through one is seen through the other
     * until a filter result replaces beanList.
     */
    ArrayList<mRealization> beanList, mStringFilterList;
    /**
     * Created on the first getFilter call and reused afterwards.
     */
    CustomFilter filter;
    String date;
    /**
     * Used only to run strNormalizatio on the filter texts.
     */
    Function function;
    private LayoutInflater inflater;

    public AdapterListRealization(Context context, ArrayList<mRealization> beanList) {
        function = new Function(this.context);
        this.context = context;
        this.beanList = beanList;
        this.date = date;
        mStringFilterList = beanList;
    }

    /**
     * Follows beanList, so after filtering it counts matches only.
     */
    public int getCount() {
        return beanList.size();
    }

    /**
     * Returns the entry from the current, possibly filtered, list.
     */
    public Object getItem(int i) {
        return beanList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * The inflater is fetched from the system service once and kept. A recycled view is reused for
     * the row itself, while its nested article rows are rebuilt on each call.
     */
    public View getView(int index, View view, ViewGroup parent) {
        if (inflater == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (view == null) {
            // Inflated without a parent, so layout parameters on the XML root are not applied.
            view = inflater.inflate(R.layout.realizacija_listview_layout, null);
        }
        mRealization bean = beanList.get(index);

        TextView tvArtikal = (TextView) view.findViewById(R.id.artikal);
        TextView tvArtikalOpis = (TextView) view.findViewById(R.id.artikalOpis);
        TextView tvCenaMin = (TextView) view.findViewById(R.id.minPrice);
        TextView tvCenaMax = (TextView) view.findViewById(R.id.maxPrice);
        TextView tvKolicina = (TextView) view.findViewById(R.id.kolicina);
        TextView tvPonder = (TextView) view.findViewById(R.id.ponder);
        LinearLayout layoutProducts = (LinearLayout) view.findViewById(R.id.layout_articles);

        tvArtikal.setText(bean.getCategory());
        tvArtikalOpis.setText(bean.getItem());
        tvCenaMin.setText(bean.getMin_price());
        tvCenaMax.setText(bean.getMax_price());
        tvKolicina.setText(bean.getQuantity());
        tvPonder.setText(bean.getPounder());

        // A recycled row still holds the articles of the entry it showed before.
        layoutProducts.removeAllViews();
        // One sub-row is added per article, in list order. An entry with three articles gets three
        // sub-rows, and an empty list leaves the section empty.
        for (mRealizationArticles article : bean.getList()) {
            View lview = inflater.inflate(R.layout.layout_realization_articles, null);

            TextView quantity = (TextView) lview.findViewById(R.id.quantity);
            TextView price = (TextView) lview.findViewById(R.id.price);
            TextView cities = (TextView) lview.findViewById(R.id.cities);

            quantity.setText(article.getQuantity());
            price.setText(article.getPrice());
            cities.setText(article.getCities());

            layoutProducts.addView(lview);
        }

        return view;
    }

    /**
     * Creates the CustomFilter on the first call and returns that same instance afterwards.
     */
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
            // A null or empty constraint returns the full unfiltered list.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<mRealization> filters = new ArrayList<mRealization>();
                //get specific items
                for (int i = 0; i < mStringFilterList.size(); i++) {

                    String category = function.strNormalizatio(mStringFilterList.get(i).getCategory().toUpperCase());
                    String subcategory = function.strNormalizatio(mStringFilterList.get(i).getItem().toUpperCase());
                    // The constraint is upper-cased and passed through strNormalizatio the same
                    // way as the entry texts, so matching is a substring test on those forms.
                    String cons = function.strNormalizatio(constraint.toString().toUpperCase());

                    // The category is tested first and the item only when that test fails, so an
                    // entry matching both is added once; entries keep their original order.
                    if (category.contains(cons)) {
                        filters.add(mStringFilterList.get(i));
                    } else if (subcategory.contains(cons)) {
                        filters.add(mStringFilterList.get(i));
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
            // The shown list becomes the result list; for an empty constraint this is
            // mStringFilterList itself.
            beanList = (ArrayList<mRealization>) results.values;
            notifyDataSetChanged();
        }
    }
}

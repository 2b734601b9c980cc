/*
 * Shows mKcSrbija rows in a list view, each with names, payment option, extra text, quantity,
 * price and ponder value, and searches them by name or description. Tapping a row opens
 * PriceStatistics with page "kretanje_cena", the stored date, and that row's names and ids. The
 * constructor's list is kept as the full source for filtering. publishResults swaps the matches
 * into beanList, which getCount, getItem and getView read.
 */
package infoteam.com.berza.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import infoteam.com.berza.Function;
import infoteam.com.berza.PriceStatistics;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mKcSrbija;

import java.util.ArrayList;

public class AdapterKcSrbija extends BaseAdapter implements Filterable {
    Context context;
    private ArrayList<mKcSrbija > beanList;
    Function function = new Function(context);

    //for filter
    ArrayList<mKcSrbija> mStringFilterList;
    private LayoutInflater inflater = null;
    CustomFilter filter;
    /**
     * Set once in the constructor and forwarded unchanged on every row click.
     */
    String date;



    public AdapterKcSrbija(Context context, ArrayList<mKcSrbija> beanList, String date) {
        this.context = context;
        this.beanList = beanList;
        // Both references start on the same list. Filtering only reassigns beanList, so
        // mStringFilterList always holds every row supplied here.
        mStringFilterList = beanList;
        this.date = date;
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so the same item gets a different id once filtering
        // shifts it.
        return position;
    }

    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        if (convertView == null) {
            // A new row view is inflated only when the list has none to recycle. Otherwise the
            // recycled one is rebound below.
            convertView = inflater.inflate(R.layout.kretanjecena_listview_layout, null);
        }

        final mKcSrbija m = beanList.get(position);

        // Change color of rows
        if (position % 2 == 0) {
            // Alternating backgrounds by position: even rows get background_main and odd rows get
            // white. Both are set because a recycled view keeps its old colour.
            convertView.setBackground(ContextCompat.getDrawable(context, R.color.background_main));
        } else {
            convertView.setBackground(ContextCompat.getDrawable(context, R.color.white));
        }

        TextView artikalNaziv = convertView.findViewById(R.id.artikalNaziv);
        TextView artikalOpis = convertView.findViewById(R.id.artikalOpis);
        TextView payment_option = convertView.findViewById(R.id.payment_option);
        TextView dodatak = convertView.findViewById(R.id.dodatak);
        TextView kolicina = convertView.findViewById(R.id.kolicina);
        TextView ponudjenaCena = convertView.findViewById(R.id.ponudjenaCena);
        TextView ponudjenaPonder = convertView.findViewById(R.id.ponudjenaPonder);

        artikalNaziv.setText(m.getArtikalNaziv());
        artikalOpis.setText(m.getArtikalOpis());

        payment_option.setText(m.getPayment_option());
        // An empty payment option hides its view. Resetting it to VISIBLE otherwise matters for
        // recycled views hidden by an earlier row.
        if (m.getPayment_option().equals("")){
            payment_option.setVisibility(View.GONE);
        } else {
            payment_option.setVisibility(View.VISIBLE);
        }

        dodatak.setText(m.getDodatak());
        // The extra text follows the same rule: GONE when empty, VISIBLE otherwise.
        if (m.getDodatak().equals("")){
            dodatak.setVisibility(View.GONE);
        } else {
            dodatak.setVisibility(View.VISIBLE);
        }

        kolicina.setText(m.getKolicina());

        ponudjenaCena.setText(m.getCena());
        ponudjenaPonder.setText(m.getPonder());

        // The whole row is clickable. The listener is replaced on each bind and captures this
        // row's m, so the intent carries the item at this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PriceStatistics.class);
                intent.putExtra("date", date);
                intent.putExtra("page", "kretanje_cena");
                intent.putExtra("article", m.getArtikalNaziv());
                intent.putExtra("sub_article", m.getArtikalOpis());
                intent.putExtra("id_article", m.getArtikalID());
                intent.putExtra("id_sub_article", m.getArtikalOpisID());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null){
            filter = new CustomFilter();
        }
        return filter;
    }
    //inner class
    class CustomFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            //check constraint validity
            if (constraint != null && constraint.length() > 0){
                //compare in uppercase to avoid case sensitivity
                ArrayList<mKcSrbija> filters = new ArrayList<>();

                for (int i=0; i< mStringFilterList.size(); i++){
                    String artikal = function.strNormalizatio(mStringFilterList.get(i).getArtikalNaziv().toUpperCase());
                    String podartikal = function.strNormalizatio(mStringFilterList.get(i).getArtikalOpis().toUpperCase());
                    // The query is normalized once per row, in the same way as the name and
                    // description, before the case-insensitive substring tests.
                    String find = function.strNormalizatio(constraint.toString().toUpperCase());
                    // A name match adds the row and skips the description test. A row is added
                    // only on a description match when the name does not match, so no row appears
                    // twice.
                    if (artikal.contains(find)){
                        // Matches are the same objects held in the full list, not copies.
                        filters.add(mStringFilterList.get(i));
                    } else if (podartikal.contains(find)){
                        filters.add(mStringFilterList.get(i));
                    }
                }

                results.count = filters.size();
                results.values = filters;
            } else {
                results.count = mStringFilterList.size();
                // A null or empty query returns the full list itself, restoring every row.
                results.values = mStringFilterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread after filtering. Reassigning beanList then notifying redraws
            // the list with the matches at new positions.
            beanList = (ArrayList<mKcSrbija>) results.values;

            notifyDataSetChanged();
        }
    }
}

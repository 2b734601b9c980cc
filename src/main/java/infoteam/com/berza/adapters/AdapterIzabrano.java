/*
 * Shows mIzabrano rows in a list view, each with article and sub-article names, a price and two
 * groups of quantity and new-count fields, and lets the user search them. Each row has three
 * clickable cards. The price card opens PriceStatistics for that row's article. The other two open
 * pregledPonuda with type "1" or "2", passing the date (blanked when the adapter's position is 0),
 * the string list, and the article and sub-article ids. Filtering keeps the constructor's list as
 * the full source, collects matches from it, and swaps them into beanList, which every read uses.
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

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import infoteam.com.berza.Function;
import infoteam.com.berza.PriceStatistics;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mIzabrano;
import infoteam.com.berza.pregledPonuda;

import java.util.ArrayList;

public class AdapterIzabrano extends BaseAdapter implements Filterable {
    Context context;
    private  ArrayList<mIzabrano> beanList;
    Function function = new Function(context);

    //for filter
    ArrayList<mIzabrano> mStringFilterList;
    private LayoutInflater inflater = null;
    CustomFilter filter;
    /**
     * Passed unchanged to PriceStatistics, and to pregledPonuda only when position is not 0.
     */
    String date;
    /**
     * The empty initial list is replaced by the constructor argument. That list is forwarded as-is
     * to pregledPonuda on every card click.
     */
    ArrayList<String> list=new ArrayList<>();
    /**
     * Adapter-wide value set once in the constructor. getView's parameter of the same name shadows
     * it there, which is why the click listeners read it as AdapterIzabrano.this.position.
     */
    int position;

    public AdapterIzabrano(Context context, ArrayList<mIzabrano> beanList,String date,ArrayList<String> list,int position) {
        this.date=date;
        this.context=context;
        this.beanList=beanList;
        // beanList and mStringFilterList start as one list. Only beanList is reassigned by
        // filtering, so the other keeps every row for later searches.
        mStringFilterList=beanList;
        this.list=list;
        this.position=position;
    }


    @Override
    public int getCount() {
        return this.beanList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        if (convertView == null) {
            // Inflate only when no recycled view is offered. A recycled view still carries the
            // state of the row it last showed, which is why every setting below is applied in both
            // directions.
            convertView = inflater.inflate(R.layout.listview_layout, null);
        }

        final mIzabrano m = beanList.get(position);

        // Change color of even rows
        if (position % 2 == 0) {
            // Both branches are needed because a recycled view keeps its previous background. Even
            // positions (0, 2, 4, ...) get background_main and odd ones get white, counted in the
            // current, possibly filtered, list.
            convertView.setBackground(ContextCompat.getDrawable(context, R.color.background_main));
        } else {
            convertView.setBackground(ContextCompat.getDrawable(context, R.color.white));
        }


        TextView artikalNaziv = (TextView) convertView.findViewById(R.id.artikalNaziv);
        TextView artikalOpis = (TextView) convertView.findViewById(R.id.artikalOpis);
        TextView ponudjenaCena = (TextView) convertView.findViewById(R.id.ponudjenaCena);
        TextView ponudatext = (TextView) convertView.findViewById(R.id.ponudatext);
        TextView novihPonuda = (TextView) convertView.findViewById(R.id.novihPonuda);
        TextView ponudaKolicina = (TextView) convertView.findViewById(R.id.ponudaKolicina);
        TextView traznjatext = (TextView) convertView.findViewById(R.id.traznjatext);
        TextView novihTraznja = (TextView) convertView.findViewById(R.id.novihTaznja);
        TextView traznjaKolicina = (TextView) convertView.findViewById(R.id.traznjaKolicina);

        artikalNaziv.setText(m.getArtikal());
        artikalOpis.setText(m.getPodartikal());
        ponudjenaCena.setText(m.getCenaIspis());
        ponudaKolicina.setText(m.getPonudaKolicina());
        novihPonuda.setText(m.getNovihPonuda());
        // An empty new-count string hides the view. The else branch must set VISIBLE again so that
        // a recycled view hidden for an earlier row reappears.
        if (m.getNovihPonuda().equals("")){
            novihPonuda.setVisibility(View.GONE);
        } else {
            novihPonuda.setVisibility(View.VISIBLE);
        }
        traznjaKolicina.setText(m.getTraznjaKolicina());
        novihTraznja.setText(m.getNovihTraznja());
        // Same hide and show rule as above, applied to the second new-count field.
        if (m.getNovihTraznja().equals("")){
            novihTraznja.setVisibility(View.GONE);
        } else {
            novihTraznja.setVisibility(View.VISIBLE);
        }

        CardView card_cena = (CardView) convertView.findViewById(R.id.card_cena);
        CardView card_ponuda = (CardView) convertView.findViewById(R.id.card_ponuda);
        CardView card_traznja = (CardView) convertView.findViewById(R.id.card_traznja);

        // Listeners are set on every bind, replacing those left on a recycled view. Each captures
        // this row's m, so a click always opens the item currently shown.
        card_cena.setOnClickListener(v -> {
            Intent intent = new Intent(context, PriceStatistics.class);
            intent.putExtra("page", "izabrano");
            intent.putExtra("date", date);
            intent.putExtra("article", m.getArtikal());
            intent.putExtra("sub_article", m.getPodartikal());
            intent.putExtra("id_article", m.getArtikalID());
            intent.putExtra("id_sub_article", m.getPodartikalID());
            context.startActivity(intent);
        });

        //pregled svih ponuda/traznji
        card_ponuda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, pregledPonuda.class);
                // When the adapter-wide position is 0, an empty string is sent as the date instead
                // of the stored one.
                intent.putExtra("date", AdapterIzabrano.this.position==0 ? "": date);
                intent.putStringArrayListExtra("list", list);
                intent.putExtra("articles", m.getArtikalID());
                intent.putExtra("sub_articles",m.getPodartikalID());
                intent.putExtra("type_text", "Ponuda");
                intent.putExtra("type", "1");
                // Every card click sends filter_priority "received", whichever card was tapped.
                intent.putExtra("filter_priority","received");
                context.startActivity(intent);
            }
        });
        card_traznja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, pregledPonuda.class);
                intent.putExtra("date", AdapterIzabrano.this.position==0 ? "": date);
                intent.putStringArrayListExtra("list", list);
                intent.putExtra("articles", m.getArtikalID());
                intent.putExtra("sub_articles",m.getPodartikalID());
                intent.putExtra("type_text", "Tra\u017enja");
                // This intent matches the other card's except for type_text and type "2" instead
                // of "1".
                intent.putExtra("type", "2");
                intent.putExtra("filter_priority","received");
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
                ArrayList<mIzabrano> filters = new ArrayList<>();

                for (int i=0; i< mStringFilterList.size(); i++){
                    String artikal = function.strNormalizatio(mStringFilterList.get(i).getArtikal().toUpperCase());
                    String podartikal = function.strNormalizatio(mStringFilterList.get(i).getPodartikal().toUpperCase());
                    // The query is uppercased and normalized inside the loop, once per row, the
                    // same way as both names, so the comparisons are case-insensitive substring
                    // tests.
                    String find = function.strNormalizatio(constraint.toString().toUpperCase());
                    // If the article matches, the else-if skips the sub-article test, so a row
                    // matching on both names is still added only once.
                    if (artikal.contains(find)){
                        // The original object from the full list is added, not a copy, so the
                        // filtered list shares its items with the source.
                        filters.add(mStringFilterList.get(i));
                    } else if (podartikal.contains(find)){
                        filters.add(mStringFilterList.get(i));
                    }
                }

                results.count = filters.size();
                results.values = filters;
            } else {
                // A null or empty query republishes the full list, undoing any earlier narrowing.
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread after performFiltering. Replacing beanList and notifying
            // redraws the list, and row colours follow the new positions.
            beanList = (ArrayList<mIzabrano>) results.values;

            notifyDataSetChanged();
        }
    }
}

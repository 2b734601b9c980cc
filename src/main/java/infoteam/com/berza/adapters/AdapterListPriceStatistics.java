/*
 * Binds mKretanjeCena entries to reusable list rows with alternating colours. Each row shows
 * article, sub-article, payment option, date, an optional description, price, quantity and the
 * getPonder value.
 */
package infoteam.com.berza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import infoteam.com.berza.R;
import infoteam.com.berza.model.mKretanjeCena;

import java.util.ArrayList;

public class AdapterListPriceStatistics extends ArrayAdapter<mKretanjeCena> {

    /**
     * Used to resolve the row background drawables.
     */
    Context context;

    public AdapterListPriceStatistics(Context context, ArrayList<mKretanjeCena> items) {
        super(context, 0, items);
        this.context=context;

    }

    /**
     * Reuses convertView when one is given, so each bind must set every text, visibility and
     * background again, or a recycled row would keep the previous entry's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        mKretanjeCena current = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.kretanjecena_listview_layout, parent, false);
        }

        // Alternate the row background
        if (position % 2 == 0) convertView.setBackground(ContextCompat.getDrawable(context, R.color.background_main));
        else convertView.setBackground(ContextCompat.getDrawable(context, R.color.white));

        // Lookup view for data population
        TextView tv_artikal = (TextView) convertView.findViewById(R.id.artikalNaziv);
        TextView tv_artikalOpis = (TextView) convertView.findViewById(R.id.artikalOpis);
        TextView tv_payment_option = (TextView) convertView.findViewById(R.id.payment_option);
        TextView tv_date = (TextView) convertView.findViewById(R.id.date);
        TextView tv_dodatak = (TextView) convertView.findViewById(R.id.dodatak);
        TextView tv_ponudjenaCena = (TextView) convertView.findViewById(R.id.ponudjenaCena);
        TextView tv_kolicina = (TextView) convertView.findViewById(R.id.kolicina);
        TextView tv_ponudjenaPonder = (TextView) convertView.findViewById(R.id.ponudjenaPonder);


        // Made visible on every bind, so a reused row never carries a different date visibility.
        tv_date.setVisibility(View.VISIBLE);
        // Populate the data into the template view using the data object
        tv_artikal.setText(current.getArticle());
        tv_artikalOpis.setText(current.getSub_article());
        tv_payment_option.setText(current.getPayment_option());
        // Hidden when the payment option is empty; a null value would make equals throw.
        tv_payment_option.setVisibility(current.getPayment_option().equals("") ?View.GONE : View.VISIBLE);
        tv_date.setText(current.getDate());
        // The description row is shown only for a non-empty description; visibility is set in both
        // cases because rows are reused.
        tv_dodatak.setVisibility(current.getDescription().equals("") ?View.GONE : View.VISIBLE);
        tv_dodatak.setText(current.getDescription());
        tv_ponudjenaCena.setText(current.getPrice());
        tv_kolicina.setText(current.getQuantity());
        tv_ponudjenaPonder.setText(current.getPonder());

        // Return the completed view to render on screen
        return convertView;
    }

}

/*
 * Lists offer or demand posts with alternating row backgrounds, per-row call and sms buttons and a
 * link to the posting company's other posts, and filters them by article or sub-article text. The
 * demo_view setting is read once in the constructor and passed to every BottomDialogContact opened
 * from a row. The filter searches mStringFilterList, the list given to the constructor, and
 * replaces beanList, which the count, item and view methods all read.
 */
package infoteam.com.berza.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import infoteam.com.berza.BottomDialogContact;
import infoteam.com.berza.Function;
import infoteam.com.berza.IO;
import infoteam.com.berza.R;
import infoteam.com.berza.companyDataOthersPostsData;
import infoteam.com.berza.model.mPonudaTraznja;

import java.util.ArrayList;

public class AdapterPonuda extends BaseAdapter implements Filterable {

    Context context;
    CustomFilter filter;
    Function function;
    private LayoutInflater inflater;

    private IO io = new IO();
    private boolean demo_view = false;

    /**
     * beanList is what is displayed and changes with each filter result; mStringFilterList keeps
     * the constructor's list as the search source.
     */
    private ArrayList<mPonudaTraznja> beanList;
    ArrayList<mPonudaTraznja> mStringFilterList;

    public AdapterPonuda(Context context, ArrayList<mPonudaTraznja> PonudaTraznjaList) {
        function = new Function(this.context);
        this.context = context;
        this.beanList = PonudaTraznjaList;
        this.mStringFilterList = PonudaTraznjaList;

        demo_view = io.getSettingBool(context, "demo_view");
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

        // Rows are recycled through convertView, so every view below is set again on each bind,
        // including background and listeners, so that no previous row's state shows through.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ponudatraznja_listview_layout, null);
        }

        final mPonudaTraznja current = beanList.get(i);

        // Example: positions 0, 2 and 4 get the background_main colour and 1, 3 and 5 white,
        // giving striped rows.
        if (i % 2 == 0) {
            convertView.setBackground(ContextCompat.getDrawable(context, R.color.background_main));
        } else {
            convertView.setBackground(ContextCompat.getDrawable(context, R.color.white));
        }

        TextView artikalNaziv = convertView.findViewById(R.id.artikalNaziv);
        TextView artikalOpis = convertView.findViewById(R.id.artikalOpis);
        TextView payment_option = convertView.findViewById(R.id.payment_option);
        TextView kolicina = convertView.findViewById(R.id.kolicina);
        TextView ponudjenaCena = convertView.findViewById(R.id.ponudjenaCena);
        TextView firmaNAZIV = convertView.findViewById(R.id.firmaNAZIV);
        TextView napomena = convertView.findViewById(R.id.napomena);
        TextView realizovano = convertView.findViewById(R.id.realizovano);
        TextView ponudjenaPonder = convertView.findViewById(R.id.ponudjenaPonder);
        TextView firmaID = convertView.findViewById(R.id.firmaID);
        TextView postID = convertView.findViewById(R.id.postID);
        CardView card_firma_other_posts = convertView.findViewById(R.id.card_firma_other_posts);

        artikalNaziv.setText(current.getArtikal());
        artikalOpis.setText(current.getPodartikal());
        payment_option.setText(current.getPayment_option());
        payment_option.setVisibility(current.getPayment_option().equals("") ? View.GONE : View.VISIBLE);
        kolicina.setText(current.getKolicina());
        ponudjenaCena.setText(current.getCena());
        firmaNAZIV.setText(current.getFirmaNAZIV());
        napomena.setText(current.getNapomena());

        // Only the exact value "1" shows the realized marker; anything else, including an empty
        // string, hides it.
        realizovano.setVisibility(current.getRealizovano().equals("1") ? View.VISIBLE : View.GONE);

        ponudjenaPonder.setText(current.getFcoGrad());
        firmaID.setText(current.getFirmaID());
        postID.setText(current.getPost_id());


        ImageButton call = convertView.findViewById(R.id.call);
        ImageButton sms = convertView.findViewById(R.id.sms);

        // Each listener captures current for this position and replaces whatever listener a
        // recycled view carried.
        call.setOnClickListener(view -> new BottomDialogContact(context, demo_view, "call", current));

        sms.setOnClickListener(view -> new BottomDialogContact(context, demo_view, "sms", current));


        card_firma_other_posts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // which is not set here, so the adapter is expected to hold an Activity context.
                Intent i = new Intent(context, companyDataOthersPostsData.class);
                i.putExtra("firmaID", current.getFirmaID());
                i.putExtra("firmaNAZIV", current.getFirmaNAZIV());
                context.startActivity(i);
            }
        });

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // One CustomFilter is created lazily and then reused for every filter request.
        if (filter == null)
            filter = new CustomFilter();

        return filter;
    }

    class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A non-empty constraint is upper-cased and normalized like each item's article and
            // sub-article; a row is kept if either contains it, and the else-if stops a second add
            // when both match. Example: "mle" becomes "MLE", and a post whose normalized article
            // or sub-article contains "MLE" is kept.
            if (constraint != null && constraint.length() > 0) {

                ArrayList<mPonudaTraznja> filterList = new ArrayList<>();

                for (int i = 0; i < mStringFilterList.size(); i++) {
                    String artikal = function.strNormalizatio(mStringFilterList.get(i).getArtikal().toUpperCase());
                    String podartikal = function.strNormalizatio(mStringFilterList.get(i).getPodartikal().toUpperCase());
                    String find = function.strNormalizatio(constraint.toString().toUpperCase());

                    if (artikal.contains(find)) {
                        filterList.add(mStringFilterList.get(i));
                    } else if (podartikal.contains(find)) {
                        filterList.add(mStringFilterList.get(i));
                    }
                }

                results.count = filterList.size();
                results.values = filterList;

            } else {
                // A null or empty constraint restores the full original list.
                results.count = mStringFilterList.size();
                results.values = mStringFilterList;
            }


            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; notifyDataSetChanged makes the list redraw from the new
            // beanList.
            beanList = (ArrayList<mPonudaTraznja>) results.values;
            notifyDataSetChanged();
        }
    }
}

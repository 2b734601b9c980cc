/*
 * Binds mPonudaTraznja entries to list rows. Each row shows article, sub-article, payment option,
 * quantity, price, company name and id, a note and the getFcoGrad text, plus a marker for realized
 * entries. Two buttons per row open a BottomDialogContact for the entry, one in "call" mode and
 * one in "sms" mode.
 */
package infoteam.com.berza.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import infoteam.com.berza.BottomDialogContact;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mPonudaTraznja;

import java.util.ArrayList;

public class AdapterListPonudaTraznja extends ArrayAdapter<mPonudaTraznja> {

    /**
     * Must be an Activity, since getView casts it to get the layout inflater; it is also passed to
     * each BottomDialogContact.
     */
    Context context;

    public AdapterListPonudaTraznja(Context context, ArrayList<mPonudaTraznja> ponuda) {
        super(context, R.layout.ponudatraznja_listview_layout, ponuda);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //  This gets called every time the list is built.
        //  It goes over each position in the list and builds
        //  it on the screen
        LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
        // A new row is inflated on every call, so the visibility settings and listeners below
        // always start from the layout defaults.
        View lView = layoutInflater.inflate(R.layout.ponudatraznja_listview_layout, parent, false);
        // Get the data item for this position
        final mPonudaTraznja current = getItem(position);
        TextView tv_artikal = lView.findViewById(R.id.artikalNaziv);
        TextView tv_artikalOpis = lView.findViewById(R.id.artikalOpis);
        TextView tv_payment_option = lView.findViewById(R.id.payment_option);
        TextView tv_kolicina = lView.findViewById(R.id.kolicina);
        TextView tv_ponudjenaCena = lView.findViewById(R.id.ponudjenaCena);
        TextView tv_firmaNAZIV = lView.findViewById(R.id.firmaNAZIV);
        TextView tv_napomena = lView.findViewById(R.id.napomena);
        TextView tv_realizovano = lView.findViewById(R.id.realizovano);
        TextView tv_ponudjenaPonder = lView.findViewById(R.id.ponudjenaPonder);
        TextView tv_firmaID = lView.findViewById(R.id.firmaID);

        tv_artikal.setText(current.getArtikal());
        tv_artikalOpis.setText(current.getPodartikal());
        tv_payment_option.setText(current.getPayment_option());
        // The payment option line is hidden when its text is empty; the getter must not return
        // null, or equals throws.
        tv_payment_option.setVisibility(current.getPayment_option().equals("") ? View.GONE : View.VISIBLE);
        tv_kolicina.setText(current.getKolicina());
        tv_ponudjenaCena.setText(current.getCena());
        tv_firmaNAZIV.setText(current.getFirmaNAZIV());
        tv_napomena.setText(current.getNapomena());
        // The realized marker appears only for the exact string "1"; any other value, including
        // "0" or "", hides it.
        tv_realizovano.setVisibility(current.getRealizovano().equals("1") ? View.VISIBLE : View.GONE);
        tv_ponudjenaPonder.setText(current.getFcoGrad());
        tv_firmaID.setText(current.getFirmaID());


        ImageButton call = lView.findViewById(R.id.call);
        ImageButton sms = lView.findViewById(R.id.sms);

        // Each button builds the dialog from the context, false, its mode string and the row's
        // entry; the listener captures current, so it always uses this row's entry.
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BottomDialogContact(context, false, "call", current);
            }
        });
        sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BottomDialogContact(context, false, "sms", current);
            }
        });

        return lView;
    }

}

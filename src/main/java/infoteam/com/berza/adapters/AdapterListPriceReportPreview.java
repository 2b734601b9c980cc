/*
 * Binds price report previews to list rows showing title, HTML-rendered message, date and status
 * on alternating backgrounds.
 */
package infoteam.com.berza.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import infoteam.com.berza.R;
import infoteam.com.berza.menu_settings.PriceReportPreviewItemView;
import infoteam.com.berza.model.mPriceReportPreview;

import java.util.ArrayList;

public class AdapterListPriceReportPreview extends ArrayAdapter<mPriceReportPreview > {
    /**
     * Kept for resolving the row background drawables.
     */
    Context context;

    private final PriceReportPreviewItemView view;

    public AdapterListPriceReportPreview(Context context, PriceReportPreviewItemView view,
                                         ArrayList<mPriceReportPreview > items) {
        super(context, 0, items);
        this.context=context;
        this.view = view;
    }

    /**
     * Inflates a new row per call through the Activity inflater, so getContext() must return an
     * Activity.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //  This gets called every time the list is built.
        //  It goes over each position in the list and builds
        //  it on the screen
        View lView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_price_report_preview, parent, false);
        // Get the data item for this position
        mPriceReportPreview  current = getItem(position);
        // Alternate the row background
        if (position % 2 == 0) lView.setBackground(ContextCompat.getDrawable(context, R.color.background_main));
        else lView.setBackground(ContextCompat.getDrawable(context, R.color.white));
        // Lookup view for data population
        TextView tv_title = (TextView) lView.findViewById(R.id.title);
        TextView tv_text = (TextView) lView.findViewById(R.id.text);
        TextView tv_date = (TextView) lView.findViewById(R.id.date);
        TextView tv_status = (TextView) lView.findViewById(R.id.status);

        tv_title.setText(current.getTitle());
        // Html.fromHtml turns the message's markup into styled text instead of showing the tags
        // literally.
        tv_text.setText(Html.fromHtml(current.getMessage()));
        tv_date.setText(current.getDate());
        tv_status.setText(current.getStatus());


        return lView;
    }

}

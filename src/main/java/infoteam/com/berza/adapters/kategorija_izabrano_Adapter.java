/*
 * Shows each category as a row with its title and the number of ticked entries Manager reports for
 * it. It reuses the article row layout with the checkbox hidden and the arrow shown.
 */
package infoteam.com.berza.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import infoteam.com.berza.Manager;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mIzabranoArtikal;
import infoteam.com.berza.model.mSettings;

import java.util.ArrayList;

public class kategorija_izabrano_Adapter extends ArrayAdapter<mIzabranoArtikal> {
    public kategorija_izabrano_Adapter(Context context, ArrayList<mIzabranoArtikal> resources) {
        super(context, 0, resources);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; the context must be an Activity for this cast.
        View listView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.kategorija_listview_layout, parent, false);
        mSettings mSettings = getItem(position).getmSettings();
        final CheckBox cb = (CheckBox) listView.findViewById(R.id.cb_list);
        TextView tv_list = (TextView) listView.findViewById(R.id.tv_list);
        TextView tv_count = (TextView) listView.findViewById(R.id.tv_count);
        LinearLayout layout_next = (LinearLayout) listView.findViewById(R.id.layout_next);
        cb.setVisibility(View.GONE);
        layout_next.setVisibility(View.VISIBLE);
        tv_list.setText(mSettings.getTitle());
        tv_count.setVisibility(View.VISIBLE);
        tv_count.setTextColor(getContext().getResources().getColor(R.color.ColorPrimary));
        // The count is read from Manager each time a row is drawn, so it shows ticks made on other
        // screens once the list redraws.
        tv_count.setText("" + Manager.getInstance().getCheckedCategoryCount(mSettings.getId()));


        return listView;
    }
}

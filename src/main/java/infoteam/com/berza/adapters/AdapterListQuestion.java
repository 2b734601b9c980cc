package infoteam.com.berza.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import infoteam.com.berza.R;
import infoteam.com.berza.model.mSimple;

import java.util.ArrayList;

/**
 * Shows mSimple names as plain text rows. It borrows the article row layout, with its checkbox and
 * counter hidden.
 */
public class AdapterListQuestion extends ArrayAdapter<mSimple> {

    public AdapterListQuestion(Context context, ArrayList<mSimple> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //  This gets called every time the list is built.
        //  It goes over each position in the list and builds
        //  it on the screen
        View lView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.kategorija_listview_layout, parent, false);
        // Get the data item for this position
        mSimple current = getItem(position);

        CheckBox chk = (CheckBox) lView.findViewById(R.id.cb_list);
        TextView tvList = (TextView) lView.findViewById(R.id.tv_list);
        TextView count = (TextView) lView.findViewById(R.id.tv_count);
        LinearLayout layout = (LinearLayout) lView.findViewById(R.id.layout_next);

        // The shared layout also holds a checkbox and a counter for article rows. Hiding both
        // leaves only the name text.
        count.setVisibility(View.GONE);
        chk.setVisibility(View.GONE);

        tvList.setText(current.getName());

        return lView;
    }

}

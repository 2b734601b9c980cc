/*
 * Fills a grid with menu entries, each an icon plus a caption shown with only its first letter in
 * upper case, and enables or disables each cell according to the entry's clickable flag.
 */
package infoteam.com.berza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import infoteam.com.berza.R;

import java.util.ArrayList;

public class AdapterProfileGridView extends BaseAdapter {


    private Context context;
    private int[] icons;
    private   ArrayList<mSideMenu> list;

    private LayoutInflater mInflater;
    public AdapterProfileGridView(Context context, ArrayList<mSideMenu> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (mInflater == null)
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Recycled cells are reused when offered, so every field below is set again on each bind.
        if (view == null)
            view = mInflater.inflate(R.layout.item_grid_view, null);

        mSideMenu curent = list.get(i);
        ImageView img_icon = view.findViewById(R.id.img_icon);
        TextView tv_caption = view.findViewById(R.id.tv_caption);

        // Example: "MY ACCOUNT" becomes "my account" and then "My account"; the empty check keeps
        // substring(0, 1) from running on an empty caption, which is shown as empty.
        String in = curent.getCaption().toLowerCase();
        String out = "";
        if(!in.equals("")){
            out+= in.substring(0, 1).toUpperCase() + in.substring(1);
        }

        tv_caption.setText(out);

        img_icon.setImageResource(curent.getIcon());


        // Entries not marked clickable are disabled; a recycled view is enabled again for a
        // clickable one.
        view.setEnabled(curent.isClickable());

        return view;
    }
}

/*
 * Fills side-menu rows with a caption and an icon taken from list_item_model items, reusing
 * recycled rows.
 */
package infoteam.com.berza.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import infoteam.com.berza.R;

import java.util.ArrayList;

public class list_item_adapter extends ArrayAdapter<list_item_model> {
    public list_item_adapter(Context context, ArrayList<list_item_model> list) {
        // getView inflates item_list_settings rather than the layout passed here, so changing this
        // argument does not change the rows getView builds.
        super(context, R.layout.list_item_side_menu, list);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        list_item_model item = getItem(position);

        // Inflates only when no recycled row is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_settings, parent, false);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.text_view);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image_view);


        textView.setText(item.getCaption());
        imageView.setImageResource(item.getIcon());
        return convertView;
    }
}

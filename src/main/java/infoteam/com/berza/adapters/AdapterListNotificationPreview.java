/*
 * Binds notification previews to list rows showing title, message, date and a link label. A tap on
 * the link hands that row's entry to the NotificationPreviewItemView given at construction.
 */
package infoteam.com.berza.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import infoteam.com.berza.R;
import infoteam.com.berza.menu_settings.NotificationPreviewItemView;
import infoteam.com.berza.model.mNotificationPreview;

import java.util.ArrayList;

public class AdapterListNotificationPreview extends ArrayAdapter<mNotificationPreview> {

    /**
     * Receives a displayItem call from the link in each row.
     */
    private final NotificationPreviewItemView view;

    public AdapterListNotificationPreview(Context context, NotificationPreviewItemView view,
                                          ArrayList<mNotificationPreview> items) {
        super(context, 0, items);
        this.view = view;
    }

    /**
     * Inflates a new row on every call through the context's Activity inflater, so the adapter's
     * context must be an Activity.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //  This gets called every time the list is built.
        //  It goes over each position in the list and builds
        //  it on the screen
        View lView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_notification_preview, parent, false);
        // Get the data item for this position
        mNotificationPreview current = getItem(position);
        TextView tv_title = (TextView) lView.findViewById(R.id.title);
        TextView tv_text = (TextView) lView.findViewById(R.id.text);
        TextView tv_date = (TextView) lView.findViewById(R.id.date);
        TextView tv_link = (TextView) lView.findViewById(R.id.link);

        tv_title.setText(current.getTitle());
        tv_text.setText(current.getMessage());
        tv_date.setText(current.getDate());
        tv_link.setText(current.getButton_title());

        // The lambda captures this row's entry, so the callback receives the item shown in the
        // row, not one looked up by position later.
        tv_link.setOnClickListener(v -> {
            view.displayItem(current);
        });

        return lView;
    }

}

/*
 * Inflates standalone views on demand: a loading indicator, or a message view whose text, and
 * optionally gravity, comes from the caller. Each call inflates a new view with no parent, so the
 * caller must attach it itself.
 */
package infoteam.com.berza.app_part;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import infoteam.com.berza.R;

public class Widget {


    public View getLoaderView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        return layoutInflater.inflate(R.layout.view_progress, null);
    }

    public View getMsgView(Context context, String msg) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With a null root, the layout params of the XML root are not applied until the caller
        // adds the view to a parent.
        View view = layoutInflater.inflate(R.layout.view_no_content, null);

        TextView no_content = view.findViewById(R.id.no_content);
        no_content.setText(msg);
        return view;
    }

    /**
     * Same as the two-argument form, but applies a Gravity value to the text before setting it.
     */
    public View getMsgView(Context context, String msg, int gravity) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.view_no_content, null);

        TextView no_content = view.findViewById(R.id.no_content);
        no_content.setGravity(gravity);
        no_content.setText(msg);
        return view;
    }
}

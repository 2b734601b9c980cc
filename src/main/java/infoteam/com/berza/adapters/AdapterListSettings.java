/*
 * Renders each settings category as a list row showing its title and a count in the form
 * checked/total, with the checked part tinted in the primary colour. The checked number is read
 * from the shared Manager singleton by category id at bind time, so each row reflects whatever
 * selection is current when the list redraws.
 */
package infoteam.com.berza.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import infoteam.com.berza.Manager;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mSettings;

import java.util.ArrayList;

public class AdapterListSettings extends ArrayAdapter<mSettings> {

    public AdapterListSettings(Context context, ArrayList<mSettings> resource) {
        super(context, 0, resource);
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored; the cast requires the
        // adapter's context to be an Activity.
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
        View itemView = inflater.inflate(R.layout.kategorija_listview_layout, parent, false);

        final mSettings current = getItem(position);

        CheckBox cb_list = itemView.findViewById(R.id.cb_list);
        TextView tv_list = itemView.findViewById(R.id.tv_list);
        TextView tv_count = itemView.findViewById(R.id.tv_count);

        /** hide checkbox */
        cb_list.setVisibility(View.GONE);
        tv_list.setText(current.getTitle());

        String checked_category_count = "" + Manager.getInstance().getCheckedCategoryCount(current.getId());
        System.out.println("Checked count => " + Manager.getInstance().getCheckedCategoryCount(current.getId()));
        // Example: 3 checked out of 12 articles gives "3/12"; the span runs from 0 to the length
        // of "3", so only the checked count is coloured.
        SpannableStringBuilder spannable = new SpannableStringBuilder(checked_category_count + "/" + current.getArticle_count());
        spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.ColorPrimary)), 0, checked_category_count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_count.setText(spannable);

        return itemView;
    }

}

/*
 * Shows the sub-articles of one article as checkbox rows, keeps the shared Manager selection in
 * step when a box is toggled, and filters rows by title. Checking a box adds the sub-article id
 * and, if absent, the parent article id to Manager and records a checked mChecked entry.
 * Unchecking removes the id, records the unchecked entry and drops the parent article once compare
 * finds none of its sub-articles still selected. After either change, the host screen named by
 * type is told to recompare. Filtering swaps the displayed list, while compare scans the full
 * list.
 */
package infoteam.com.berza.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import infoteam.com.berza.Function;
import infoteam.com.berza.Manager;
import infoteam.com.berza.P_IzabranoOpis;
import infoteam.com.berza.PodesavanjeOpis;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mChecked;
import infoteam.com.berza.model.mSubArticle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AdapterListSubArticle extends BaseAdapter implements Filterable {

    Function function;
    Context context;
    LayoutInflater inflater;
    /**
     * resources is the list currently shown and is replaced by filter results; mOriginalValues
     * keeps the constructor's full list and is the source every filter pass and compare searches.
     */
    ArrayList<mSubArticle> resources;
    ArrayList<mSubArticle> mOriginalValues;
    String id_cat;
    String id_article;
    /**
     * Selects which host activity receives compare(true) after a toggle; any value other than the
     * two handled names notifies no one.
     */
    String type;

    public AdapterListSubArticle(Context context, ArrayList<mSubArticle> resource, String id_cat, String id_article, String type) {
        function = new Function(this.context);
        this.resources = resource;
        this.mOriginalValues = resource;
        this.id_cat = id_cat;
        this.id_article = id_article;
        this.type = type;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    /**
     * Returns the position itself rather than the sub-article; getView reads resources directly
     * instead.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View itemView = inflater.inflate(R.layout.kategorija_listview_layout, parent, false);

        final mSubArticle subArticle = resources.get(position);

        final TextView tv_list = itemView.findViewById(R.id.tv_list);
        final LinearLayout layout_next = itemView.findViewById(R.id.layout_next);
        final CheckBox cb_list = itemView.findViewById(R.id.cb_list);

        layout_next.setVisibility(View.GONE);
        tv_list.setVisibility(View.GONE);

        cb_list.setText(subArticle.getTitle());
        cb_list.setTypeface(null, Typeface.NORMAL);

        // The selection is copied into a HashSet on every bind so the membership check is
        // constant-time; duplicate ids in the list make no difference.
        ArrayList<String> array_sub_article = Manager.getInstance().getSubArticleArray();
        Set<String> uniqueSet = new HashSet<>(array_sub_article);
        cb_list.setChecked(!uniqueSet.contains(subArticle.getId()) ? false : true);

        // The listener is attached after setChecked, so applying the initial state above does not
        // fire it and leaves Manager unchanged.
        cb_list.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (!isChecked) {
                    Manager.getInstance().removeSubArticle(subArticle.getId());

                    // id_cat and id_article must be decimal integer strings, since
                    // Integer.parseInt throws NumberFormatException otherwise.
                    mChecked checked = new mChecked(Integer.parseInt(id_cat), Integer.parseInt(id_article), 1);
                    Manager.getInstance().setCheckedFromSubArticle(checked, false);

                    // Runs after the removal above, so the just-unchecked sub-article no longer
                    // counts; if it was the article's last selected one, the article id is removed
                    // too.
                    if (compare()) {
                        System.out.println("return false => remove id_article => " + id_article);
                        Manager.getInstance().removeArticle(id_article);
                    }

                } else {
                    Manager.getInstance().addSubArticle(subArticle.getId());
                    // The contains check keeps the article id from being added twice when a second
                    // sub-article of the same article is checked.
                    if (!Manager.getInstance().getArticleArray().contains(id_article))
                        Manager.getInstance().addArticle(id_article);

                    mChecked checked = new mChecked(Integer.parseInt(id_cat), Integer.parseInt(id_article), 1);
                    Manager.getInstance().setCheckedFromSubArticle(checked, true);
                }

                switch (type) {
                    case "PodesavanjeOpis":
                        ((PodesavanjeOpis) context).compare(true);
                        break;
                    case "P_IzabranoOpis":
                        ((P_IzabranoOpis) context).compare(true);
                        break;
                }
            }
        });

        return itemView;
    }

    /**
     * Returns a filter that matches sub-articles by normalized title
     *
     * @return Return filter
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            /**
             * This method receive the values and notifies the change in data
             *
             * @param constraint Characters
             * @param results    List
             */
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          Filter.FilterResults results) {
                resources = (ArrayList<mSubArticle>) results.values;
                notifyDataSetChanged();
            }

            /**
             * A method that looks for similarities and retrieves values
             *
             * @param constraint Characters
             * @return Return list
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Example: constraint "ab" is upper-cased to "AB" and normalized the same way as
                // each title, so a title containing it as a substring is kept; a null or empty
                // constraint returns the whole original list.
                FilterResults results = new FilterResults();
                ArrayList<mSubArticle> FilteredArrayNames = new ArrayList<>();

                // mOriginalValues is set in the constructor, so this fallback only acts if it was
                // null there, and then copies the current list.
                if (mOriginalValues == null)
                    mOriginalValues = new ArrayList<>(resources);

                if (constraint == null || constraint.length() == 0) {
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;

                } else {

                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        mSubArticle dataNames = mOriginalValues.get(i);
                        String str = function.strNormalizatio(dataNames.getTitle().toUpperCase());
                        String find = function.strNormalizatio(constraint.toString().toUpperCase());

                        if (str.contains(find))
                            FilteredArrayNames.add(dataNames);
                    }

                    results.count = FilteredArrayNames.size();
                    results.values = FilteredArrayNames;
                }

                return results;
            }
        };

    }


    /**
     * Returns true only when no sub-article in the full list has its id in Manager's selection,
     * stopping at the first match; an empty list returns true.
     */
    public boolean compare() {

        for (mSubArticle subArticle : mOriginalValues) {
            System.out.println("Compare for articles => " + Manager.getInstance().getSubArticleArray() + " <=> " + subArticle.getId());

            if (Manager.getInstance().getSubArticleArray().contains(subArticle.getId())) {
                System.out.println("Compare for articles => true => return false");
                return false;
            }
        }
        return true;
    }
}

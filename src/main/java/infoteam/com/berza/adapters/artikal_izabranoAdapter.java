/*
 * Lists the articles of one category as checkboxes and records each tick or untick in the shared
 * Manager singleton. getView sets each box's first state. Its listener then adds or removes the
 * article, plus all sub-article ids that getListID parses from the article's JSON. It also stores
 * an mChecked count for the category/article pair, marks the article selected and calls compare on
 * the hosting P_IzabranoArtikal. Articles with sub-articles show how many are ticked and open
 * P_IzabranoOpis when tapped, and the filter searches a snapshot of the list taken on its first
 * run.
 */
package infoteam.com.berza.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import infoteam.com.berza.Function;
import infoteam.com.berza.Manager;
import infoteam.com.berza.P_IzabranoArtikal;
import infoteam.com.berza.P_IzabranoOpis;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mArticle;
import infoteam.com.berza.model.mChecked;
import infoteam.com.berza.model.mIzabranoArtikal;
import infoteam.com.berza.model.mSubArticle;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;

public class artikal_izabranoAdapter extends BaseAdapter implements Filterable {
    Context context;
    /**
     * The caller's own list, not a copy, so clear() empties the caller's list too; each filter
     * result replaces it.
     */
    ArrayList<mIzabranoArtikal> resources;
    /**
     * Snapshot of the full list made on the first filter run; null until then.
     */
    ArrayList<mIzabranoArtikal> mOriginalValues;
    LayoutInflater inflater;
    Function function;
    /**
     * id_cat is parsed as an integer whenever a box changes, so it must hold digits or the
     * listener throws NumberFormatException.
     */
    String id_cat, title_kat;


    public artikal_izabranoAdapter(Context context, ArrayList<mIzabranoArtikal> resources, String title_kat, String id_cat) {
        function = new Function(this.context);
        this.resources = new ArrayList<>();

        this.resources = resources;
        this.context = context;
        this.id_cat = id_cat;
        this.title_kat = title_kat;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return resources.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        resources.clear();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused; context must be an
        // Activity for this cast.
        View listView = ((Activity) context).getLayoutInflater().inflate(R.layout.kategorija_listview_layout, parent, false);

        final mIzabranoArtikal izabrano = resources.get(position);
        final mArticle article = izabrano.getmArticle();
        TextView tv_list = (TextView) listView.findViewById(R.id.tv_list);
        final LinearLayout layout_next = (LinearLayout) listView.findViewById(R.id.layout_next);
        TextView tv_count = (TextView) listView.findViewById(R.id.tv_count);
        final CheckBox cb_list = (CheckBox) listView.findViewById(R.id.cb_list);

        tv_list.setVisibility(View.GONE);
        cb_list.setText(article.getTitle());
        Boolean chk_value = false;

        // When the count is "0" the arrow is hidden, and the tick depends on whether Manager's
        // article array holds this article's id.
        if (izabrano.getCount().equals("0")) {
            layout_next.setVisibility(View.GONE);

            /* Ako nema check box vrijednost podesavantes sa liste ciji je parent aktivitu P_Izabrano*/
            ArrayList<?> articleArray = Manager.getInstance().getArticleArray();
            // Copied into a HashSet only for the membership test.
            HashSet<?> hashSet = new HashSet<>(articleArray);
            boolean contains = hashSet.contains(article.getId());
            if (contains)
                chk_value = true;
        } else {
            /* Ako postji coutn vrijednost koja nije 0*/
            chk_value = article.getSelected();
        }

        // The box is set before its listener is attached, so restoring the saved state here does
        // not fire onCheckedChanged or change Manager.
        cb_list.setChecked(chk_value);
        cb_list.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println("checked => " );
                if (isChecked) {
                    System.out.println("checked => true" );

                    Manager.getInstance().addArticle(article.getId());
                    if (!article.getSub_article_count().equals("0")) {

                        // Every sub-article is ticked together with its parent, using the ids
                        // parsed from the article's JSON.
                        Manager.getInstance().addAllSubArticle(getListID(article.getSub_article()));

                    }

                    // The stored count is 1 for an article without sub-articles and its full
                    // sub-article count otherwise. For example, id_cat "12", article "35" and
                    // sub_article_count "4" store (12, 35, 4).
                    mChecked checked = article.getSub_article_count().equals("0") ?
                            new mChecked(Integer.parseInt(id_cat), Integer.parseInt(article.getId()), 1) : new mChecked(Integer.parseInt(id_cat), Integer.parseInt(article.getId()), Integer.parseInt(article.getSub_article_count()));
                    Manager.getInstance().setCheckedFromArticle(checked);

                } else {
                    System.out.println("checked => false" );

                    // Unticking undoes the same steps: the article and all its sub-article ids
                    // leave Manager and the stored count becomes 0.
                    Manager.getInstance().removeArticle(article.getId());
                    if (!article.getSub_article_count().equals("0")) {

                        Manager.getInstance().removeAllSubArticle(getListID(article.getSub_article()));

                    }

                    mChecked checked = new mChecked(Integer.parseInt(id_cat), Integer.parseInt(article.getId()), 0);
                    Manager.getInstance().setCheckedFromArticle(checked);

                }

                // Keeps the model in step, so rows whose count is not "0", which read getSelected,
                // redraw with the new state.
                article.setSelected(isChecked);

                ((P_IzabranoArtikal) context).compare(true);

            }
        });


        // Only articles with sub-articles show Manager's ticked count for them and keep their
        // arrow; the others hide it.
        if (!article.getSub_article_count().equals("0")) {

            tv_count.setVisibility(View.VISIBLE);
            tv_count.setText("" + Manager.getInstance().getCheckedArticleCount(article.getId()));
            tv_count.setTextColor(context.getResources().getColor(R.color.ColorPrimary));
        } else {
            layout_next.setVisibility(View.GONE);
        }

        // Tapping the arrow opens P_IzabranoOpis with the category and article ids and titles,
        // plus the raw sub-article JSON string under arr_opis.
        layout_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, P_IzabranoOpis.class);
                Bundle bundle = new Bundle();
                bundle.putString("id_cat", id_cat);
                bundle.putString("id_article", article.getId());
                bundle.putString("title_kat", title_kat);
                bundle.putString("title_article", article.getTitle());
                bundle.putString("arr_opis", article.getSub_article());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


        return listView;
    }

    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread and replaces the shown rows with the result list.
                resources = (ArrayList<mIzabranoArtikal>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                ArrayList<mIzabranoArtikal> FilteredArrList = new ArrayList<mIzabranoArtikal>();

                // Taken only once, so later queries always search the list as it was at the first
                // query, never an earlier filtered result.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<mIzabranoArtikal>(resources); // saves the original data in mOriginalValues
                }

                /********
                 *
                 *  If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
                 *  else does the Filtering and returns FilteredArrList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    // A null or empty query gives back the whole snapshot.
                    results.values = mOriginalValues;
                } else {
                    constraint = constraint.toString().toUpperCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        mIzabranoArtikal data = mOriginalValues.get(i);
                        // Matches on the article title after uppercasing and
                        // Function.strNormalizatio on both sides, so letter case does not matter.
                        String mat_name = function.strNormalizatio(data.getmArticle().getTitle().toUpperCase());
                        String what_user_searched = function.strNormalizatio(constraint.toString().toUpperCase());
                        if (mat_name.contains(what_user_searched)) {
                            FilteredArrList.add(data);
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }

    /**
     * Parses a JSON array of sub-article objects and returns their ids in array order.
     */
    public ArrayList<String> getListID(String jsonString) {
        ArrayList<String> ids = new ArrayList<String>();

        // Any exception ends the loop, and the ids collected before it are still returned; null or
        // malformed input gives an empty list.
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                mSubArticle subArticle = new mSubArticle(jsonArray.getJSONObject(i));
                ids.add(subArticle.getId());
            }
        } catch (Exception e) {
            // Here you could handle this exception properly.
            System.out.println("getListID catch => ");

        }

        return ids;
    }

}

/*
 * Binds article rows for a settings list. Each row is a checkbox with the article title, ticked
 * when the article id is in Manager's article array. When the article has sub-articles, the row
 * also shows a checked/total count and a link to the sub-article screen. Toggling a checkbox adds
 * or removes the article, and every sub-article id parsed from its JSON, in the Manager singleton.
 * It then records an mChecked summary and asks the host PodesavanjeArtikal to compare. The filter
 * narrows rows by title against a lazily saved copy of the full list.
 */
package infoteam.com.berza.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import infoteam.com.berza.Function;
import infoteam.com.berza.Manager;
import infoteam.com.berza.PodesavanjeArtikal;
import infoteam.com.berza.PodesavanjeOpis;
import infoteam.com.berza.R;
import infoteam.com.berza.model.mArticle;
import infoteam.com.berza.model.mChecked;
import infoteam.com.berza.model.mSubArticle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdapterListArticle extends BaseAdapter implements Filterable{

    /**
     * Used only to run strNormalizatio on titles and on the search text during filtering.
     */
    Function function;

    Context c;
    LayoutInflater inflater;
    /**
     * resources is the list currently shown and can be replaced by a filtered list;
     * mOriginalValues stays null until the first filtering pass copies resources into it.
     */
    ArrayList<mArticle> resources, mOriginalValues;
    /**
     * Both come from the caller and are only passed on. id_cat is parsed with Integer.parseInt for
     * each mChecked, so it must be a decimal integer string. Both also go into the extras of the
     * sub-article screen.
     */
    String title_kat, id_cat;

    public AdapterListArticle(Context c, ArrayList<mArticle> recources, String title_kat,
                              String id_cat) {
        function = new Function(this.c);
        this.resources = recources;
        this.c = c;
        this.title_kat = title_kat;
        this.id_cat = id_cat;

        inflater = LayoutInflater.from(c);
    }


    /**
     * Counts the current list, so after filtering this is the number of matches, not of all
     * articles.
     */
    public int getCount() {
        return resources.size();
    }

    public void clear() {
        resources.clear();
    }

    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * Builds a new row on each call without reusing the recycled view. The context must therefore
     * be an Activity, and for the checkbox listener a PodesavanjeArtikal, or the casts throw
     * ClassCastException.
     */
    @Override
    public View getView(int index, View view, ViewGroup parent) {
        //  Called by the ListView for every item in the list.
        View lview = ((Activity) c).getLayoutInflater().inflate(R.layout.kategorija_listview_layout, parent, false);

        final mArticle reso;
        reso = resources.get(index);
        final TextView tvList = (TextView) lview.findViewById(R.id.tv_list);
        LinearLayout layoutNext = (LinearLayout) lview.findViewById(R.id.layout_next);
        TextView tv_count = (TextView) lview.findViewById(R.id.tv_count);
        final CheckBox chk = (CheckBox) lview.findViewById(R.id.cb_list);
        tvList.setVisibility(View.GONE);

        chk.setText(reso.getTitle());
        ArrayList<String> articleArray = Manager.getInstance().getArticleArray();
        // The article array is copied into a set so the membership test below is a hash lookup;
        // the set is rebuilt for every row.
        Set<String> setFilter = new HashSet<>(articleArray);

        Boolean isChecked = setFilter.contains(reso.getId()) ? true : false;
        // The state is set before the listener is attached, so restoring it here is not treated as
        // a user toggle and leaves Manager unchanged.
        chk.setChecked(isChecked);

        // On each toggle the Manager state is updated first and compare(true, true) on the host
        // runs last, so the host sees the new selection.
        chk.setOnCheckedChangeListener((compoundButton, boxChecked) -> {
            if (boxChecked == false){
                Manager.getInstance().removeArticle(reso.getId());
                // A sub-article count of "0" means there is no JSON to parse; otherwise every
                // sub-article id is removed together with the parent.
                if (reso.getSub_article_count().equals("0") == false){
                    Manager.getInstance().removeAllSubArticle(getListID(reso.getSub_article()));
                }
                // An unchecked article is recorded with a checked count of 0. Both ids must parse
                // as integers, or NumberFormatException is thrown inside the listener.
                mChecked checked = new mChecked(Integer.parseInt(id_cat), Integer.parseInt(reso.getId()), 0);
                Manager.getInstance().setCheckedFromArticle(checked);
            }else{
                Manager.getInstance().addArticle(reso.getId());
                if (reso.getSub_article_count().equals("0") == false){
                    Manager.getInstance().addAllSubArticle(getListID(reso.getSub_article()));
                }

                mChecked checked = null ;
                // The recorded count is 1 for an article without sub-articles and otherwise the
                // full sub-article count, since all of them were just added. For example, count
                // "4" gives mChecked(id_cat, id, 4).
                if (reso.getSub_article_count().equals("0")){
                    checked = new mChecked(Integer.parseInt(id_cat), Integer.parseInt(reso.getId()), 1) ;
                } else{
                    checked = new mChecked(Integer.parseInt(id_cat), Integer.parseInt(reso.getId()), Integer.parseInt(reso.getSub_article_count())) ;
                }

                Manager.getInstance().setCheckedFromArticle(checked);

            }
            ((PodesavanjeArtikal) c).compare(true, true);
        });

        // Without sub-articles the link row is hidden and no count is shown.
        if (reso.getSub_article_count().equals("0")) {
            layoutNext.setVisibility(View.GONE);
        } else {
            String countEx = "" + Manager.getInstance().getCheckedArticleCount(reso.getId());
            // Shows checked/total and colours only the checked part. With 2 checked out of "5",
            // the text is "2/5" and the span covers index 0 to 1.
            Spannable spannable = new SpannableStringBuilder(countEx + "/" + reso.getSub_article_count());
            spannable.setSpan(new ForegroundColorSpan(c.getResources().getColor(R.color.ColorPrimary)), 0,
                    countEx.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_count.setText(spannable);
        }

        // Opens PodesavanjeOpis for this article, passing the category and article ids and titles,
        // plus the raw sub-article JSON under "arr_opis".
        layoutNext.setOnClickListener(v -> {
            Intent in = new Intent(c, PodesavanjeOpis.class);
            Bundle bnd = new Bundle();
            bnd.putString("id_cat", id_cat);
            bnd.putString("id_article", reso.getId());
            bnd.putString("title_kat", title_kat);
            bnd.putString("title_article", reso.getTitle());
            bnd.putString("arr_opis", reso.getSub_article());
            in.putExtras(bnd);
            c.startActivity(in);
        });
        return lview;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list with the result list; after an empty constraint this is
                // mOriginalValues itself, not a copy.
                resources = (ArrayList<mArticle>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<mArticle> FilteredArrList = new ArrayList<>();

                // The first pass saves the unfiltered list, so each later pass searches the full
                // set rather than the previous result.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<>(resources); // saves the original data in mOriginalValues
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
                    results.values = mOriginalValues;
                } else {
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        mArticle data = mOriginalValues.get(i);

                        // Both the title and the constraint are upper-cased and passed through
                        // strNormalizatio before a substring test, and matches keep their original
                        // order.
                        if (function.strNormalizatio(data.getTitle().toUpperCase())
                                .contains(function.strNormalizatio(constraint.toString().toUpperCase()))) {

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
     * Parses a JSON array of sub-article objects and returns each one's id in array order, reading
     * every object through mSubArticle.
     */
    public ArrayList<String> getListID(String jsonString){
        ArrayList<String> list = new ArrayList<>();
        try{
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i<jsonArray.length(); i++){
                JSONObject object = jsonArray.getJSONObject(i);
                mSubArticle article = new mSubArticle(object);
                list.add(article.getId());
            }

        }catch(Exception e){
            // Any parse failure ends the loop. Ids collected before the failing element are still
            // returned, and input that is not a JSON array gives an empty list.
            System.out.println("getListID catch => ");
        }
        return list;
    }
}

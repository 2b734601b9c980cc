/*
 * Shows posts in an expandable list, one header per string in groups and, under it, the posts
 * stored in children under that same string. Each child row shows article, sub-article, quantity
 * and price, then either the date or the realization depending on showRealization, hiding that
 * field when it is empty. A post whose status is "0" gets a clickable status that hands its group,
 * position and id to the hosting UserPosts, which keeps the first two so the answer can update
 * that row.
 */
package infoteam.com.berza.user_profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import infoteam.com.berza.R;
import infoteam.com.berza.model.mPonudaTraznjaHistory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The user's posts grouped under the given headers. A post not yet realized (status "0") shows its
 * status as a link that records the realization through the host, a UserPosts screen.
 */
public class ExpandableListAdapterHistoryPosts extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<String> groups;
    /**
     * Keyed by the header text, so every string in groups needs an entry here, or the lookups by
     * header fail.
     */
    private HashMap<String, ArrayList<mPonudaTraznjaHistory>> children;
    /** The realization list shows each post's realization in place of its date. */
    boolean showRealization = false;

    public ExpandableListAdapterHistoryPosts(Context context, ArrayList<String> groups, HashMap<String, ArrayList<mPonudaTraznjaHistory>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int group) {
        // Looks up the header string first and then its list, so two equal headers share one list.
        return children.get(groups.get(group)).size();
    }

    @Override
    public Object getGroup(int group) {
        return groups.get(group);
    }

    @Override
    public mPonudaTraznjaHistory getChild(int group, int position) {
        return children.get(groups.get(group)).get(position);
    }

    @Override
    public long getGroupId(int group) {
        // Ids are just indexes, which is why hasStableIds reports false.
        return group;
    }

    @Override
    public long getChildId(int group, int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int group, int position) {
        return true;
    }

    @Override
    public View getGroupView(int group, boolean isExpanded, View view, ViewGroup parent) {
        // A recycled header view is reused and only its text is replaced.
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.item_list_history_group, parent, false);
        ((TextView) view.findViewById(R.id.title)).setText(groups.get(group));
        return view;
    }

    @Override
    public View getChildView(final int group, final int position, boolean isLastChild, View view, ViewGroup parent) {
        // Recycled rows keep the previous post's text, color and click listener, so every field
        // below is set again on each call.
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.item_list_history_posts, parent, false);
        final mPonudaTraznjaHistory post = getChild(group, position);

        ((TextView) view.findViewById(R.id.article)).setText(post.getArticle());
        ((TextView) view.findViewById(R.id.sub_article)).setText(post.getSub_article());
        ((TextView) view.findViewById(R.id.quantity)).setText(post.getQuantity());
        ((TextView) view.findViewById(R.id.price)).setText(post.getPrice());
        TextView date = view.findViewById(R.id.date);
        date.setText(showRealization ? post.getRealization() : post.getDate());
        // An empty value hides the field, e.g. a post with realization "" in the realization list
        // shows no date line.
        date.setVisibility(date.getText().length() == 0 ? View.GONE : View.VISIBLE);

        TextView status = view.findViewById(R.id.status_title);
        status.setText(post.getStatus_title());
        // Only status "0" counts as open; any other value, including "", takes the red branch.
        if (post.getStatus().equals("0")) {
            status.setTextColor(ContextCompat.getColor(context, R.color.ColorPrimary));
            // The context must be a UserPosts or one of its subclasses, or the click fails on the
            // cast; group and position go along so the host's realized can update this exact row.
            status.setOnClickListener(v -> ((UserPosts) context).postRealization(group, position, post.getId()));
        } else {
            status.setTextColor(ContextCompat.getColor(context, R.color.red));
            // Clears a listener left over from a recycled open row, so closed posts cannot start a
            // realization.
            status.setOnClickListener(null);
        }
        return view;
    }
}

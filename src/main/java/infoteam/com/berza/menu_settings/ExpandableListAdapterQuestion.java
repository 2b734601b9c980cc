/*
 * Backs an ExpandableListView from two structures: listHeader fixes the order and the text of the
 * groups, and listChild maps each header string to its child texts. Every header must be a key in
 * listChild, because child counts and children are read through that lookup. Two equal headers
 * share one child list.
 */
package infoteam.com.berza.menu_settings;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import infoteam.com.berza.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Questions as group headers, each with its answer as the only child, looked up by the question.
 */
public class ExpandableListAdapterQuestion extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<String> listHeader;
    private HashMap<String, ArrayList<String>> listChild;

    public ExpandableListAdapterQuestion(Context context, ArrayList<String> listHeader, HashMap<String, ArrayList<String>> listChild) {
        this.context = context;
        this.listHeader = listHeader;
        this.listChild = listChild;
    }

    @Override
    public int getGroupCount() {
        return listHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return listChild.get(listHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listChild.get(listHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are; only the title text is rewritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
        }
        TextView title = convertView.findViewById(R.id.title);
        title.setText(listHeader.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_question, parent, false);
        }
        TextView text = convertView.findViewById(R.id.text);
        // Answers are stored as HTML and rendered as styled text.
        text.setText(Html.fromHtml((String) getChild(groupPosition, childPosition)));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers are read-only text, not selectable items.
        return false;
    }
}

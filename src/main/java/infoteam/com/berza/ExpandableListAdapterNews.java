package infoteam.com.berza;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import infoteam.com.berza.model.mNews;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * News or regulations grouped under their headers. filterData keeps the items whose title holds the
 * query; a tapped item opens NewsPreview.
 */
public class ExpandableListAdapterNews extends BaseExpandableListAdapter {

    private Context context;
    private Function function;
    private ArrayList<String> listHeaderAll, listHeader;
    private HashMap<String, ArrayList<mNews>> listChildAll, listChild;

    public ExpandableListAdapterNews(Context context, ArrayList<String> listHeader, HashMap<String, ArrayList<mNews>> listChild) {
        this.context = context;
        this.function = new Function(context);
        this.listHeaderAll = listHeader;
        this.listChildAll = listChild;
        this.listHeader = listHeader;
        this.listChild = listChild;
    }

    public void filterData(String query) {
        String find = function.strNormalizatio(query.toLowerCase());
        listHeader = new ArrayList<>();
        listChild = new HashMap<>();
        for (String header : listHeaderAll) {
            ArrayList<mNews> found = new ArrayList<>();
            for (mNews news : listChildAll.get(header)) {
                if (function.strNormalizatio(news.getTitle().toLowerCase()).contains(find)) {
                    found.add(news);
                }
            }
            if (found.size() > 0) {
                listHeader.add(header);
                listChild.put(header, found);
            }
        }
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_news, parent, false);
        }
        final mNews item = (mNews) getChild(groupPosition, childPosition);
        TextView title = convertView.findViewById(R.id.title);
        TextView date = convertView.findViewById(R.id.date);
        title.setText(item.getTitle());
        date.setText(item.getDate());

        convertView.setOnClickListener(v -> {
            Intent intent = new Intent(context, NewsPreview.class);
            intent.putExtra("title", item.getTitle());
            intent.putExtra("date", item.getDate());
            intent.putExtra("text", item.getText());
            intent.putExtra("pdf", item.getPdf_data());
            context.startActivity(intent);
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

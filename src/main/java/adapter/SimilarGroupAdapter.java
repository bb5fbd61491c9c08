/*
 * Drives an ExpandableListView from two parallel lists: each title in groupTitles becomes a group
 * row, and the list at the same index in groupValues supplies that group's Mansion child rows.
 * Rows are inflated only when no recycled view is passed in. Every call then rebinds a row: the
 * title for a group, or the thumbnail, name, compact price and layout/space text for a child. Ids
 * are plain positions and declared unstable, so the list matches rows by position. A child tap
 * reaches the host only when the Context given to the constructor implements
 * MansionActionListener.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvedor.app.Sushi.Models.Mansion;
import com.jalvedor.app.Sushi.R;

import java.util.List;

import app.util.CurrencyFormatter;
import listener.MansionActionListener;

/**
 * Expandable list of similar rooms: one group per title, each holding a list of Mansion rows.
 */
public class SimilarGroupAdapter extends BaseExpandableListAdapter {

    // ExpandableDetailAdapter reuses the group/child lists and draws its own rows.
    protected final Context context;
    /**
     * Kept as a raw List; getGroupCount reads only this list, so groupValues needs an entry at
     * every title index.
     */
    private final List groupTitles;
    /**
     * Each entry is a List whose elements getChildView casts to Mansion; a null entry is allowed
     * and shows as an empty group.
     */
    private final List groupValues;

    /**
     * groupValues holds one List of Mansion per entry of groupTitles, in the same order.
     */
    public SimilarGroupAdapter(Context context, List groupTitles, List groupValues) {
        this.context = context;
        this.groupTitles = groupTitles;
        this.groupValues = groupValues;
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Null becomes 0 children, so the list never calls getChild for that group.
        List children = (List) groupValues.get(groupPosition);
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((List) groupValues.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only inside one group: the first child of group 0 and the first of group 1 both
        // get id 0, which fits hasStableIds answering false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the ExpandableListView adds the returned row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_similar_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.similar_group_title)).setText(String.valueOf(getGroup(groupPosition)));
        return convertView;
    }

    /**
     * A row tap goes to the host's MansionActionListener with the "ls" action.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_similar_group_child, parent, false);
        }
        final Mansion mansion = (Mansion) getChild(groupPosition, childPosition);
        ImageView thumbnail = convertView.findViewById(R.id.similar_group_child_thumbnail);
        Glide.with(context).load(mansion.getThumbnail()).centerCrop().into(thumbnail);
        ((TextView) convertView.findViewById(R.id.similar_group_child_name)).setText(mansion.getMansionName());
        ((TextView) convertView.findViewById(R.id.similar_group_child_price)).setText(CurrencyFormatter.formatLongCompact(mansion.getPrice()));
        ((TextView) convertView.findViewById(R.id.similar_group_child_info)).setText(
                context.getString(R.string.similar_group_adapter_info, mansion.getLayout(), mansion.getSpace()));
        // Set again on every bind so a recycled row reports the Mansion it shows now, not the one
        // it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof MansionActionListener) {
                    ((MansionActionListener) context).onMansionAction(mansion, "ls");
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

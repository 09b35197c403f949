/*
 * Backs an animated expandable filter list in which each group holds a list of checkable child
 * items. Group rows show a title and an arrow for expanded or collapsed state. Child rows show a
 * title and a checkbox whose state is read from selection collections kept statically in Utils,
 * one per group position. Both row kinds reuse recycled views through small holder objects stored
 * in the view tag. The adapter only reads selection state and never changes it while showing rows.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.utility.ContestFilterChildItem;
import com.melrorex.utility.ContestFilterGroupItem;
import com.melrorex.utility.Utils;
import com.melrorex.view.AnimatedExpandableListView;

import java.util.List;

public class ContestFilterAnimatedExpandableListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private Context mContext;
    private List<ContestFilterGroupItem> groupItems;
    private LayoutInflater inflater;

    public ContestFilterAnimatedExpandableListAdapter(Context context, List<ContestFilterGroupItem> groupItems) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.groupItems = groupItems;
    }

    /**
     * Replaces the group list without notifying the list view, so the caller must refresh it.
     */
    public void setData(List<ContestFilterGroupItem> groupItems) {
        this.groupItems = groupItems;
    }

    @Override
    public ContestFilterChildItem getChild(int groupPosition, int childPosition) {
        // The cast requires every group's child list to hold ContestFilterChildItem objects.
        ContestFilterChildItem child = (ContestFilterChildItem) groupItems.get(groupPosition).getChildItems().get(childPosition);
        return child;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are plain positions, unique only within one group; getGroupId likewise returns
        // the group position.
        return childPosition;
    }


    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Size of this group's child list, read fresh on each call, so edits to that list show up
        // on the next layout.
        return groupItems.get(groupPosition).getChildItems().size();
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        // A new row is inflated and its views looked up only when nothing is recycled. A recycled
        // row gets its holder back from the tag, so every view passed in must have been made by
        // this method.
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.contest_filter_expandable_childrow, parent, false);
            holder.tvChildItem = (TextView) convertView.findViewById(R.id.tvChildItem);
            holder.btnChildCheckBox = (CheckBox) convertView.findViewById(R.id.btnChildCheckBox);

            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        final ContestFilterChildItem child = getChild(groupPosition, childPosition);

        // Typeface and text are set on every call because a recycled row may have shown a
        // different child.
        holder.tvChildItem.setTypeface(CriczarApplication.fontTypeFace);
        holder.tvChildItem.setText(child.getChildTitle());

        // Group 0 reads entry fees, 1 team count, 2 pool size and 3 contest type. A child id of 5
        // found only in numberOfTeamSelected is checked in group 1 but unchecked in group 0. Any
        // group past 3 is always unchecked.
        if (((Utils.entryFeesSelected.contains(child.getId())) && groupPosition == 0)
                || ((Utils.numberOfTeamSelected.contains(child.getId())) && groupPosition == 1)
                || ((Utils.poolSizeSelected.contains(child.getId())) && groupPosition == 2)
                || ((Utils.contestTypeSelected.contains(child.getId())) && groupPosition == 3)
                ) {
            // Both branches set the state explicitly so a recycled checkbox never keeps an old
            // tick.
            holder.btnChildCheckBox.setChecked(true);
        } else {
            holder.btnChildCheckBox.setChecked(false);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    @Override
    public int getGroupCount() {
        return groupItems.size();
    }

    @Override
    public ContestFilterGroupItem getGroup(int groupPosition) {

        return groupItems.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.contest_filter_expandable_group_header, parent, false);
            holder.tvGroupHeader = (TextView) convertView.findViewById(R.id.tvGroupHeader);
            holder.ivIndicator = (ImageView) convertView.findViewById(R.id.ivGroupIndicator);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        ContestFilterGroupItem group = getGroup(groupPosition);
        holder.tvGroupHeader.setTypeface(CriczarApplication.fontTypeFace);
        holder.tvGroupHeader.setText(group.getGroupTitle());

        // show_less_black is shown while expanded and show_more_black while collapsed, set on
        // every call because the view may be recycled.
        if (isExpanded) {
            holder.ivIndicator.setImageResource(R.drawable.show_less_black);
        } else {
            holder.ivIndicator.setImageResource(R.drawable.show_more_black);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    private static class GroupHolder {
        TextView tvGroupHeader;
        ImageView ivIndicator;
    }

    private static class ChildHolder {
        TextView tvChildItem;
        CheckBox btnChildCheckBox;
    }


}

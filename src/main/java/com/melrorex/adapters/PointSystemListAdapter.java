/*
 * Feeds an animated expandable list of scoring rules, where each PointSystemItem is a group with a
 * title and child rows of rule and value. Group views show the title, an icon picked by matching
 * the title to localized category names, and an expand or collapse indicator. Child views show one
 * rule and its value, served through the overridden getRealChildView and getRealChildrenCount.
 * Both view kinds inflate once and reuse a holder kept on the view's tag.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.utility.PointSystemItem;
import com.melrorex.view.AnimatedExpandableListView;

import java.util.List;

/**
 * @description Adapter to bind expandable list view
 */
public class PointSystemListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private LayoutInflater inflater;
    private List<PointSystemItem> groupItems;
    private Context mContext;

    public PointSystemListAdapter(Context context, List<PointSystemItem> items) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.groupItems = items;
    }

    /**
     * Only replaces the list reference and does not notify, so the list shows the new items on its
     * next refresh.
     */
    public void setData(List<PointSystemItem> items) {
        this.groupItems = items;
    }

    @Override
    public PointSystemItem.ChildItem getChild(int groupPosition, int childPosition) {
        // Reads the group's child list and casts the element to ChildItem; both positions must be
        // in range, or get throws.
        return (PointSystemItem.ChildItem) groupItems.get(groupPosition).getChildItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are the child's index within its group and group ids are the group index,
        // which hasStableIds reports as stable.
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        // A fresh child row is inflated with its views saved in a ChildHolder; recycled rows reuse
        // theirs, and text and font are set on every bind.
        if (convertView == null) {

            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.point_system_childrow, parent, false);
            holder.tvChildItem = (TextView) convertView.findViewById(R.id.tvChildItem);
            holder.tvChildValue = (TextView) convertView.findViewById(R.id.tvChildValue);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        PointSystemItem.ChildItem item = getChild(groupPosition, childPosition);
        holder.tvChildItem.setTypeface(CriczarApplication.fontTypeFace);
        holder.tvChildItem.setText(item.getChildTitle());
        holder.tvChildValue.setTypeface(CriczarApplication.fontTypeFace);
        holder.tvChildValue.setText(item.getChildValue());
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // A group whose child list is empty expands to nothing.
        return groupItems.get(groupPosition).getChildItems().size();
    }

    @Override
    public PointSystemItem getGroup(int groupPosition) {
        return groupItems.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupItems.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Caches the header, category icon and indicator views of one group row.
     */
    private static class GroupHolder {
        TextView tvGroupHeader;
        ImageView ivIndicator;
        ImageView ivGroupIcon;
    }

    private static class ChildHolder {
        TextView tvChildItem;
        TextView tvChildValue;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.point_system_group_header, parent, false);
            holder.tvGroupHeader = (TextView) convertView.findViewById(R.id.tvGroupHeader);
            holder.ivGroupIcon = (ImageView) convertView.findViewById(R.id.ivGroupIcon);
            holder.ivIndicator = (ImageView) convertView.findViewById(R.id.ivGroupIndicator);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        PointSystemItem item = getGroup(groupPosition);
        holder.tvGroupHeader.setTypeface(CriczarApplication.fontTypeFace);
        holder.tvGroupHeader.setText(item.getGroupTitle());
        // The icon is chosen by comparing the title, ignoring case, with the localized Batting,
        // StrikeRate, Bowling, EconomyRate and Fielding strings, so titles must use the same text
        // as those resources.
        if (item.getGroupTitle().equalsIgnoreCase(mContext.getString(R.string.Batting))) {
            holder.ivGroupIcon.setImageResource(R.drawable.ic_bat);
        } else if (item.getGroupTitle().equalsIgnoreCase(mContext.getString(R.string.StrikeRate))) {
            holder.ivGroupIcon.setImageResource(R.drawable.ic_strike_rate);
        } else if (item.getGroupTitle().equalsIgnoreCase(mContext.getString(R.string.Bowling))) {
            holder.ivGroupIcon.setImageResource(R.drawable.ic_ball);
        } else if (item.getGroupTitle().equalsIgnoreCase(mContext.getString(R.string.EconomyRate))) {
            holder.ivGroupIcon.setImageResource(R.drawable.ic_economy_rate);
        } else if (item.getGroupTitle().equalsIgnoreCase(mContext.getString(R.string.Fielding))) {
            holder.ivGroupIcon.setImageResource(R.drawable.ic_fielding);
        }
        // The indicator follows isExpanded on each bind: show_less_black when open,
        // show_more_black when closed.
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

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

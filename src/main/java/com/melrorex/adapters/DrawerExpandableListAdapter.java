/*
 * Feeds an expandable drawer menu from DrawerItemModel groups, each of which may carry a list of
 * child items. Group rows show the module title and icon, plus an arrow that switches between
 * show-less and show-more images with the expansion state. Child rows show the child's title and
 * icon. Group and child ids are their plain positions and hasStableIds returns false, so ids
 * identify rows only by position, not across changes to the list. Row views are looked up with
 * findViewById on every bind instead of being cached in a holder.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.model.DrawerItemModel;

import java.util.List;

public class DrawerExpandableListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    ExpandableListView drawerExpandableList;
    private LayoutInflater inflater;
    private List<DrawerItemModel> groupList;

    public DrawerExpandableListAdapter(Context context, List<DrawerItemModel> groupList, ExpandableListView expandableListView) {
        mContext = context;
        this.groupList = groupList;
        this.drawerExpandableList = expandableListView;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero children. getGroupView uses this count for arrow
        // visibility, and getChildView uses it to decide whether to fill a row.
        if (groupList.get(groupPosition).getChildItem() == null)
            return 0;
        else
            return groupList.get(groupPosition).getChildItem().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Requires a non-null child list. getChildView calls this only after checking that the
        // count is above zero.
        return groupList.get(groupPosition).getChildItem().get(childPosition);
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
        DrawerItemModel drawerItemModel = (DrawerItemModel) getGroup(groupPosition);
        final ImageView toggleArrow;
        RelativeLayout rowLayout;
        ImageView moduleIcon;
        TextView tvModuleTitle;
        if (convertView == null) {
            // Inflated without a parent, so the row XML's root layout parameters are not applied.
            // A recycled view is reused and refilled.
            convertView = inflater.inflate(R.layout.drawer_menu_header, null);
        }

        tvModuleTitle = (TextView) convertView.findViewById(R.id.tvHeader);
        moduleIcon = (ImageView) convertView.findViewById(R.id.ivHeader);
        toggleArrow = (ImageView) convertView.findViewById(R.id.ivToggleArrow);
        rowLayout = (RelativeLayout) convertView.findViewById(R.id.rowLayout);
        tvModuleTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvModuleTitle.setText(drawerItemModel.getModule_name());
        moduleIcon.setImageResource(drawerItemModel.getModule_icon());
        if (isExpanded) {
            toggleArrow.setImageResource(R.drawable.show_less);
        } else {
            toggleArrow.setImageResource(R.drawable.show_more);
        }
        rowLayout.setVisibility(View.VISIBLE);
        // The arrow is hidden with INVISIBLE rather than GONE, so it keeps its space in the row
        // when a group has no children.
        if (getChildrenCount(groupPosition) > 0) {
            toggleArrow.setVisibility(View.VISIBLE);
        } else {
            toggleArrow.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        // Only groups with children get a filled row. Otherwise a new, unfilled child row is
        // inflated and convertView is not reused.
        if (getChildrenCount(groupPosition) > 0) {
            DrawerItemModel.ChildItemModel childItemModel = (DrawerItemModel.ChildItemModel) getChild(groupPosition, childPosition);

            TextView tvModuleTitle;
            ImageView moduleIcon;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.drawer_menu_childrow, null);
            }
            tvModuleTitle = (TextView) convertView.findViewById(R.id.tvHeader);
            moduleIcon = (ImageView) convertView.findViewById(R.id.ivHeader);
            tvModuleTitle.setTypeface(CriczarApplication.fontTypeFace);
            tvModuleTitle.setText(childItemModel.getModule_name());
            moduleIcon.setImageResource(childItemModel.getModule_icon());
        } else {
            convertView = inflater.inflate(R.layout.drawer_menu_childrow, null);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row reports itself as selectable, so the list view will deliver child clicks
        // for all of them.
        return true;
    }
}

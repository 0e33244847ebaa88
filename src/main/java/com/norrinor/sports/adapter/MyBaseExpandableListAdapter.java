/*
 * Two-level list built on two parallel lists passed in by the caller. gData holds one Group per
 * header, and iData holds that group's Items at the same index. Counts, items and views all index
 * these lists directly and hold them by reference, so the caller's later changes are seen once
 * notifyDataSetChanged is called. Ids are positions and are reported as unstable.
 */
package com.norrinor.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinor.library.adapter.ViewHolder;
import com.norrinor.library.utils.ImageUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.entity.Group;
import com.norrinor.sports.entity.Item;

import java.util.ArrayList;

/**
 * My clubs: one group row (icon and name) per kind, created or joined, and under each its clubs
 * with logo, name, member count and introduction.
 */
public class MyBaseExpandableListAdapter extends BaseExpandableListAdapter {

    private ArrayList<Group> gData;
    /**
     * iData needs an entry for every group. getChildrenCount(i) reads iData.get(i), so a missing
     * entry throws IndexOutOfBoundsException, while an empty inner list gives a group with no
     * children.
     */
    private ArrayList<ArrayList<Item>> iData;
    private Context mContext;

    public MyBaseExpandableListAdapter(ArrayList<Group> gData, ArrayList<ArrayList<Item>> iData, Context context) {
        this.gData = gData;
        this.iData = iData;
        this.mContext = context;
    }

    @Override
    public int getGroupCount() {
        return gData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return iData.get(groupPosition).size();
    }

    @Override
    public Group getGroup(int groupPosition) {
        return gData.get(groupPosition);
    }

    @Override
    public Item getChild(int groupPosition, int childPosition) {
        return iData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Repeats across groups: the first child of every group gets id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent and false takes layout parameters from the list without
            // attaching the row, which the list does itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_club_group, parent, false);
        }
        ImageView ivGroupIcon = (ImageView) ViewHolder.get(convertView, R.id.ivGroupIcon);
        TextView tvGroupName = (TextView) ViewHolder.get(convertView, R.id.tvGroupName);
        Group group = gData.get(groupPosition);
        ivGroupIcon.setImageResource(group.getgIcon());
        tvGroupName.setText(group.getgName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_club_child, parent, false);
        }
        ImageView img_icon = (ImageView) ViewHolder.get(convertView, R.id.img_icon);
        TextView tv_name = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        TextView tvCout = (TextView) ViewHolder.get(convertView, R.id.tvCout);
        TextView tvDetail = (TextView) ViewHolder.get(convertView, R.id.tvDetail);
        Item item = iData.get(groupPosition).get(childPosition);
        // Every field is rewritten on each bind so a recycled child row keeps nothing of its
        // earlier club.
        ImageUtil.loadSmallCircleImage(item.getiUrl(), img_icon);
        tv_name.setText(item.getiName());
        // The count follows a fixed prefix; a club with 12 members reads "成员:12".
        tvCout.setText("成员:" + item.getiCount());
        tvDetail.setText(item.getiDtail());
        return convertView;
    }

    /**
     * True so that ClubMineFragment's child click listener receives taps on club rows.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

/*
 * Adapter for a fixed menu. Two parallel static arrays supply an icon and a label per row, and
 * getView pairs them by position. Recycled rows are reused through a holder kept in the view tag.
 */
package com.norrinor.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinor.sports.R;

/**
 * The six fixed entries of the club detail page. The order is the one ClubDetailActivity and
 * ClubDetailRecommendActivity read positions in: 0 history, 1 honors, 2 members, 3 activities,
 * 4 group chat, 5 circle.
 */
public class ClubDetailAdapter extends BaseAdapter {

    /**
     * Must stay the same length as NAMES and in the same order. getCount comes from NAMES, so a
     * name without an icon makes getView index past the end of this array.
     */
    private static final int[] ICONS = new int[]{
            android.R.drawable.ic_menu_recent_history,
            android.R.drawable.btn_star_big_on,
            android.R.drawable.ic_menu_myplaces,
            android.R.drawable.ic_menu_my_calendar,
            android.R.drawable.sym_action_chat,
            android.R.drawable.ic_menu_gallery};
    private static final String[] NAMES = new String[]{
            "俱乐部历史", "俱乐部荣誉", "俱乐部成员", "俱乐部活动", "俱乐部群聊", "俱乐部圈子"};

    private Context mContext;

    public ClubDetailAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public String getItem(int position) {
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImgTextWrapper wrapper;
        // Children are inflated and looked up only for a new row; a recycled row already carries
        // its wrapper in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_club_detail, null);
            wrapper = new ImgTextWrapper();
            wrapper.imageView = (ImageView) convertView.findViewById(R.id.ivIcon);
            wrapper.textView = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(wrapper);
        } else {
            wrapper = (ImgTextWrapper) convertView.getTag();
        }
        // Both views are reset on every call because a recycled row still shows its old position.
        // For example, position 4 gets the chat icon and "俱乐部群聊".
        wrapper.imageView.setImageResource(ICONS[position]);
        wrapper.textView.setText(NAMES[position]);
        return convertView;
    }
}

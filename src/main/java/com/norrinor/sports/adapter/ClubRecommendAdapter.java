/*
 * Builds each row of a recommended club list. When no row is recycled it inflates item_club_child,
 * then fills the logo, name, member count and introduction from the club at the given position.
 */
package com.norrinor.sports.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinor.library.adapter.BaseListAdapter;
import com.norrinor.library.adapter.ViewHolder;
import com.norrinor.library.utils.ImageUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.entity.ClubRecommendEntity;

import java.util.List;

public class ClubRecommendAdapter extends BaseListAdapter<ClubRecommendEntity.DataBean> {
    public ClubRecommendAdapter(Activity context, List<ClubRecommendEntity.DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_club_child, null);
        }
        ImageView img_icon = (ImageView) ViewHolder.get(convertView, R.id.img_icon);
        TextView tv_name = (TextView) ViewHolder.get(convertView, R.id.tv_name);
        TextView tvCout = (TextView) ViewHolder.get(convertView, R.id.tvCout);
        TextView tvDetail = (TextView) ViewHolder.get(convertView, R.id.tvDetail);
        ClubRecommendEntity.DataBean data=list.get(position);
        // The logo URL is passed on as given, empty or not, with no check before the load.
        ImageUtil.loadSmallCircleImage(data.getClub_logo_url(),img_icon);
        // Every text field is rewritten on each bind, so a recycled row keeps none of the previous
        // club's text.
        tv_name.setText(data.getClub_name());
        // The count is appended to a fixed label, so a count of 12 shows as 成员:12.
        tvCout.setText("成员:"+data.getCount());
        tvDetail.setText(data.getIntroduction());
        return convertView;
    }
}

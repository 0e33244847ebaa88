/*
 * Renders sport labels from the list held by BaseListAdapter. Each row shows the label name and,
 * when the iOS logo URL is set, that image loaded through ImageUtil.
 */
package com.norrinor.sports.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinor.library.adapter.BaseListAdapter;
import com.norrinor.library.adapter.ViewHolder;
import com.norrinor.library.utils.ImageUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.entity.SportEntity;

import java.util.List;

/**
 * One sport label per row (icon and name) for choosing a club's type.
 */
public class ClubLabelAdapter extends BaseListAdapter<SportEntity.DataBean> {
    public ClubLabelAdapter(Activity context, List<SportEntity.DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row skips inflation; its children are looked up through ViewHolder.get
            // either way.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_club_label, null);
        }
        ImageView ivIcon = (ImageView) ViewHolder.get(convertView, R.id.ivIcon);
        TextView tvLabel = (TextView) ViewHolder.get(convertView, R.id.tvLabel);
        SportEntity.DataBean data = list.get(position);
        tvLabel.setText(data.getLabel_name());
        // The icon is set in both branches so a recycled row never keeps the previous label's
        // logo. A null or empty URL shows the default head drawable, the same one passed to
        // loadSmallImage.
        if (!TextUtils.isEmpty(data.getLogo_url_ios())) {
            ImageUtil.loadSmallImage(data.getLogo_url_ios(), ivIcon, R.mipmap.icon_default_userhead);
        } else {
            ivIcon.setImageResource(R.mipmap.icon_default_userhead);
        }
        return convertView;
    }
}

/*
 * Binds sport labels into grid cells of the item_sports layout for a list view. Each bind reuses
 * or inflates a cell, finds its three views through ViewHolder, and sets the label name. It loads
 * the iOS logo into the icon and the background into the selection image, and shows that image
 * only when the entry is selected.
 */
package com.norrinor.sports.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinor.library.adapter.BaseListAdapter;
import com.norrinor.library.adapter.ViewHolder;
import com.norrinor.library.utils.ImageUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.entity.SportEntity;

import java.util.List;

/**
 * Sports页适配器
 */

public class SportAdapter extends BaseListAdapter<SportEntity.DataBean> {

    private GridView mGv;

    public SportAdapter(Activity context, List<SportEntity.DataBean> list, GridView mGv) {
        super(context, list);
        this.mGv = mGv;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sports, null);
        }

        ImageView ivImage = (ImageView) ViewHolder.get(convertView, R.id.iv_image);
        ImageView ivIcon = (ImageView) ViewHolder.get(convertView, R.id.iv_icon);
        TextView tvSport = (TextView) ViewHolder.get(convertView, R.id.tv_sport);
        SportEntity.DataBean data = list.get(position);
        tvSport.setText(data.getLabel_name());
        // Each image loads only when its URL is non-empty. With an empty URL no load starts and
        // the view is left as it is.
        if (!TextUtils.isEmpty(data.getLogo_url_ios())) {
            ImageUtil.loadSmallImage(data.getLogo_url_ios(), ivIcon, R.mipmap.icon_default_userhead);
        }
        if (!TextUtils.isEmpty(data.getBackground_url())) {
            ImageUtil.loadSmallImage(data.getBackground_url(), ivImage, R.mipmap.default_error);
        }
        // Selection is drawn by showing the background image. Unselected cells hide it with
        // INVISIBLE, which keeps its space in the layout.
        if (data.isSelect()) {
            ivImage.setVisibility(View.VISIBLE);
        } else {
            ivImage.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}

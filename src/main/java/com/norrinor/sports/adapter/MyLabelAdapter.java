/*
 * Binds sport label entries into grid cells of the item_sports layout, sizing the selection image
 * from the measured width of the GridView passed in. Each bindView call reuses or inflates a cell,
 * finds its child views through ViewHolder, sets the label name and logo, and shows the selection
 * image only for selected entries. An entry whose is_choice is 1 is marked selected while it is
 * bound, and that flag is written back into the list item itself.
 */
package com.norrinor.sports.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrinor.library.adapter.BaseListAdapter;
import com.norrinor.library.adapter.ViewHolder;
import com.norrinor.library.config.URLConfig;
import com.norrinor.library.utils.ImageUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.entity.MyLabelEntity;

import java.util.List;

/**
 * 订阅标签页适配器
 */

public class MyLabelAdapter extends BaseListAdapter<MyLabelEntity.SportListBean> {

    /**
     * Grid that the cells belong to; its width, spacing and padding are read on every bind, so it
     * must be the grid this adapter fills.
     */
    private GridView mGv;

    public MyLabelAdapter(Activity context, List<MyLabelEntity.SportListBean> list, GridView mGv) {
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

        int gridWidth = mGv.getWidth();
        int spacing = mGv.getHorizontalSpacing();
        int paddingLeft = mGv.getPaddingLeft();
        int paddingRight = mGv.getPaddingRight();

        // Four columns share the width left after three horizontal gaps and both paddings; a 1080
        // grid with spacing 20 and padding 40 each side gives (1080-60-80)/4 = 235. Before layout
        // the width is 0, and the image keeps its layout size.
        int circleImgWidth = (gridWidth - spacing * 3 - paddingLeft - paddingRight) / 4;
        if (circleImgWidth > 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(circleImgWidth, circleImgWidth);
            ivImage.setLayoutParams(params);
        }

        MyLabelEntity.SportListBean data = list.get(position);
        tvSport.setText(data.getLabel_name());
        if (!TextUtils.isEmpty(data.getLogo_url())) {
            // Logo paths are relative and get the server prefix; an empty path shows the default.
            ImageUtil.loadSmallImage(URLConfig.REQUEST_URL + data.getLogo_url(), ivIcon, R.mipmap.icon_default_userhead);
        } else {
            ImageUtil.loadSmallImage(null, ivIcon, R.mipmap.icon_default_userhead);
        }
        // Sets the flag only to true: an entry with is_choice 1 is marked selected again on every
        // bind, whatever isSelect held before.
        if (data.getIs_choice()==1){
            data.setIsSelect(true);
        }

        // INVISIBLE rather than GONE keeps the image's space, so a cell has the same size whether
        // it is selected or not.
        if (data.isSelect()) {
            ivImage.setVisibility(View.VISIBLE);
        } else {
            ivImage.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}

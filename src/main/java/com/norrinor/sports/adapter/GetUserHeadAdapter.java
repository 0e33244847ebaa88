/*
 * Shows only each member's avatar from the list held by BaseListAdapter; a member without an
 * avatar URL gets the default head drawable.
 */
package com.norrinor.sports.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norrinor.library.adapter.BaseListAdapter;
import com.norrinor.library.adapter.ViewHolder;
import com.norrinor.library.utils.ImageUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.entity.ActDeatailEntity;

import java.util.List;

/**
 * Round avatars of the users who joined an activity, one per grid cell.
 */
public class GetUserHeadAdapter extends BaseListAdapter<ActDeatailEntity.MemberListBean> {
    public GetUserHeadAdapter(Activity context, List<ActDeatailEntity.MemberListBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new cell is inflated only when there is no recycled one to reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_user_head, null);
        }
        ImageView ivHead = (ImageView) ViewHolder.get(convertView, R.id.ivHead);
        ActDeatailEntity.MemberListBean data = list.get(position);
        // Both branches set the image so a recycled cell never keeps another member's avatar;
        // TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(data.getAvatar_url())) {
            ImageUtil.loadSmallCircleImage(data.getAvatar_url(), ivHead);
        } else {
            ivHead.setImageResource(R.mipmap.icon_default_userhead);
        }
        return convertView;
    }
}

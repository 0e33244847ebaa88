/*
 * Fills one row of a club member list: it reuses the recycled row or inflates item_club_member,
 * finds the avatar and name views through ViewHolder.get, and copies the avatar URL and username
 * of the member at the given position into them. Only the row at hand is changed, and no state is
 * kept between calls.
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
import com.norrinor.sports.entity.ClubMemberEntity;

import java.util.List;

public class ClubMenberAdapter extends BaseListAdapter<ClubMemberEntity.MemberDataBean> {
    public ClubMenberAdapter(Activity context, List<ClubMemberEntity.MemberDataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so nothing is attached here; the list adds the returned
            // view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_club_member, null);
        }
        ImageView ivHead = (ImageView) ViewHolder.get(convertView, R.id.ivHead);
        TextView tvName = (TextView) ViewHolder.get(convertView, R.id.tvName);
        ClubMemberEntity.MemberDataBean data = list.get(position);
        // With an empty avatar URL the default head is shown, so a recycled row drops the picture
        // it last showed and a load still under way for it.
        if (!TextUtils.isEmpty(data.getAvatar_url())) {
            ImageUtil.loadSmallCircleImage(data.getAvatar_url(), ivHead);
        } else {
            ImageUtil.loadSmallCircleImage(null, ivHead);
        }
        // The name is set on every bind, which replaces the name a recycled row was still showing.
        tvName.setText(data.getUsername());
        return convertView;
    }
}

/*
 * Binds each activity entry to a row of item_discover_activity, filling a cover image, title, date
 * and address. bindView reuses or inflates the row view, finds its four child views through
 * ViewHolder.get, and fills them from the entry at that position in the list held by
 * BaseListAdapter. The cover goes through ImageUtil.loadBigImage with R.mipmap.default_error as
 * its fallback image, and the begin time goes through DateUtil.timesOne.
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
import com.norrinor.sports.entity.DascoverActEntity;
import com.norrinor.sports.util.DateUtil;

import java.util.List;

/**
 * Entries are read by index from the base class's list, so position must lie within its bounds or
 * list.get throws.
 */
public class ActivityAdapter extends BaseListAdapter<DascoverActEntity.DataBean> {
    public ActivityAdapter(Activity context, List<DascoverActEntity.DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled convertView is kept as it is, so every view below is set again on each
            // bind to overwrite what the previous entry left. Inflating with a null parent means
            // the row root's XML layout params are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_discover_activity, null);
        }
        ImageView ivPrint = (ImageView) ViewHolder.get(convertView, R.id.ivPrint);
        TextView tvTitle = (TextView) ViewHolder.get(convertView, R.id.tvActName);
        TextView tvAddress = (TextView) ViewHolder.get(convertView, R.id.tvAddress);
        TextView tvDate = (TextView) ViewHolder.get(convertView, R.id.tvDate);

        DascoverActEntity.DataBean data = list.get(position);
        // An empty cover URL skips the load, so no request is made for an activity without a
        // cover; the row shows the default image and drops a load still under way for it.
        if (!TextUtils.isEmpty(data.getActivity_cover_url())) {
            ImageUtil.loadBigImage(data.getActivity_cover_url(), ivPrint, R.mipmap.default_error);
        } else {
            ImageUtil.loadBigImage(null, ivPrint, R.mipmap.default_error);
        }
        tvTitle.setText(data.getTitle());
        tvDate.setText(DateUtil.timesOne(data.getBegintime()));
        // Province, city and country are joined with no separator, then a hyphen, then the street
        // address. For example, parts "A", "B", "C" and "D" give "ABC-D".
        tvAddress.setText(data.getProvince() + data.getCity() + data.getCountry() + "-" + data.getAddress());
        return convertView;
    }
}

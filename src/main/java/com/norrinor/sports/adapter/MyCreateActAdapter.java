/*
 * Binds the rows of activities a user created, using the shared item_discover_activity layout. The
 * cover image, title, start date and address all come from the entry at the given position. The
 * date text is DateUtil.timesOne applied to the begin time, and the address is built by joining
 * strings.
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
import com.norrinor.sports.entity.MyCreateActEntity;
import com.norrinor.sports.util.DateUtil;

import java.util.List;

public class MyCreateActAdapter extends BaseListAdapter<MyCreateActEntity.DataBean> {
    public MyCreateActAdapter(Activity context, List<MyCreateActEntity.DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent; the list attaches the returned row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_discover_activity, null);
        }
        ImageView ivPrint = (ImageView) ViewHolder.get(convertView, R.id.ivPrint);
        TextView tvTitle = (TextView) ViewHolder.get(convertView, R.id.tvActName);
        TextView tvAddress= (TextView) ViewHolder.get(convertView, R.id.tvAddress);
        TextView tvDate= (TextView) ViewHolder.get(convertView, R.id.tvDate);
        MyCreateActEntity.DataBean  data=list.get(position);
        // An empty cover URL skips the load; the row shows the default image and drops a load
        // still under way for it.
        if(!TextUtils.isEmpty(data.getActivity_cover_url())) {
            ImageUtil.loadBigImage(data.getActivity_cover_url(), ivPrint, R.mipmap.default_error);
        }else {
            ImageUtil.loadBigImage(null, ivPrint, R.mipmap.default_error);
        }
        tvTitle.setText(data.getTitle());
        tvDate.setText(DateUtil.timesOne(data.getBegintime()));
        // Province, city and country run together with no separator, and only the street address
        // is set off by a dash, so A, B, C and D give ABC-D. A null part prints as the word null,
        // as usual for Java string joining.
        tvAddress.setText(data.getProvince()+data.getCity()+data.getCountry()+"-"+data.getAddress());
        return convertView;
    }
}

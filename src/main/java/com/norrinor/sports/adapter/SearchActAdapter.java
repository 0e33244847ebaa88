/*
 * Fills activity search result rows of the item_discover_activity layout from
 * SearchActEntity.DataBean items. bindView inflates a row when none is recycled, finds its four
 * views through ViewHolder, loads the cover image, and fills the title, start time and address
 * from the item at that position.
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
import com.norrinor.sports.entity.SearchActEntity;
import com.norrinor.sports.util.DateUtil;

import java.util.List;

public class SearchActAdapter extends BaseListAdapter<SearchActEntity.DataBean> {

    public SearchActAdapter(Activity context, List<SearchActEntity.DataBean> list) {
        super(context, list);
    }


    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_discover_activity, null);
        }

        ImageView ivPrint = (ImageView) ViewHolder.get(convertView, R.id.ivPrint);//活动封面
        TextView tvTitle = (TextView) ViewHolder.get(convertView, R.id.tvActName);//活动标题
        TextView tvAddress = (TextView) ViewHolder.get(convertView, R.id.tvAddress);//活动地址
        TextView tvDate = (TextView) ViewHolder.get(convertView, R.id.tvDate);//活动开始时间

        SearchActEntity.DataBean data = list.get(position);
        // Without a cover URL no load is made; the row shows the default image and drops a load
        // still under way for it.
        if (!TextUtils.isEmpty(data.getActivity_cover_url())) {
            ImageUtil.loadBigImage(data.getActivity_cover_url(), ivPrint, R.mipmap.default_error);
        } else {
            ImageUtil.loadBigImage(null, ivPrint, R.mipmap.default_error);
        }

        tvTitle.setText(data.getTitle());
        // DateUtil.timesOne turns the raw begintime value into the start time text that is shown.
        tvDate.setText(DateUtil.timesOne(data.getBegintime()));//设置活动开始时间
        // Province, city and country are joined with no separator, followed by a hyphen and the
        // street address, so parts A, B, C and D show as ABC-D. A null part appears as the text
        // null through string concatenation.
        tvAddress.setText(data.getProvince()+data.getCity()+data.getCountry()+"-"+data.getAddress());

        return convertView;
    }
}

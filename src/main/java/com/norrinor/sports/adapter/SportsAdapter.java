/*
 * RecyclerView adapter that shows sport labels in item_sports cells and reports taps by position.
 * onCreateViewHolder inflates a cell and hands it the listener set so far. SportHolder caches the
 * three views and forwards clicks, and onBindViewHolder fills the views from mData. addData
 * replaces the list contents in place and refreshes every row. setOnItemClickListener has to be
 * called before holders are created, because each holder copies the listener when it is made.
 */
package com.norrinor.sports.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinor.library.utils.ImageUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.entity.SportEntity;

import java.util.List;

public class SportsAdapter extends RecyclerView.Adapter<SportsAdapter.SportHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Backing list. addData changes this same object, so the list passed to the constructor or to
     * setmData is changed as well. It must allow clear and addAll.
     */
    private List<SportEntity.DataBean> mData;
    private SportHolder.MyItemClickListener mItemClickListener;

    public List<SportEntity.DataBean> getmData() {
        return mData;
    }

    /**
     * Swaps the list without notifying the RecyclerView, so the caller has to trigger a refresh.
     */
    public void setmData(List<SportEntity.DataBean> mData) {
        this.mData = mData;
    }

    public SportsAdapter(Context mContext, List<SportEntity.DataBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public SportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_sports, parent, false);
        return new SportHolder(view, mItemClickListener);
    }

    /**
     * Clears and then adds, so an empty input leaves the adapter empty. The raw List type means
     * elements are not checked until onBindViewHolder reads them as SportEntity.DataBean.
     */
    public void addData(List list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SportHolder holder, int position) {

        SportEntity.DataBean data = mData.get(position);
        holder.tvSport.setText(data.getLabel_name());
        // Each image loads only when its URL is non-empty. Otherwise a recycled holder keeps
        // whatever it showed before.
        if (!TextUtils.isEmpty(data.getLogo_url_ios())) {
            ImageUtil.loadSmallImage(data.getLogo_url_ios(), holder.ivIcon, R.mipmap.icon_default_userhead);
        }
        if (!TextUtils.isEmpty(data.getBackground_url())) {
            ImageUtil.loadSmallImage(data.getBackground_url(), holder.ivImage, R.mipmap.default_error);
        }

        if (data.isSelect()) {
            holder.ivImage.setVisibility(View.VISIBLE);
        } else {
            holder.ivImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // mData must not be null, both here and in addData.
        return mData.size();
    }

    public void setOnItemClickListener(SportHolder.MyItemClickListener listener) {
        mItemClickListener = listener;
    }

    public static class SportHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView ivImage;
        ImageView ivIcon;
        TextView tvSport;
        private MyItemClickListener mListener;

        public SportHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvSport = (TextView) itemView.findViewById(R.id.tv_sport);
            mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps made before a listener was set when this holder was created are ignored.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }

        /**
         * Callback that receives the tapped item view and the holder's position at the time of the
         * tap.
         */
        public interface MyItemClickListener {
            void onItemClick(View v, int position);
        }
    }
}

/*
 * Fills a three-column grid of square photo cells from a list of ClubHorPhotoEntity held by the
 * adapter. getView sizes each cell from the grid's current width, spacing and padding, then shows
 * the entry's id in one of two ways. It uses the bitmap from UploadImageUtil.BitmapCompress, or
 * loads the id through ImageUtil.loadSmallImage when that returns null. updateImgs swaps the list
 * and asks the grid to redraw.
 */
package com.norrinor.sports.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norrinor.library.adapter.ViewHolder;
import com.norrinor.library.utils.ImageUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.entity.ClubHorPhotoEntity;
import com.norrinor.sports.util.UploadImageUtil;
import com.norrinor.sports.view.MyGridView;

import java.util.ArrayList;

public class ClubHonorPhotoAdapter extends BaseAdapter {

    /**
     * Public, and replaced whole by updateImgs. getCount and getView read it on every call, so it
     * must not be null.
     */
    public ArrayList<ClubHorPhotoEntity> mData;
    private Context mContext;
    /**
     * Read in getView for horizontal spacing, width and padding to size each cell.
     */
    private MyGridView mGv;

    public ClubHonorPhotoAdapter(Context context, ArrayList<ClubHorPhotoEntity> data, MyGridView gv) {
        this.mData = data;
        this.mContext = context;
        this.mGv = gv;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ClubHorPhotoEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when updateImgs
        // reorders or replaces the entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_photo, null);
        }
        ImageView iv_image = (ImageView) ViewHolder.get(convertView, R.id.iv_image);
        int horizontalSpacing = mGv.getHorizontalSpacing();
        // Two gaps separate three columns. For example, a 1000-pixel grid with spacing 10 and
        // padding 20 on each side gives (1000 - 20 - 20 - 20) / 3 = 313, since integer division
        // drops the remainder. The same value is used as the height, which keeps the cells square.
        int width = (mGv.getWidth() - horizontalSpacing * 2 - mGv.getPaddingLeft() - mGv.getPaddingRight()) / 3;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        iv_image.setLayoutParams(params);

        // The id serves as the image source on both paths. BitmapCompress is tried first with 6 as
        // its second argument, and a null result falls back to loading the same id with
        // default_error as the error image.
        Bitmap bitmap = UploadImageUtil.BitmapCompress(mData.get(position).getId(), 6);

        if (bitmap != null) {
            iv_image.setImageBitmap(bitmap);
        } else {
            ImageUtil.loadSmallImage(mData.get(position).getId(), iv_image, R.mipmap.default_error);
        }

        return convertView;
    }

    public void updateImgs(ArrayList<ClubHorPhotoEntity> data) {
        // The new list is kept by reference, not copied. notifyDataSetChanged then makes the grid
        // call getCount and getView again.
        mData = data;
        notifyDataSetChanged();
    }
}

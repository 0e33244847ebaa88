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
import com.norrinor.sports.R;
import com.norrinor.sports.util.UploadImageUtil;
import com.norrinor.sports.view.MyGridView;

import java.util.List;

/**
 * The photos picked for upload (local file paths) plus one trailing "add" cell; the callers open
 * the photo dialog when the last cell (getCount() - 1) is tapped.
 */
public class MyGridViewUploadAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mData;
    private MyGridView mGv;

    public MyGridViewUploadAdapter(Context context, List<String> data, MyGridView gv) {
        this.mContext = context;
        this.mData = data;
        this.mGv = gv;
    }

    @Override
    public int getCount() {
        // One extra cell is added at the end. With no photos only the add cell shows. With 3
        // photos the count is 4 and position 3 is the add cell.
        return mData.size() + 1;
    }

    @Override
    public String getItem(int position) {
        // The add cell has no path, so it returns null.
        return position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_photo, null);
        }
        ImageView iv_image = (ImageView) ViewHolder.get(convertView, R.id.iv_image);
        // Square cells filling one column once the grid has been measured; before that the size
        // from the layout is kept.
        int columns = mGv.getNumColumns();
        if (mGv.getWidth() > 0 && columns > 0) {
            // Integer division drops the remainder. For example, width 1080, spacing 10, 3 columns
            // and padding 20 on each side give (1080 - 20 - 40) / 3 = 340.
            int width = (mGv.getWidth() - mGv.getHorizontalSpacing() * (columns - 1)
                    - mGv.getPaddingLeft() - mGv.getPaddingRight()) / columns;
            // RelativeLayout params assume the image's parent in item_gridview_photo is a
            // RelativeLayout.
            iv_image.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        }
        if (position == mData.size()) {
            iv_image.setScaleType(ImageView.ScaleType.CENTER);
            iv_image.setImageResource(android.R.drawable.ic_menu_add);
        } else {
            iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A null result, for a path that could not be decoded, shows the error image instead.
            Bitmap bitmap = UploadImageUtil.BitmapCompress(mData.get(position), 6);
            if (bitmap != null) {
                iv_image.setImageBitmap(bitmap);
            } else {
                iv_image.setImageResource(R.mipmap.default_error);
            }
        }
        return convertView;
    }

    /**
     * Shows the given paths; the callers pass their own list after adding to it.
     */
    public void updateImgs(List<String> data) {
        // The list is stored as given, not copied, so later changes to the caller's list show on
        // the next refresh.
        mData = data;
        notifyDataSetChanged();
    }
}

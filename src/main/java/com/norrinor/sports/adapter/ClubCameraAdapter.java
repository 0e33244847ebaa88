/*
 * Binds each club entry to a row of item_club_camera: author avatar, name, creation time, text, up
 * to nine photo slots and a report link. bindView inflates or reuses the row and takes the entry
 * at the given position. It fills the text views, then sets each of img1 to img9 visible or gone
 * according to the photo count and loads the shown slots through ImageUtil.loadSmallImage. Last,
 * it wires the report link to open ActivityReportDialog for that entry. The list and mContext come
 * from BaseListAdapter.
 */
package com.norrinor.sports.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinor.library.adapter.BaseListAdapter;
import com.norrinor.library.adapter.ViewHolder;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.utils.ImageUtil;
import com.norrinor.sports.R;
import com.norrinor.sports.dialog.ActivityReportDialog;
import com.norrinor.sports.entity.ClubCameraEntity;
import com.norrinor.sports.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ClubCameraAdapter extends BaseListAdapter<ClubCameraEntity.DataBean> {
    private ArrayList<String> imgs;
    private LinearLayout.LayoutParams params;

    public ClubCameraAdapter(Activity context, List<ClubCameraEntity.DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Since a recycled row comes back with whatever the previous entry set, every path
            // below sets all nine slot visibilities and the report listener again.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_club_camera, null);
        }
        ImageView ivHead = (ImageView) ViewHolder.get(convertView, R.id.ivHead);
        TextView tvName = (TextView) ViewHolder.get(convertView, R.id.tvName);
        TextView tvTime = (TextView) ViewHolder.get(convertView, R.id.tvTime);
        TextView tvDes = (TextView) ViewHolder.get(convertView, R.id.tvDes);
        TextView tvJubao = (TextView) ViewHolder.get(convertView, R.id.tvJubao);
        ImageView img1 = (ImageView) ViewHolder.get(convertView, R.id.img1);
        ImageView img2 = (ImageView) ViewHolder.get(convertView, R.id.img2);
        ImageView img3 = (ImageView) ViewHolder.get(convertView, R.id.img3);
        ImageView img4 = (ImageView) ViewHolder.get(convertView, R.id.img4);
        ImageView img5 = (ImageView) ViewHolder.get(convertView, R.id.img5);
        ImageView img6 = (ImageView) ViewHolder.get(convertView, R.id.img6);
        ImageView img7 = (ImageView) ViewHolder.get(convertView, R.id.img7);
        ImageView img8 = (ImageView) ViewHolder.get(convertView, R.id.img8);
        ImageView img9 = (ImageView) ViewHolder.get(convertView, R.id.img9);
        ClubCameraEntity.DataBean data = list.get(position);
        if (!TextUtils.isEmpty(data.getAvatar_url())) {
            // The avatar goes through the small circular loader with no explicit error image; the
            // empty-URL case is handled in the else branch.
            ImageUtil.loadSmallCircleImage(data.getAvatar_url(), ivHead);
        } else {
            // No URL: the default head, and a load still under way for this view is dropped.
            ImageUtil.loadSmallCircleImage(null, ivHead);
        }
        tvName.setText(data.getUsername());
        // The creation time passes through DateUtil.timesOne, the same formatter the activity
        // lists use for begin times.
        tvTime.setText(DateUtil.timesOne(data.getCreated()));
        tvDes.setText(data.getCircle_desc());
        imgs = new ArrayList<>();

        // A photo count of N shows slots img1 to imgN, loads photo i into slot i+1, and hides the
        // rest. For example, 3 photos show img1 to img3 and hide img4 to img9. More than nine show
        // the first nine; none hides all.
        if (data.getPhotos() != null && data.getPhotos().size() > 0) {
            // Only the single-photo case checks the URL. An empty one hides all nine slots and
            // loads nothing, so the row looks the same as one with no photos. For two or more
            // photos, each URL goes to loadSmallImage as it is, with default_error as the
            // fallback.
            if (data.getPhotos().size() == 1) {
                if (!TextUtils.isEmpty(data.getPhotos().get(0).getPhoto_url()) && data.getPhotos().get(0).getPhoto_url().length() > 0) {
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                    img4.setVisibility(View.GONE);
                    img5.setVisibility(View.GONE);
                    img6.setVisibility(View.GONE);
                    img7.setVisibility(View.GONE);
                    img8.setVisibility(View.GONE);
                    img9.setVisibility(View.GONE);
                    ImageUtil.loadSmallImage(data.getPhotos().get(0).getPhoto_url(), img1, R.mipmap.default_error);
                } else {
                    img1.setVisibility(View.GONE);
                    img2.setVisibility(View.GONE);
                    img3.setVisibility(View.GONE);
                    img4.setVisibility(View.GONE);
                    img5.setVisibility(View.GONE);
                    img6.setVisibility(View.GONE);
                    img7.setVisibility(View.GONE);
                    img8.setVisibility(View.GONE);
                    img9.setVisibility(View.GONE);
                }
            } else if (data.getPhotos().size() == 2) {
                // Each branch sets all nine visibilities, not only the ones that differ, because a
                // recycled row may carry any earlier pattern. For example, a row that last showed
                // 5 photos and is now bound to 2 must hide img3 to img5 here.
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                img7.setVisibility(View.GONE);
                img8.setVisibility(View.GONE);
                img9.setVisibility(View.GONE);
                // Visibility is set before the loads start, so slots left over from a previous
                // entry are already hidden by the time images begin arriving.
                ImageUtil.loadSmallImage(data.getPhotos().get(0).getPhoto_url(), img1, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(1).getPhoto_url(), img2, R.mipmap.default_error);
            } else if (data.getPhotos().size() == 3) {
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                img7.setVisibility(View.GONE);
                img8.setVisibility(View.GONE);
                img9.setVisibility(View.GONE);
                ImageUtil.loadSmallImage(data.getPhotos().get(0).getPhoto_url(), img1, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(1).getPhoto_url(), img2, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(2).getPhoto_url(), img3, R.mipmap.default_error);
            } else if (data.getPhotos().size() == 4) {
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.VISIBLE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                img7.setVisibility(View.GONE);
                img8.setVisibility(View.GONE);
                img9.setVisibility(View.GONE);
                ImageUtil.loadSmallImage(data.getPhotos().get(0).getPhoto_url(), img1, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(1).getPhoto_url(), img2, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(2).getPhoto_url(), img3, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(3).getPhoto_url(), img4, R.mipmap.default_error);
            } else if (data.getPhotos().size() == 5) {
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.VISIBLE);
                img5.setVisibility(View.VISIBLE);
                img6.setVisibility(View.GONE);
                img7.setVisibility(View.GONE);
                img8.setVisibility(View.GONE);
                img9.setVisibility(View.GONE);
                ImageUtil.loadSmallImage(data.getPhotos().get(0).getPhoto_url(), img1, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(1).getPhoto_url(), img2, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(2).getPhoto_url(), img3, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(3).getPhoto_url(), img4, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(4).getPhoto_url(), img5, R.mipmap.default_error);
            } else if (data.getPhotos().size() == 6) {
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.VISIBLE);
                img5.setVisibility(View.VISIBLE);
                img6.setVisibility(View.VISIBLE);
                img7.setVisibility(View.GONE);
                img8.setVisibility(View.GONE);
                img9.setVisibility(View.GONE);
                ImageUtil.loadSmallImage(data.getPhotos().get(0).getPhoto_url(), img1, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(1).getPhoto_url(), img2, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(2).getPhoto_url(), img3, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(3).getPhoto_url(), img4, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(4).getPhoto_url(), img5, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(5).getPhoto_url(), img6, R.mipmap.default_error);
            } else if (data.getPhotos().size() == 7) {
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.VISIBLE);
                img5.setVisibility(View.VISIBLE);
                img6.setVisibility(View.VISIBLE);
                img7.setVisibility(View.VISIBLE);
                img8.setVisibility(View.GONE);
                img9.setVisibility(View.GONE);
                ImageUtil.loadSmallImage(data.getPhotos().get(0).getPhoto_url(), img1, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(1).getPhoto_url(), img2, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(2).getPhoto_url(), img3, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(3).getPhoto_url(), img4, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(4).getPhoto_url(), img5, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(5).getPhoto_url(), img6, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(6).getPhoto_url(), img7, R.mipmap.default_error);
            } else if (data.getPhotos().size() == 8) {
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.VISIBLE);
                img5.setVisibility(View.VISIBLE);
                img6.setVisibility(View.VISIBLE);
                img7.setVisibility(View.VISIBLE);
                img8.setVisibility(View.VISIBLE);
                img9.setVisibility(View.GONE);
                ImageUtil.loadSmallImage(data.getPhotos().get(0).getPhoto_url(), img1, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(1).getPhoto_url(), img2, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(2).getPhoto_url(), img3, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(3).getPhoto_url(), img4, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(4).getPhoto_url(), img5, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(5).getPhoto_url(), img6, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(6).getPhoto_url(), img7, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(7).getPhoto_url(), img8, R.mipmap.default_error);
            } else if (data.getPhotos().size() >= 9) {
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.VISIBLE);
                img5.setVisibility(View.VISIBLE);
                img6.setVisibility(View.VISIBLE);
                img7.setVisibility(View.VISIBLE);
                img8.setVisibility(View.VISIBLE);
                img9.setVisibility(View.VISIBLE);
                ImageUtil.loadSmallImage(data.getPhotos().get(0).getPhoto_url(), img1, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(1).getPhoto_url(), img2, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(2).getPhoto_url(), img3, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(3).getPhoto_url(), img4, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(4).getPhoto_url(), img5, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(5).getPhoto_url(), img6, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(6).getPhoto_url(), img7, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(7).getPhoto_url(), img8, R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(8).getPhoto_url(), img9, R.mipmap.default_error);
            }
        } else {
            // This branch covers a null list and an empty one. It hides every slot and starts no
            // loads.
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
            img4.setVisibility(View.GONE);
            img5.setVisibility(View.GONE);
            img6.setVisibility(View.GONE);
            img7.setVisibility(View.GONE);
            img8.setVisibility(View.GONE);
            img9.setVisibility(View.GONE);
        }

        // A new listener replaces the one left by the view's previous bind, so a tap on a recycled
        // row reports the entry shown now. The current user is read through UserDataUtil.getUser()
        // when the tap happens, not at bind time. That user's id is passed with the entry id and
        // the fixed "3" to ActivityReportDialog.show.
        tvJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityReportDialog.show(mContext, UserDataUtil.getUser().getUser_id(), data.getId(), "3");
            }
        });
        return convertView;
    }
}

/*
 * Shows a user's own posts. Each row gets the author's avatar, name, post time and text, a report
 * link, and a grid of up to nine photo slots. bindView fills the row for the entry at the given
 * position and wires the report click to open ActivityReportDialog for that entry. It then picks
 * how many slots to show from the photo count. The visibility of every slot is set on each bind
 * because rows are recycled, so each bind must undo the layout the previous entry left.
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
import com.norrinor.sports.entity.MyDynamicEntity;
import com.norrinor.sports.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的动态适配器
 */
public class MyDynamicAdapter extends BaseListAdapter<MyDynamicEntity.DataBean> {

    private LinearLayout.LayoutParams params;
    private ArrayList<String> imgs;
    public MyDynamicAdapter(Activity context, List<MyDynamicEntity.DataBean> list) {
        super(context, list);
    }

    /**
     * convertView may be null, and then a fresh row is inflated; otherwise its old contents are
     * overwritten below.
     */
    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent. The layout holds the header views and the nine image slots,
            // img1 to img9, that the rest of this method looks up.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_club_camera, null);
        }


        // Every view in the row, header and slots alike, is looked up by id through ViewHolder.get
        // on each call.
        ImageView ivHead = (ImageView) ViewHolder.get(convertView, R.id.ivHead);
        TextView tvName = (TextView) ViewHolder.get(convertView, R.id.tvName);
        TextView tvTime = (TextView) ViewHolder.get(convertView, R.id.tvTime);
        TextView tvDes = (TextView) ViewHolder.get(convertView, R.id.tvDes);
        final TextView tvJubao = (TextView) ViewHolder.get(convertView, R.id.tvJubao);

        // The nine slots are fixed views in the layout rather than views made per photo, so the
        // photo count decides only which of them are visible.
        ImageView img1 = (ImageView) ViewHolder.get(convertView, R.id.img1);
        ImageView img2 = (ImageView) ViewHolder.get(convertView, R.id.img2);
        ImageView img3 = (ImageView) ViewHolder.get(convertView, R.id.img3);
        ImageView img4 = (ImageView) ViewHolder.get(convertView, R.id.img4);
        //......九宫格图片
        ImageView img5 = (ImageView) ViewHolder.get(convertView, R.id.img5);
        ImageView img6 = (ImageView) ViewHolder.get(convertView, R.id.img6);
        ImageView img7 = (ImageView) ViewHolder.get(convertView, R.id.img7);
        ImageView img8 = (ImageView) ViewHolder.get(convertView, R.id.img8);
        ImageView img9 = (ImageView) ViewHolder.get(convertView, R.id.img9);


        // Final because the anonymous click listener captures it. The listener reports the entry
        // bound here until a later bind of this row sets a new listener in its place.
        final MyDynamicEntity.DataBean data = list.get(position);
        // An empty avatar URL shows the default avatar in place of the recycled row's one.
        if (!TextUtils.isEmpty(data.getAvatar_url())) {
            ImageUtil.loadSmallCircleImage(data.getAvatar_url(), ivHead);
        } else {
            ImageUtil.loadSmallCircleImage(null, ivHead);
        }
        tvName.setText(data.getUsername());
        // The created value becomes display text through DateUtil.timesOne, the same helper the
        // activity lists use for their dates.
        tvTime.setText(DateUtil.timesOne(data.getCreated()));
        // The name, time and text are reset on each bind, so nothing carries over from a recycled
        // row.
        tvDes.setText(data.getCircle_desc());
        imgs=new ArrayList<>();
        //点击举报弹出举报Dialog
        tvJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id is read when the link is tapped, not when the row is bound, so it
                // reflects whoever is signed in at that moment.
                String user_id = UserDataUtil.getUser().getUser_id();
                // Passes the context, the current user's id, the post's id and the fixed value
                // "3"; every row sends the same "3".
                ActivityReportDialog.show(mContext, user_id, data.getId(), "3");
            }
        });
        //动态设置图片的个数
        if (data.getPhotos() != null && !data.getPhotos().isEmpty()) {
            // Each branch below follows one rule. For n photos, slots img1 to imgn are shown and
            // the rest hidden, and photo i (counting from 0) loads into slot i+1 with
            // default_error passed along. For 4 photos, img1 to img4 show photos 0 to 3 and img5
            // to img9 are gone. A count above nine matches no branch, so the slots keep whatever
            // visibility and images the recycled row had.
            if (data.getPhotos().size() == 1) {
                // Hiding the eight unused slots matters here: a row reused from a nine-photo post
                // would otherwise still show its old pictures beside the single new one.
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                img7.setVisibility(View.GONE);
                img8.setVisibility(View.GONE);
                img9.setVisibility(View.GONE);
                // Index 0 exists here because the list was checked to be non-empty before this
                // branch.
                ImageUtil.loadSmallImage(data.getPhotos().get(0).getPhoto_url(),img1,R.mipmap.default_error);

            } else if (data.getPhotos().size() == 2) {
                // With two photos, the seven slots from img3 on are hidden before the loads start.
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.GONE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                img7.setVisibility(View.GONE);
                img8.setVisibility(View.GONE);
                img9.setVisibility(View.GONE);

                // Indexes 0 and 1 stay in range because this branch runs only when the size is
                // exactly 2.
                ImageUtil.loadSmallImage(data.getPhotos().get(0).getPhoto_url(),img1,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(1).getPhoto_url(),img2,R.mipmap.default_error);

            } else if (data.getPhotos().size() == 3) {
                // With exactly three photos, get(0) to get(2) load into img1 to img3, and img4
                // onward are hidden so a longer earlier post leaves no trace.
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.GONE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                img7.setVisibility(View.GONE);
                img8.setVisibility(View.GONE);
                img9.setVisibility(View.GONE);

                ImageUtil.loadSmallImage(data.getPhotos().get(0).getPhoto_url(),img1,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(1).getPhoto_url(),img2,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(2).getPhoto_url(),img3,R.mipmap.default_error);

            } else if (data.getPhotos().size() == 4) {
                // Four photos follow the same pattern with n = 4.
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.VISIBLE);
                img5.setVisibility(View.GONE);
                img6.setVisibility(View.GONE);
                img7.setVisibility(View.GONE);
                img8.setVisibility(View.GONE);
                img9.setVisibility(View.GONE);

                ImageUtil.loadSmallImage(data.getPhotos().get(0).getPhoto_url(),img1,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(1).getPhoto_url(),img2,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(2).getPhoto_url(),img3,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(3).getPhoto_url(),img4,R.mipmap.default_error);

            } else if (data.getPhotos().size() == 5) {
                // With five photos, img5 is the last visible slot and loads get(4).
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.VISIBLE);
                img5.setVisibility(View.VISIBLE);
                img6.setVisibility(View.GONE);
                img7.setVisibility(View.GONE);
                img8.setVisibility(View.GONE);
                img9.setVisibility(View.GONE);

                ImageUtil.loadSmallImage(data.getPhotos().get(0).getPhoto_url(),img1,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(1).getPhoto_url(),img2,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(2).getPhoto_url(),img3,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(3).getPhoto_url(),img4,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(4).getPhoto_url(),img5,R.mipmap.default_error);

            } else if (data.getPhotos().size() == 6) {
                // With six photos, the loads stop at get(5) into img6, and img7 to img9 stay
                // hidden.
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.VISIBLE);
                img5.setVisibility(View.VISIBLE);
                img6.setVisibility(View.VISIBLE);
                img7.setVisibility(View.GONE);
                img8.setVisibility(View.GONE);
                img9.setVisibility(View.GONE);

                ImageUtil.loadSmallImage(data.getPhotos().get(0).getPhoto_url(),img1,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(1).getPhoto_url(),img2,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(2).getPhoto_url(),img3,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(3).getPhoto_url(),img4,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(4).getPhoto_url(),img5,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(5).getPhoto_url(),img6,R.mipmap.default_error);

            } else if (data.getPhotos().size() == 7) {
                // With seven photos, slots img1 to img7 are used and only img8 and img9 are
                // hidden.
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.VISIBLE);
                img5.setVisibility(View.VISIBLE);
                img6.setVisibility(View.VISIBLE);
                img7.setVisibility(View.VISIBLE);
                img8.setVisibility(View.GONE);
                img9.setVisibility(View.GONE);
                ImageUtil.loadSmallImage(data.getPhotos().get(0).getPhoto_url(),img1,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(1).getPhoto_url(),img2,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(2).getPhoto_url(),img3,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(3).getPhoto_url(),img4,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(4).getPhoto_url(),img5,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(5).getPhoto_url(),img6,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(6).getPhoto_url(),img7,R.mipmap.default_error);

            } else if (data.getPhotos().size() == 8) {
                // Eight photos leave just img9 hidden.
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.VISIBLE);
                img5.setVisibility(View.VISIBLE);
                img6.setVisibility(View.VISIBLE);
                img7.setVisibility(View.VISIBLE);
                img8.setVisibility(View.VISIBLE);
                img9.setVisibility(View.GONE);
                ImageUtil.loadSmallImage(data.getPhotos().get(0).getPhoto_url(),img1,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(1).getPhoto_url(),img2,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(2).getPhoto_url(),img3,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(3).getPhoto_url(),img4,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(4).getPhoto_url(),img5,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(5).getPhoto_url(),img6,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(6).getPhoto_url(),img7,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(7).getPhoto_url(),img8,R.mipmap.default_error);

            } else if (data.getPhotos().size() == 9) {
                // Nine photos show every slot and hide none; nine is the largest count any branch
                // handles.
                img1.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                img4.setVisibility(View.VISIBLE);
                img5.setVisibility(View.VISIBLE);
                img6.setVisibility(View.VISIBLE);
                img7.setVisibility(View.VISIBLE);
                img8.setVisibility(View.VISIBLE);
                img9.setVisibility(View.VISIBLE);
                ImageUtil.loadSmallImage(data.getPhotos().get(0).getPhoto_url(),img1,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(1).getPhoto_url(),img2,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(2).getPhoto_url(),img3,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(3).getPhoto_url(),img4,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(4).getPhoto_url(),img5,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(5).getPhoto_url(),img6,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(6).getPhoto_url(),img7,R.mipmap.default_error);
                ImageUtil.loadSmallImage(data.getPhotos().get(7).getPhoto_url(),img8,R.mipmap.default_error);
                // get(8) into img9 is the last load any branch makes.
                ImageUtil.loadSmallImage(data.getPhotos().get(8).getPhoto_url(),img9,R.mipmap.default_error);

            }
        } else {
            // With no photos or a null list, all nine slots are hidden, so the row shows only the
            // header and text. The images last loaded into the slots are not cleared, only hidden.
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
        return convertView;
    }


}

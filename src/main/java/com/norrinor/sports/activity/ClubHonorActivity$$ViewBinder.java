/*
 * Connects the ClubHonorActivity layout to that activity's fields and click handler. bind finds
 * each view by id in source, casts it and assigns it on target, which includes the MyGridView
 * photo grid. tvRight and ivLeft both send their clicks to target.onClick, which branches on the
 * view id. unbind nulls the seven view fields.
 */
package com.norrinor.sports.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.sports.R;
import com.norrinor.sports.view.MyGridView;

public class ClubHonorActivity$$ViewBinder<T extends ClubHonorActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        // tvRight is both stored and wired for clicks; the activity may later hide it, but the
        // listener stays attached.
        view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
        target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
        target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tvDetail, "field 'tvDetail'");
        target.tvDetail = finder.castView(view, R.id.tvDetail, "field 'tvDetail'");
        view = finder.findRequiredView(source, R.id.tvDes, "field 'tvDes'");
        target.tvDes = finder.castView(view, R.id.tvDes, "field 'tvDes'");
        // castView turns the found view into MyGridView, the field's declared type.
        view = finder.findRequiredView(source, R.id.mgv_addphoto, "field 'mgvAddphoto'");
        target.mgvAddphoto = finder.castView(view, R.id.mgv_addphoto, "field 'mgvAddphoto'");
        // ivLeft is wired only for clicks and is not kept in a field.
        view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears only the view fields; the activity's data fields and the listeners set in bind are
     * left as they are.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.tvRight = null;
        target.imgIcon = null;
        target.tvName = null;
        target.tvDetail = null;
        target.tvDes = null;
        target.mgvAddphoto = null;
    }
}

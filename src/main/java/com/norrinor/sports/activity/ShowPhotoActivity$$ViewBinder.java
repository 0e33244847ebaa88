/*
 * Connects the photo viewer's layout to ShowPhotoActivity: the back and save labels, the
 * HackyViewPager and the page counter are looked up by id, cast and stored in the activity's
 * fields. Taps on both labels go to the activity's onClick through a debouncing listener. unbind
 * sets all four fields back to null.
 */
package com.norrinor.sports.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.sports.R;
import com.norrinor.sports.view.HackyViewPager;

public class ShowPhotoActivity$$ViewBinder<T extends com.norrinor.sports.activity.ShowPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cast target is the activity field's type, so the view with this id in the layout must be
    // a HackyViewPager.
    view = finder.findRequiredView(source, R.id.imageViewPager, "field 'mHackyViewPager'");
    target.mHackyViewPager = finder.castView(view, R.id.imageViewPager, "field 'mHackyViewPager'");
    view = finder.findRequiredView(source, R.id.tv_index, "field 'mIndex'");
    target.mIndex = finder.castView(view, R.id.tv_index, "field 'mIndex'");
  }

  @Override
  public void unbind(T target) {
    target.tvBack = null;
    target.tvSave = null;
    target.mHackyViewPager = null;
    target.mIndex = null;
  }
}

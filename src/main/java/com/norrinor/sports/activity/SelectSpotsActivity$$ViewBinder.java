/*
 * Connects the sports-tag screen's layout to its activity: each view is looked up by id, cast and
 * stored in ivLeft, tvTitle or mRecyclerview, and taps on ivLeft and tvRight go to the activity's
 * onClick through a debouncing listener. unbind clears the three fields. tvRight gets only a
 * listener and no field, so unbind has nothing of it to clear.
 */
package com.norrinor.sports.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.sports.R;

public class SelectSpotsActivity$$ViewBinder<T extends com.norrinor.sports.activity.SelectSpotsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = finder.castView(view, R.id.ivLeft, "field 'ivLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.id_recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = finder.castView(view, R.id.id_recyclerview, "field 'mRecyclerview'");
    view = finder.findRequiredView(source, R.id.tvRight, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivLeft = null;
    target.tvTitle = null;
    target.mRecyclerview = null;
  }
}

/*
 * Attaches MyGathersActivity's title and tips views from the source and sends back-button clicks
 * to its onClick; unbind clears both view fields.
 */
package com.norrinor.sports.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norrinor.sports.R;

public class MyGathersActivity$$ViewBinder<T extends com.norrinor.sports.activity.MyGathersActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvTips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tvTips, "field 'tvTips'");
    // The back button has no field of its own, so it is looked up only to attach the click
    // listener; a missing ivLeft still makes binding fail.
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvTips = null;
  }
}

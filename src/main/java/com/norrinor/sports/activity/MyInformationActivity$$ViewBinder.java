/*
 * Binds MyInformationActivity's title, avatar image, name and sex views from the source. It
 * attaches one debounced listener to each clickable row, and each listener forwards to the same
 * onClick, which tells the rows apart by view id. unbind clears only the four view fields.
 */
package com.norrinor.sports.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norrinor.sports.R;

public class MyInformationActivity$$ViewBinder<T extends com.norrinor.sports.activity.MyInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivHead, "field 'ivHead'");
    // ivHead is cast to its field type, ImageView, so a view of another type in the layout stops
    // binding with this field's description.
    target.ivHead = finder.castView(view, R.id.ivHead, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvSex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tvSex, "field 'tvSex'");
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
    // The row containers are looked up only to attach their click listeners. They have no fields,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.llytHead, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Each row gets its own listener instance, and all of them pass the clicked view to
    // target.onClick so its id selects the branch.
    view = finder.findRequiredView(source, R.id.llytName, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llytSex, "method 'onClick'");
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
    target.ivHead = null;
    target.tvName = null;
    target.tvSex = null;
  }
}

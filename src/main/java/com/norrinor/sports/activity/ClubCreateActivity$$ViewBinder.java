/*
 * Binds ClubCreateActivity's five @Bind fields and its three click targets when
 * ButterKnife.bind(this) runs in onCreate, and clears the fields again in unbind. Each lookup
 * fails with the quoted description if the layout lacks that id, so a renamed view id has to
 * change in the layout and in the annotations together.
 */
package com.norrinor.sports.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norrinor.sports.R;

public class ClubCreateActivity$$ViewBinder<T extends com.norrinor.sports.activity.ClubCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    // DebouncingOnClickListener drops a repeat click that arrives before its re-enable runs on the
    // main thread, so a double tap on the create button reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.etClubName, "field 'etClubName'");
    target.etClubName = finder.castView(view, R.id.etClubName, "field 'etClubName'");
    view = finder.findRequiredView(source, R.id.tvClubType, "field 'tvClubType'");
    target.tvClubType = finder.castView(view, R.id.tvClubType, "field 'tvClubType'");
    view = finder.findRequiredView(source, R.id.etIntroduction, "field 'etIntroduction'");
    target.etIntroduction = finder.castView(view, R.id.etIntroduction, "field 'etIntroduction'");
    // ivLeft and llytClubType get listeners only, no fields, so unbind has nothing of theirs to
    // clear.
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
    view = finder.findRequiredView(source, R.id.llytClubType, "method 'onClick'");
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
    target.tvRight = null;
    target.etClubName = null;
    target.tvClubType = null;
    target.etIntroduction = null;
  }
}

/*
 * Binds MainActivity's tab container, the two club sub-tab labels and the three bottom tab labels
 * to their fields. Taps on all five labels and on the create-club icon go to onClick, and unbind
 * nulls the fields. Each lookup fails with the quoted description if the layout lacks the id.
 */
package com.norrinor.sports.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norrinor.sports.R;

public class MainActivity$$ViewBinder<T extends com.norrinor.sports.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // llytClubTab is bound only so its visibility can change, and it gets no listener.
    view = finder.findRequiredView(source, R.id.llytClubTab, "field 'llytClubTab'");
    target.llytClubTab = finder.castView(view, R.id.llytClubTab, "field 'llytClubTab'");
    view = finder.findRequiredView(source, R.id.tvMyClub, "field 'tvMyClub' and method 'onClick'");
    target.tvMyClub = finder.castView(view, R.id.tvMyClub, "field 'tvMyClub'");
    // Each label gets its own debouncing listener. A second tap that arrives before the re-enable
    // posted to the main thread runs is dropped, so two quick taps produce one showTab call.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvRecommendClub, "field 'tvRecommendClub' and method 'onClick'");
    target.tvRecommendClub = finder.castView(view, R.id.tvRecommendClub, "field 'tvRecommendClub'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvTabDiscover, "field 'tvTabDiscover' and method 'onClick'");
    target.tvTabDiscover = finder.castView(view, R.id.tvTabDiscover, "field 'tvTabDiscover'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvTabClub, "field 'tvTabClub' and method 'onClick'");
    target.tvTabClub = finder.castView(view, R.id.tvTabClub, "field 'tvTabClub'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvTabMine, "field 'tvTabMine' and method 'onClick'");
    target.tvTabMine = finder.castView(view, R.id.tvTabMine, "field 'tvTabMine'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // ivCreateClub has a listener but no field, so unbind leaves nothing of it to clear.
    view = finder.findRequiredView(source, R.id.ivCreateClub, "method 'onClick'");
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
    target.llytClubTab = null;
    target.tvMyClub = null;
    target.tvRecommendClub = null;
    target.tvTabDiscover = null;
    target.tvTabClub = null;
    target.tvTabMine = null;
  }
}

/*
 * Binds ClubSelLabelActivity's back icon, title, right-hand label and sport list into its fields.
 * The back icon also gets a debouncing click listener that calls the no-argument onClick. unbind
 * nulls all four fields.
 */
package com.norrinor.sports.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norrinor.sports.R;

public class ClubSelLabelActivity$$ViewBinder<T extends com.norrinor.sports.activity.ClubSelLabelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the ivLeft field and its click listener, so the description names
    // both uses.
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = finder.castView(view, R.id.ivLeft, "field 'ivLeft'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // The activity's onClick takes no view because it handles only this one id.
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.lvSport, "field 'lvSport'");
    target.lvSport = finder.castView(view, R.id.lvSport, "field 'lvSport'");
  }

  /**
   * The listener on ivLeft is not removed here, only the field references.
   */
  @Override
  public void unbind(T target) {
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.lvSport = null;
  }
}

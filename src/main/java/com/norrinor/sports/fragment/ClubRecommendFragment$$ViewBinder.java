/*
 * Butter Knife binder that sets ClubRecommendFragment's lvResult to the PullToRefreshListView with
 * id lvResult, and nulls it on unbind.
 */
package com.norrinor.sports.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norrinor.library.pulltorefresh.PullToRefreshListView;
import com.norrinor.sports.R;

// Generated code from Butter Knife. Do not modify!
public class ClubRecommendFragment$$ViewBinder<T extends com.norrinor.sports.fragment.ClubRecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws, naming field lvResult, when the layout has no view with this id.
    view = (View) finder.findRequiredView(source, R.id.lvResult, "field 'lvResult'");
    target.lvResult = (PullToRefreshListView) finder.castView(view, R.id.lvResult, "field 'lvResult'");
  }

  @Override public void unbind(T target) {
    // The null left here is what the fragment's network callbacks check before they touch the
    // list.
    target.lvResult = null;
  }
}

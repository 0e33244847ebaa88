/*
 * Binds MyCreateActivity's title, right button, tip text and result list to the target's fields by
 * resource id, and forwards taps on tvRight and ivLeft to its onClick. unbind nulls the four
 * fields.
 */
package com.norrinor.sports.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.sports.R;

public class MyCreateActivity$$ViewBinder<T extends MyCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tvTips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.lvResult, "field 'lvResult'");
    // castView casts to the field's type, PullToRefreshListView here, and fails with the quoted
    // description if the layout's view is of another type.
    target.lvResult = finder.castView(view, R.id.lvResult, "field 'lvResult'");
    // ivLeft is click-only; no field holds it, so unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.tvTips = null;
    target.lvResult = null;
  }
}

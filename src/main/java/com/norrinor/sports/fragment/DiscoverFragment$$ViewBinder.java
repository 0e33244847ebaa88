/*
 * Binds DiscoverFragment's views from the layout source. For each of five ids, bind looks up the
 * view, which must exist, casts it and stores it in the matching field on the target. ivRight also
 * gets a click listener that forwards to target.onClick. unbind clears the same five fields so the
 * fragment keeps no view references once its views are gone.
 */
package com.norrinor.sports.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.library.pulltorefresh.PullToRefreshListView;
import com.norrinor.sports.R;

public class DiscoverFragment$$ViewBinder<T extends com.norrinor.sports.fragment.DiscoverFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'");
    target.ivLeft = finder.<ImageView>castView(view, R.id.ivLeft, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.<TextView>castView(view, R.id.tvTitle, "field 'tvTitle'");
    // The description names both the field and the method because this one lookup serves both, and
    // the text appears in the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onClick'");
    target.ivRight = finder.<ImageView>castView(view, R.id.ivRight, "field 'ivRight'");
    // The debouncing listener filters out rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = finder.<TextView>castView(view, R.id.tvRight, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.lvDiscover, "field 'lvDiscover'");
    target.lvDiscover = finder.<PullToRefreshListView>castView(view, R.id.lvDiscover, "field 'lvDiscover'");
  }

  /**
   * Only the fields are nulled; the click listener stays attached to the ivRight view itself.
   */
  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.lvDiscover = null;
  }
}

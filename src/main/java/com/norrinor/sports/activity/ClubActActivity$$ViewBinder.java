/*
 * Connects a ClubActActivity to its layout views. bind finds each required view in source, casts
 * it into the matching target field, and sends clicks on ivRight and ivLeft to target.onClick
 * through a debouncing listener. unbind clears the same four fields so the activity stops holding
 * the views.
 */
package com.norrinor.sports.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.library.pulltorefresh.PullToRefreshListView;
import com.norrinor.sports.R;

public class ClubActActivity$$ViewBinder<T extends ClubActActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    // The message names both the field and the click method, because ivRight serves both;
    // findRequiredView reports this text if the id is absent.
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onClick'");
    target.ivRight = finder.castView(view, R.id.ivRight, "field 'ivRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lvResult, "field 'lvResult'");
    target.lvResult = finder.castView(view, R.id.lvResult, "field 'lvResult'");
    // ivLeft has no field in the target, so it is looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four bound fields are nulled; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.lvResult = null;
  }
}

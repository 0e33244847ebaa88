/*
 * Binds the views of a ClubDetailRecommendActivity and sends clicks on tvExit, ivLeft and ivRight
 * to its onClick. Six views are cast and stored in fields. ivLeft and ivRight are looked up only
 * to attach listeners, so unbind clears just the six fields, and bind must run before any of them
 * is read.
 */
package com.norrinor.sports.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.sports.R;
import com.norrinor.sports.view.MyGridView;

public class ClubDetailRecommendActivity$$ViewBinder<T extends ClubDetailRecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its quoted description if the id is missing from the layout, so the
    // activity's layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.ivCreateHead, "field 'ivCreateHead'");
    target.ivCreateHead = finder.castView(view, R.id.ivCreateHead, "field 'ivCreateHead'");
    view = finder.findRequiredView(source, R.id.tvCreateName, "field 'tvCreateName'");
    target.tvCreateName = finder.castView(view, R.id.tvCreateName, "field 'tvCreateName'");
    view = finder.findRequiredView(source, R.id.tvCreateTime, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tvCreateTime, "field 'tvCreateTime'");
    // tvExit is both a field and a click target, so its description names both uses.
    view = finder.findRequiredView(source, R.id.tvExit, "field 'tvExit' and method 'onClick'");
    target.tvExit = finder.castView(view, R.id.tvExit, "field 'tvExit'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so repeated taps produce one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivBg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.ivBg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivRight gets a listener but no field, because the activity never reads or changes it
    // directly.
    view = finder.findRequiredView(source, R.id.ivRight, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the six fields that bind assigned; the listeners stay on their views.
    target.gridview = null;
    target.ivCreateHead = null;
    target.tvCreateName = null;
    target.tvCreateTime = null;
    target.tvExit = null;
    target.ivBg = null;
  }
}

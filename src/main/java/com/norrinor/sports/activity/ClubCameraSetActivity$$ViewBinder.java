/*
 * Links ClubCameraSetActivity's view fields to the views in its layout, and sends clicks on the
 * back icon and the right-hand title text to its onClick method. bind runs from ButterKnife.bind
 * in onCreate, after setContentView. unbind clears the field references.
 */
package com.norrinor.sports.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.sports.R;
import com.norrinor.sports.view.MyGridView;

public class ClubCameraSetActivity$$ViewBinder<T extends ClubCameraSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // findRequiredView fails with this description if the layout lacks the id, so the same string
    // names both the field and the click handler.
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    // The debounced listener drops a repeated tap that arrives before the earlier one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mgv_addphoto, "field 'mgvAddphoto'");
    target.mgvAddphoto = finder.castView(view, R.id.mgv_addphoto, "field 'mgvAddphoto'");
    view = finder.findRequiredView(source, R.id.et_des, "field 'etDes'");
    target.etDes = finder.castView(view, R.id.et_des, "field 'etDes'");
    view = finder.findRequiredView(source, R.id.tvShowLength, "field 'tvShowLength'");
    target.tvShowLength = finder.castView(view, R.id.tvShowLength, "field 'tvShowLength'");
    // ivLeft has no field, only a click handler, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners stay on the views.
    target.tvTitle = null;
    target.tvRight = null;
    target.mgvAddphoto = null;
    target.etDes = null;
    target.tvShowLength = null;
  }
}

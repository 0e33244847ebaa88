/*
 * Binds the honor-editing screen's views to the fields of a ClubHonorSetActivity and sends clicks
 * to its onClick. bind looks up each required view by id, casts it into the matching field, and
 * attaches debouncing listeners to the right-hand text and the left icon. unbind later sets those
 * fields back to null.
 */
package com.norrinor.sports.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.sports.R;
import com.norrinor.sports.view.MyGridView;

public class ClubHonorSetActivity$$ViewBinder<T extends ClubHonorSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // The right-hand text is both stored in a field and wired to onClick, so one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mgv_addphoto, "field 'mgvAddphoto'");
    target.mgvAddphoto = finder.castView(view, R.id.mgv_addphoto, "field 'mgvAddphoto'");
    view = finder.findRequiredView(source, R.id.et_des, "field 'etDes'");
    target.etDes = finder.castView(view, R.id.et_des, "field 'etDes'");
    view = finder.findRequiredView(source, R.id.tvShowLength, "field 'tvShowLength'");
    target.tvShowLength = finder.castView(view, R.id.tvShowLength, "field 'tvShowLength'");
    // The left icon has no field; it is looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the fields set in bind; the listeners attached there stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.mgvAddphoto = null;
    target.etDes = null;
    target.tvShowLength = null;
  }
}

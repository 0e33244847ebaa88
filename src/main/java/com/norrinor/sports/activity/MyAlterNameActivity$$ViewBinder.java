/*
 * Wires the name-editing screen's views into a MyAlterNameActivity. bind finds each view by
 * resource id in source, stores it in the target's fields, and sends taps on tvRight and ivLeft to
 * the target's onClick. unbind clears those fields again.
 */
package com.norrinor.sports.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.sports.R;

public class MyAlterNameActivity$$ViewBinder<T extends MyAlterNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so any
    // layout used with this screen must contain all five ids.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    // The listener goes on view, which here still holds tvRight; the same variable is reused
    // below, so this call must stay right after the tvRight lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvUsername, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tvUsername, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.edtTxtUserName, "field 'edtTxtUserName'");
    target.edtTxtUserName = finder.castView(view, R.id.edtTxtUserName, "field 'edtTxtUserName'");
    // ivLeft has no field on the target, so it only gets a click listener and unbind has nothing
    // to clear for it.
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
    target.tvUsername = null;
    target.edtTxtUserName = null;
  }
}

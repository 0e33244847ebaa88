/*
 * Connects MyAlterPasswordActivity to its layout. bind finds each view by id in source, casts it
 * into one of the target's six fields, and sends taps on tvRight and ivLeft to the target's
 * onClick. unbind sets the six fields back to null. Taps go through DebouncingOnClickListener,
 * which drops further taps until the main thread has handled the previous one.
 */
package com.norrinor.sports.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.sports.R;

public class MyAlterPasswordActivity$$ViewBinder<T extends MyAlterPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    // view still refers to tvRight here, so tvRight is both a bound field and the save button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edtTxtPassword, "field 'edtTxtPassword'");
    target.edtTxtPassword = finder.castView(view, R.id.edtTxtPassword, "field 'edtTxtPassword'");
    view = finder.findRequiredView(source, R.id.edtTxtNewPassword, "field 'edtTxtNewPassword'");
    target.edtTxtNewPassword = finder.castView(view, R.id.edtTxtNewPassword, "field 'edtTxtNewPassword'");
    view = finder.findRequiredView(source, R.id.edtTxtNewAgain, "field 'edtTxtNewAgain'");
    target.edtTxtNewAgain = finder.castView(view, R.id.edtTxtNewAgain, "field 'edtTxtNewAgain'");
    // The id spelling tvUserMobbile must match both the layout and the target's field, since the
    // lookup is by id and the assignment is by field name.
    view = finder.findRequiredView(source, R.id.tvUserMobbile, "field 'tvUserMobbile'");
    target.tvUserMobbile = finder.castView(view, R.id.tvUserMobbile, "field 'tvUserMobbile'");
    // ivLeft is only a click source; no field holds it.
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.edtTxtPassword = null;
    target.edtTxtNewPassword = null;
    target.edtTxtNewAgain = null;
    target.tvUserMobbile = null;
  }
}

/*
 * Wires the register screen's views into RegisterActivity's fields and click handling, as
 * ButterKnife's bind step for that activity. bind looks up each view by id in source, with the
 * finder throwing if one is absent, casts it into the matching field, and sends taps on the code
 * button and the register button to the activity's single onClick. unbind clears the five fields
 * so the activity no longer holds those views.
 */
package com.norrinor.sports.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.sports.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    // The description names both the field and the method, so a failed lookup reports every
    // binding that depends on this view.
    view = finder.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tvGetCode, "field 'tvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etCode, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.etCode, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPassword, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.etPasswordAgain, "field 'etPasswordAgain'");
    target.etPasswordAgain = finder.castView(view, R.id.etPasswordAgain, "field 'etPasswordAgain'");
    // Only a listener is attached here because the register button has no field, which is also why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btnRegister, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPhone = null;
    target.tvGetCode = null;
    target.etCode = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
  }
}

/*
 * ButterKnife ViewBinder for ClubActCreateActivity. bind looks up each view by id in source, casts
 * it and stores it in the matching target field. It also attaches debouncing click listeners,
 * which all forward to the single target.onClick(View) method, so that method must tell views
 * apart by id. unbind clears the fifteen field references so the activity no longer holds its
 * views; the click listeners stay on the views.
 */
package com.norrinor.sports.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norrinor.sports.R;

public class ClubActCreateActivity$$ViewBinder<T extends com.norrinor.sports.activity.ClubActCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local reused for every lookup; each step reassigns it before it is used.
    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field or method
    // in that error.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // tvRight is both stored in a field and given a click listener, and ivCover below is handled
    // the same way.
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    // DebouncingOnClickListener ignores clicks that follow too quickly after one already handled,
    // so a double tap calls onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover' and method 'onClick'");
    target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The next twelve lookups bind fields only and attach no listeners.
    view = finder.findRequiredView(source, R.id.etActTitle, "field 'etActTitle'");
    target.etActTitle = finder.castView(view, R.id.etActTitle, "field 'etActTitle'");
    view = finder.findRequiredView(source, R.id.tvBeginTime, "field 'tvBeginTime'");
    target.tvBeginTime = finder.castView(view, R.id.tvBeginTime, "field 'tvBeginTime'");
    view = finder.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tvEndTime, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.tvExpireTime, "field 'tvExpireTime'");
    target.tvExpireTime = finder.castView(view, R.id.tvExpireTime, "field 'tvExpireTime'");
    view = finder.findRequiredView(source, R.id.etProvince, "field 'etProvince'");
    target.etProvince = finder.castView(view, R.id.etProvince, "field 'etProvince'");
    view = finder.findRequiredView(source, R.id.etCity, "field 'etCity'");
    target.etCity = finder.castView(view, R.id.etCity, "field 'etCity'");
    view = finder.findRequiredView(source, R.id.etCountry, "field 'etCountry'");
    target.etCountry = finder.castView(view, R.id.etCountry, "field 'etCountry'");
    view = finder.findRequiredView(source, R.id.etAddress, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.etAddress, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.etPayType, "field 'etPayType'");
    target.etPayType = finder.castView(view, R.id.etPayType, "field 'etPayType'");
    view = finder.findRequiredView(source, R.id.etPrice, "field 'etPrice'");
    target.etPrice = finder.castView(view, R.id.etPrice, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.etPaymentType, "field 'etPaymentType'");
    target.etPaymentType = finder.castView(view, R.id.etPaymentType, "field 'etPaymentType'");
    view = finder.findRequiredView(source, R.id.etDetail, "field 'etDetail'");
    target.etDetail = finder.castView(view, R.id.etDetail, "field 'etDetail'");
    // ivLeft gets a click listener but no field, so the activity cannot reach it through a
    // binding.
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The begin, end and expiry time rows are handled the same way, each only by a click listener.
    view = finder.findRequiredView(source, R.id.llytBeginTime, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llytEndTime, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llytExpireTime, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; listeners set in bind still point at the target until the views
    // are released.
    target.tvTitle = null;
    target.tvRight = null;
    target.ivCover = null;
    target.etActTitle = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.tvExpireTime = null;
    target.etProvince = null;
    target.etCity = null;
    target.etCountry = null;
    target.etAddress = null;
    target.etPayType = null;
    target.etPrice = null;
    target.etPaymentType = null;
    target.etDetail = null;
  }
}

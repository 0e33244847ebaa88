/*
 * Binds the views of ActivityDetailActivity for ButterKnife. bind looks up each view id in source
 * and casts it into the matching field of target. For four ids it installs a click listener that
 * forwards to target.onClick, and unbind clears the fields again. The string passed with each id
 * is the description ButterKnife puts into its error when a required view is missing, in which
 * case bind stops at that view.
 */
package com.norrinor.sports.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.sports.R;

/**
 * T is bounded by ActivityDetailActivity so that bind can write its package-private view fields
 * and call onClick directly from the same package.
 */
public class ActivityDetailActivity$$ViewBinder<T extends ActivityDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // ivRight is both stored in a field and given a click listener, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onClick'");
    target.ivRight = finder.castView(view, R.id.ivRight, "field 'ivRight'");
    // DebouncingOnClickListener drops a click that follows the previous one too closely, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivPrint, "field 'ivPrint'");
    target.ivPrint = finder.castView(view, R.id.ivPrint, "field 'ivPrint'");
    view = finder.findRequiredView(source, R.id.ivMyHead, "field 'ivMyHead'");
    target.ivMyHead = finder.castView(view, R.id.ivMyHead, "field 'ivMyHead'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvCreateTime, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tvCreateTime, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tvBaoTime, "field 'tvBaoTime'");
    target.tvBaoTime = finder.castView(view, R.id.tvBaoTime, "field 'tvBaoTime'");
    view = finder.findRequiredView(source, R.id.tvDetail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tvDetail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.tvPayType, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tvPayType, "field 'tvPayType'");
    // tvJion's clicks go to onClick, which starts the join request. Only the activity disabling
    // this view stops further clicks.
    view = finder.findRequiredView(source, R.id.tvJion, "field 'tvJion' and method 'onClick'");
    target.tvJion = finder.castView(view, R.id.tvJion, "field 'tvJion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.gv_userhead, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gv_userhead, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.tvUsNumber, "field 'tvUsNumber'");
    target.tvUsNumber = finder.castView(view, R.id.tvUsNumber, "field 'tvUsNumber'");
    // ivLeft and llytClubDetail are looked up only for their listeners and have no fields, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llytClubDetail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fourteen view fields set in bind. The click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivRight = null;
    target.ivPrint = null;
    target.ivMyHead = null;
    target.tvAddress = null;
    target.tvCreateTime = null;
    target.tvBaoTime = null;
    target.tvDetail = null;
    target.tvPayType = null;
    target.tvJion = null;
    target.tvName = null;
    target.tvTime = null;
    target.mGridView = null;
    target.tvUsNumber = null;
  }
}

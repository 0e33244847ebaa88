/*
 * Binds MineFragment's views from the layout source. It stores the avatar ImageView and the name
 * TextView in target fields. It attaches one debouncing click listener to each of ten menu views,
 * and every listener forwards to target.onClick, which picks the screen to open by view id. Every
 * id is looked up as required, so a layout missing any of them fails during bind with an error
 * built from that lookup's description string.
 */
package com.norrinor.sports.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norrinor.sports.R;

public class MineFragment$$ViewBinder<T extends com.norrinor.sports.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view variable is reused for each lookup; it only carries the current view from
    // lookup to cast or listener.
    view = finder.findRequiredView(source, R.id.ivMyHead, "field 'ivMyHead'");
    target.ivMyHead = finder.<ImageView>castView(view, R.id.ivMyHead, "field 'ivMyHead'");
    view = finder.findRequiredView(source, R.id.tvMyName, "field 'tvMyName'");
    target.tvMyName = finder.<TextView>castView(view, R.id.tvMyName, "field 'tvMyName'");
    // ivEditInfo is only given a listener and never stored in a field, because the target declares
    // no field for it.
    view = finder.findRequiredView(source, R.id.ivEditInfo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each block below repeats the same pattern for another menu row: a required lookup, then a
    // debouncing listener that routes the tap to the shared onClick.
    view = finder.findRequiredView(source, R.id.llytMySport, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llytMyDynamic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.MyCreate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llytMyJion, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llytMyChallege, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llytMyGather, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyMyAccout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llytMySetting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last listener, on llytMessage, leads to the new-friends message screen through onClick's
    // switch.
    view = finder.findRequiredView(source, R.id.llytMessage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the two stored fields exist to clear; the ten listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.ivMyHead = null;
    target.tvMyName = null;
  }
}

/*
 * Binds the chat screen. The title, message list and input field are looked up by id and stored in
 * the target's fields, and the back and send views get click handlers that call the target's
 * onClick. Any id missing from the layout makes bind fail with the field or method description,
 * and unbind drops the three field references.
 */
package com.norrinor.sports.ease;

import android.view.View;

import butterknife.ButterKnife;

import com.norrinor.sports.R;

public class ChatActivity$$ViewBinder<T extends com.norrinor.sports.ease.ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lvMessage, "field 'lvMessage'");
    target.lvMessage = finder.castView(view, R.id.lvMessage, "field 'lvMessage'");
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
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
    // Send shares the back button's onClick; the activity tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btnSend, "method 'onClick'");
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
    target.tvTitle = null;
    target.lvMessage = null;
    target.etContent = null;
  }
}

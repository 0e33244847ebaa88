/*
 * Butter Knife binder that sets ClubMineFragment's exlist_lol to the ExpandableListView with id
 * exlist_lol, and nulls it on unbind.
 */
package com.norrinor.sports.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.norrinor.sports.R;

// Generated code from Butter Knife. Do not modify!
public class ClubMineFragment$$ViewBinder<T extends com.norrinor.sports.fragment.ClubMineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks this id, this throws with the field name in its message, so the field is
    // never left null.
    view = (View) finder.findRequiredView(source, R.id.exlist_lol, "field 'exlist_lol'");
    target.exlist_lol = (ExpandableListView) finder.castView(view, R.id.exlist_lol, "field 'exlist_lol'");
  }

  @Override public void unbind(T target) {
    // ClubMineFragment's network callback tests for this null to detect a reply that arrives after
    // its view was destroyed.
    target.exlist_lol = null;
  }
}

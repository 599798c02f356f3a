/*
 * Wires AboutActivity's views once its layout is set: each required view is found by id, stored in
 * the matching field, and the clickable ones get a debouncing click listener. Both back views call
 * back(View), and the three list rows all call itemClick(View), which tells them apart by view id.
 * reset nulls every field but leaves the listeners attached to the views.
 */
package com.jaldara.gamehelper.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.jaldara.gamehelper.R;

public class AboutActivity$$ViewInjector implements butterknife.ButterKnife.Injector<com.jaldara.gamehelper.activity.AboutActivity> {
  public void inject(Finder finder, final com.jaldara.gamehelper.activity.AboutActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_click_layout, "field 'backLayout' and method 'back'");
    target.backLayout = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the first one
    // has been handled, so a quick double tap calls back only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public final void doClick(
          android.view.View p0
        ) {
          target.back(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_img, "field 'back' and method 'back'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public final void doClick(
          android.view.View p0
        ) {
          target.back(p0);
        }
      });
    // title and appVersion take no listener, so they are cast and stored directly without going
    // through the view variable.
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.appVersion = (TextView) finder.findRequiredView(source, R.id.about_app_version, "field 'appVersion'");
    // The row itself, not a child inside it, is passed to itemClick, so getId there returns this
    // row's id.
    view = finder.findRequiredView(source, R.id.list_item1, "field 'listItem1' and method 'itemClick'");
    target.listItem1 = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public final void doClick(
          android.view.View p0
        ) {
          target.itemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.list_item2, "field 'listItem2' and method 'itemClick'");
    target.listItem2 = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public final void doClick(
          android.view.View p0
        ) {
          target.itemClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.list_item3, "field 'listItem3' and method 'itemClick'");
    target.listItem3 = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public final void doClick(
          android.view.View p0
        ) {
          target.itemClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay on the views.
   */
  public void reset(com.jaldara.gamehelper.activity.AboutActivity target) {
    target.backLayout = null;
    target.back = null;
    target.title = null;
    target.appVersion = null;
    target.listItem1 = null;
    target.listItem2 = null;
    target.listItem3 = null;
  }
}

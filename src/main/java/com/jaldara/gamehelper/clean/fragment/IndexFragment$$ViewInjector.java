/*
 * Binds IndexFragment's five tiles: for each resource id it finds the required view in source,
 * stores it in the matching field of target and attaches a listener that sends every click to
 * target.onClick. reset clears the same five fields, so the fragment must not use them after a
 * reset.
 */
package com.jaldara.gamehelper.clean.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class IndexFragment$$ViewInjector implements butterknife.ButterKnife.Injector<IndexFragment> {
  public void inject(Finder finder, final IndexFragment target, Object source) {
    View view;
    // findRequiredView fails if the view is absent, and the text names the field and method for
    // that failure message.
    view = finder.findRequiredView(source, 2131427447, "field 'install' and method 'onClick'");
    target.install = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
        });
    view = finder.findRequiredView(source, 2131427446, "field 'uninstall' and method 'onClick'");
    target.uninstall = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
        });
    view = finder.findRequiredView(source, 2131427448, "field 'savefile' and method 'onClick'");
    target.savefile = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
        });
    view = finder.findRequiredView(source, 2131427449, "field 'gsfinstaller' and method 'onClick'");
    target.gsfinstaller = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
        });
    view = finder.findRequiredView(source, 2131427450, "field 'gameloftmarket' and method 'onClick'");
    target.gameloftmarket = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public final void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
        });
  }

  public void reset(IndexFragment target) {
    target.install = null;
    target.uninstall = null;
    target.savefile = null;
    target.gsfinstaller = null;
    target.gameloftmarket = null;
  }
}

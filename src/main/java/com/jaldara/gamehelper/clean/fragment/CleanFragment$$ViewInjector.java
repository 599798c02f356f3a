/*
 * Binds the twelve view fields of CleanFragment: inject looks up each one in source under its id
 * and stores it on the target, and reset sets the same fields back to null.
 */
package com.jaldara.gamehelper.clean.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class CleanFragment$$ViewInjector implements butterknife.ButterKnife.Injector<com.jaldara.gamehelper.clean.fragment.CleanFragment> {
  /**
   * findRequiredView throws when no view is found for an id, and the quoted field name goes into
   * that error's message. Lookups do not depend on one another, so a new field needs one lookup
   * here and one matching null in reset.
   */
  public void inject(Finder finder, final com.jaldara.gamehelper.clean.fragment.CleanFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131427435, "field 'installpackageLayout'");
    target.installpackageLayout = view;
    view = finder.findRequiredView(source, 2131427436, "field 'installpackageTitle'");
    target.installpackageTitle = view;
    view = finder.findRequiredView(source, 2131427438, "field 'installpackageList'");
    target.installpackageList = view;
    view = finder.findRequiredView(source, 2131427439, "field 'installpackageEmpty'");
    target.installpackageEmpty = view;
    view = finder.findRequiredView(source, 2131427437, "field 'installpackageFramelayout'");
    target.installpackageFramelayout = view;
    view = finder.findRequiredView(source, 2131427429, "field 'gamedataLayout'");
    target.gamedataLayout = view;
    view = finder.findRequiredView(source, 2131427430, "field 'gamedataTitle'");
    target.gamedataTitle = view;
    view = finder.findRequiredView(source, 2131427433, "field 'gamedataList'");
    target.gamedataList = view;
    view = finder.findRequiredView(source, 2131427432, "field 'gamedataError'");
    target.gamedataError = view;
    view = finder.findRequiredView(source, 2131427434, "field 'gamedataEmpty'");
    target.gamedataEmpty = view;
    view = finder.findRequiredView(source, 2131427431, "field 'gamedataFramelayout'");
    target.gamedataFramelayout = view;
    view = finder.findRequiredView(source, 2131427428, "field 'dataSize'");
    target.dataSize = view;
  }

  /**
   * Must list the same fields as inject. After it runs, the target holds no references to the
   * views that were bound.
   */
  public void reset(com.jaldara.gamehelper.clean.fragment.CleanFragment target) {
    target.installpackageLayout = null;
    target.installpackageTitle = null;
    target.installpackageList = null;
    target.installpackageEmpty = null;
    target.installpackageFramelayout = null;
    target.gamedataLayout = null;
    target.gamedataTitle = null;
    target.gamedataList = null;
    target.gamedataError = null;
    target.gamedataEmpty = null;
    target.gamedataFramelayout = null;
    target.dataSize = null;
  }
}

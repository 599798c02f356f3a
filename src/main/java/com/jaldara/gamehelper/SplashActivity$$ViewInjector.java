/*
 * Binds the splash layout's welcome image into SplashActivity's welcome_img field in inject, and
 * clears that field again in reset.
 */
package com.jaldara.gamehelper;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

public class SplashActivity$$ViewInjector implements butterknife.ButterKnife.Injector<com.jaldara.gamehelper.SplashActivity> {
  public void inject(Finder finder, final com.jaldara.gamehelper.SplashActivity target, Object source) {
    View view;
    // The description string is what ButterKnife reports if the layout has no view with this id,
    // so the cast below is never given a missing view.
    view = finder.findRequiredView(source, R.id.welcome_img, "field 'welcome_img'");
    target.welcome_img = (ImageView) view;
  }

  public void reset(com.jaldara.gamehelper.SplashActivity target) {
    target.welcome_img = null;
  }
}

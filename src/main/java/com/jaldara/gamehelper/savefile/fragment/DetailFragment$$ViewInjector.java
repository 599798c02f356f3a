/*
 * Binds DetailFragment's view fields and click handlers from a source view, and clears them again.
 * inject looks up each numeric id through Finder.findRequiredView, stores the view in the field
 * named in the description string, and casts it where that field is a ListView, ImageView,
 * TextView or ProgressBar. Clickable views get a DebouncingOnClickListener that forwards the click
 * to the fragment's matching click method. reset nulls the same fifteen fields that inject
 * assigns.
 */
package com.jaldara.gamehelper.savefile.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class DetailFragment$$ViewInjector implements butterknife.ButterKnife.Injector<DetailFragment> {
  /**
   * Every lookup is required, so Finder throws instead of returning null when an id is missing,
   * and its message uses the description string. After a normal return every field below is
   * non-null. target is final so the anonymous listeners can call back into it.
   */
  public void inject(Finder finder, final DetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131427444, "field 'commentLv'");
    target.commentLv = (ListView) view;
    view = finder.findRequiredView(source, 2131427441, "field 'downloadViews'");
    target.downloadViews = view;
    view = finder.findRequiredView(source, 2131427499, "field 'shareView' and method 'clickShare'");
    target.shareView = view;
    // The debouncing listener drops further clicks on debounced views until the current click has
    // been handled, so a fast double tap calls clickShare once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickShare(v);
        }
      });
    view = finder.findRequiredView(source, 2131427503, "field 'downloadView' and method 'clickDownload'");
    target.downloadView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickDownload(v);
        }
      });
    view = finder.findRequiredView(source, 2131427442, "field 'useViews'");
    target.useViews = view;
    // shareView2 and commentView2 reuse the handlers of shareView and commentView, so both buttons
    // in each pair do the same thing.
    view = finder.findRequiredView(source, 2131427510, "field 'shareView2' and method 'clickShare'");
    target.shareView2 = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickShare(v);
        }
      });
    view = finder.findRequiredView(source, 2131427512, "field 'commentView' and method 'clickComment'");
    target.commentView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickComment(v);
        }
      });
    view = finder.findRequiredView(source, 2131427501, "field 'commentView2' and method 'clickComment'");
    target.commentView2 = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickComment(v);
        }
      });
    view = finder.findRequiredView(source, 2131427514, "field 'useView' and method 'clickUse'");
    target.useView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickUse(v);
        }
      });
    view = finder.findRequiredView(source, 2131427443, "field 'downloadingViews'");
    target.downloadingViews = view;
    // cancelDownloadView and restartView are cast to ImageView, so a different view type at these
    // ids fails here with a ClassCastException.
    view = finder.findRequiredView(source, 2131427505, "field 'cancelDownloadView' and method 'clickCancel'");
    target.cancelDownloadView = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickCancel(v);
        }
      });
    view = finder.findRequiredView(source, 2131427506, "field 'restartView' and method 'clickRestart'");
    target.restartView = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.clickRestart(v);
        }
      });
    view = finder.findRequiredView(source, 2131427507, "field 'downloaddingLeftTv'");
    target.downloaddingLeftTv = (TextView) view;
    view = finder.findRequiredView(source, 2131427508, "field 'downloaddingRightTv'");
    target.downloaddingRightTv = (TextView) view;
    view = finder.findRequiredView(source, 2131427509, "field 'downloaddingPb'");
    target.downloaddingPb = (ProgressBar) view;
  }

  /**
   * Only the fragment's references are dropped. The click listeners set in inject stay on the
   * views and still hold target.
   */
  public void reset(DetailFragment target) {
    target.commentLv = null;
    target.downloadViews = null;
    target.shareView = null;
    target.downloadView = null;
    target.useViews = null;
    target.shareView2 = null;
    target.commentView = null;
    target.commentView2 = null;
    target.useView = null;
    target.downloadingViews = null;
    target.cancelDownloadView = null;
    target.restartView = null;
    target.downloaddingLeftTv = null;
    target.downloaddingRightTv = null;
    target.downloaddingPb = null;
  }
}

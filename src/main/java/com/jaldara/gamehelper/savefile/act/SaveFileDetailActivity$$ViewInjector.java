/*
 * Binds SaveFileDetailActivity's view fields to views found by resource id in a source, and wires
 * four of them to click handlers on the activity; reset clears those fields again. inject looks up
 * each view through the Finder and casts it to the field's type. For each clickable view it
 * installs a DebouncingOnClickListener that forwards the click to the matching activity method.
 * The fields stay null until inject has run.
 */
package com.jaldara.gamehelper.savefile.act;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class SaveFileDetailActivity$$ViewInjector implements butterknife.ButterKnife.Injector<SaveFileDetailActivity>
{
    /**
     * Every lookup uses findRequiredView, whose string names the field and handler for the message
     * given when the view is absent. The target is final so the anonymous listeners can call back
     * into it.
     */
    public void inject(Finder finder, final SaveFileDetailActivity target, Object source)
    {
        target.viewPager = ((ViewPager)finder.findRequiredView(source, 2131427367, "field 'viewPager'"));
        View backView = finder.findRequiredView(source, 2131427669, "field 'backView' and method 'clickBack'");
        target.backView = ((TextView)backView);
        // The debouncing listener ignores taps that arrive before the previous one has been
        // handled, so clickBack is not run twice by a quick double tap.
        backView.setOnClickListener(new DebouncingOnClickListener()
        {
            public final void doClick(View view)
            {
                target.clickBack(view);
            }
        });
        target.titleView = ((TextView)finder.findRequiredView(source, 2131427674, "field 'titleView'"));
        View hideView = finder.findRequiredView(source, 2131427673, "field 'hideView' and method 'clickDownloadGame'");
        target.hideView = ((TextView)hideView);
        hideView.setOnClickListener(new DebouncingOnClickListener()
        {
            public final void doClick(View view)
            {
                target.clickDownloadGame(view);
            }
        });
        target.divider = ((TextView)finder.findRequiredView(source, 2131427601, "field 'divider'"));
        target.detailView = finder.findRequiredView(source, 2131427595, "field 'detailView' and method 'openDetail'");
        target.detailView.setOnClickListener(new DebouncingOnClickListener()
        {
            public final void doClick(View view)
            {
                target.openDetail(view);
            }
        });
        target.detailTv = ((TextView)finder.findRequiredView(source, 2131427596, "field 'detailTv'"));
        target.aboutView = finder.findRequiredView(source, 2131427598, "field 'aboutView' and method 'openAbout'");
        target.aboutView.setOnClickListener(new DebouncingOnClickListener()
        {
            public final void doClick(View view)
            {
                target.openAbout(view);
            }
        });
        target.aboutTv = ((TextView)finder.findRequiredView(source, 2131427599, "field 'aboutTv'"));
    }

    /**
     * Drops every injected view reference from the target. The click listeners set by inject stay
     * attached to the views themselves.
     */
    public void reset(SaveFileDetailActivity target)
    {
        target.viewPager = null;
        target.backView = null;
        target.titleView = null;
        target.hideView = null;
        target.divider = null;
        target.detailView = null;
        target.detailTv = null;
        target.aboutView = null;
        target.aboutTv = null;
    }
}

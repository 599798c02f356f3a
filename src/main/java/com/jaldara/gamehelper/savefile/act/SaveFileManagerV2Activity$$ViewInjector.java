/*
 * Binds the save-file manager activity's views by resource id and wires five of them to click
 * handlers on that activity. reset clears the same eleven fields. inject has to run before the
 * activity touches any of these fields, because they stay null until then.
 */
package com.jaldara.gamehelper.savefile.act;

import butterknife.ButterKnife;

public class SaveFileManagerV2Activity$$ViewInjector implements butterknife.ButterKnife.Injector<com.jaldara.gamehelper.savefile.act.SaveFileManagerV2Activity> {
    public void inject(final ButterKnife.Finder finder, final com.jaldara.gamehelper.savefile.act.SaveFileManagerV2Activity target, Object source) {
        // findRequiredView fails when the id is not in the layout, and its error names the quoted
        // field and method. So a layout without this view stops injection here rather than leaving
        // deleteView null.
        target.deleteView = (android.widget.TextView) finder.findRequiredView(source, 2131427673, "field 'deleteView' and method 'clickDelete'");
        // The debouncing listener drops a further click on any bound view until the current one
        // has been handled, so a quick double tap does not toggle delete mode twice.
        target.deleteView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.clickDelete(p0);
            }
        });
        target.backView = (android.widget.TextView) finder.findRequiredView(source, 2131427669, "field 'backView' and method 'clickBack'");
        target.backView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.clickBack(p0);
            }
        });
        target.titleView = (android.widget.TextView) finder.findRequiredView(source, 2131427674, "field 'titleView'");
        target.bottomView = (android.view.ViewGroup) finder.findRequiredView(source, 2131427390, "field 'bottomView'");
        // Assigned without a cast because the field is declared as a plain View; its click runs
        // the bulk delete of checked items.
        target.deleteButtomView = finder.findRequiredView(source, 2131427391, "field 'deleteButtomView' and method 'clickDeleteBottom'");
        target.deleteButtomView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.clickDeleteBottom(p0);
            }
        });
        // The activity hands this pager to its base class through getViewPager.
        target.viewPager = (android.support.v4.view.ViewPager) finder.findRequiredView(source, 2131427392, "field 'viewPager'");
        // The local and upload headers are clickable containers; the text views inside them are
        // bound separately below so their colours and counts can change.
        target.localView = finder.findRequiredView(source, 2131427595, "field 'localView' and method 'openLocal'");
        target.localView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.openLocal(p0);
            }
        });
        target.localTv = (android.widget.TextView) finder.findRequiredView(source, 2131427596, "field 'localTv'");
        target.uploadView = finder.findRequiredView(source, 2131427598, "field 'uploadView' and method 'openUpload'");
        target.uploadView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.openUpload(p0);
            }
        });
        target.uploadTv = (android.widget.TextView) finder.findRequiredView(source, 2131427599, "field 'uploadTv'");
        target.divider = (android.widget.TextView) finder.findRequiredView(source, 2131427601, "field 'divider'");
    }

    /**
     * Sets back to null exactly the eleven fields that inject assigned, so the activity stops
     * referring to these views.
     */
    public void reset(com.jaldara.gamehelper.savefile.act.SaveFileManagerV2Activity target) {
        target.deleteView = null;
        target.backView = null;
        target.titleView = null;
        target.bottomView = null;
        target.deleteButtomView = null;
        target.viewPager = null;
        target.localView = null;
        target.localTv = null;
        target.uploadView = null;
        target.uploadTv = null;
        target.divider = null;
    }
}

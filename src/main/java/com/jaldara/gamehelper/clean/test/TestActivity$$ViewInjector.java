/*
 * Binds the views of a TestActivity from a view source and wires its four buttons to one click
 * handler, then clears those bindings again. inject looks up each required view by resource id and
 * stores it in the matching field. For btn1 to btn4 it also attaches a listener that forwards the
 * click to onBtnClick. reset nulls the same eight fields that inject fills, which drops the
 * activity's references to those views.
 */
package com.jaldara.gamehelper.clean.test;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldara.gamehelper.R;

public class TestActivity$$ViewInjector implements butterknife.ButterKnife.Injector<TestActivity> {
    /**
     * findRequiredView fails when a view id is absent from the source, and the description string
     * names the field and method in that failure message, so a layout missing any of these ids
     * stops injection.
     */
    public void inject(Finder finder, final TestActivity target, Object source) {
        target.layout = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        View view;
        view = finder.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onBtnClick'");
        target.btn1 = (Button) view;
        // DebouncingOnClickListener drops a repeat click that arrives before the earlier one has
        // been handled, so a quick double tap reaches onBtnClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public final void doClick(
                            View v) {
                        target.onBtnClick(v);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onBtnClick'");
        target.btn2 = (Button) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public final void doClick(
                            View v) {
                        target.onBtnClick(v);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'onBtnClick'");
        target.btn3 = (Button) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public final void doClick(
                            View v) {
                        target.onBtnClick(v);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.btn4, "field 'btn4' and method 'onBtnClick'");
        target.btn4 = (Button) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public final void doClick(
                            View v) {
                        target.onBtnClick(v);
                    }
                }
        );
        // These casts throw ClassCastException if the layout declares a different view type under
        // these ids; layout and content are kept as plain View and need no cast.
        target.edit = (EditText) finder.findRequiredView(source, R.id.edit, "field 'edit'");
        target.content = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.ctxt = (TextView) finder.findRequiredView(source, R.id.ctxt, "field 'ctxt'");
    }

    /**
     * Clears exactly the fields inject assigned; the click listeners stay attached to the views
     * themselves.
     */
    public void reset(TestActivity target) {
        target.layout = null;
        target.btn1 = null;
        target.btn2 = null;
        target.btn3 = null;
        target.btn4 = null;
        target.edit = null;
        target.content = null;
        target.ctxt = null;
    }
}

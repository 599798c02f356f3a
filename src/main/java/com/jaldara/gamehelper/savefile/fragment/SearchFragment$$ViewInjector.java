/*
 * Binds the search fragment's views from its inflated layout. inject looks up each required view
 * by id and casts it into the fragment's field, and gives the six keyword labels a debounced click
 * handler that calls clickSearch. reset nulls every bound field so the fragment stops holding
 * views after they are discarded.
 */
package com.jaldara.gamehelper.savefile.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldara.gamehelper.R;
import com.jaldara.lib.view.common.DataView;

/**通过butterknife生成*/
public class SearchFragment$$ViewInjector implements butterknife.ButterKnife.Injector<SearchFragment> {
	/**
	 * Clears all nine references; the click listeners stay on the views themselves.
	 */
	public void reset(SearchFragment target) {
		target.dataLayout = null;
		target.listView = null;
		target.titleTag = null;
		target.tv1 = null;
		target.tv2 = null;
		target.tv3 = null;
		target.tv4 = null;
		target.tv5 = null;
		target.tv6 = null;
	}

	/**
	 * findRequiredView throws when an id is absent from source, and the quoted text names the
	 * field and method for that failure message.
	 */
	public void inject(Finder finder, final SearchFragment target, Object source) {
		View view;
		target.dataLayout = (DataView) finder.findRequiredView(source, R.id.data_layout, "field 'dataLayout'");
		target.listView = (ListView) finder.findRequiredView(source, R.id.data_list, "field 'listView'");
		target.titleTag = (TextView) finder.findRequiredView(source, R.id.title_tag, "field 'titleTag'");
		// The same view object is both stored in the field and given the listener, so tv1 to tv6
		// share one handler path that differs only in the view passed.
		view = finder.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'clickSearch'");
		target.tv1 = (TextView) view;
		// DebouncingOnClickListener drops clicks that arrive before the previous one has been
		// posted through, so a double tap starts only one search.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				target.clickSearch(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'clickSearch'");
		target.tv2 = (TextView) view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				target.clickSearch(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'clickSearch'");
		target.tv3 = (TextView) view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				target.clickSearch(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv4, "field 'tv4' and method 'clickSearch'");
		target.tv4 = (TextView) view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				target.clickSearch(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv5, "field 'tv5' and method 'clickSearch'");
		target.tv5 = (TextView) view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				target.clickSearch(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv6, "field 'tv6' and method 'clickSearch'");
		target.tv6 = (TextView) view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public final void doClick(View v) {
				target.clickSearch(v);
			}
		});
	}
}

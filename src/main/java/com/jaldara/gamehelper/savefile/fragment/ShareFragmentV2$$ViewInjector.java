/*
 * Binds the share fragment's two views. inject looks up the required data layout and pinned-header
 * list by id and casts them into the fragment's fields, and reset clears both references. No click
 * handlers are attached.
 */
package com.jaldara.gamehelper.savefile.fragment;

import butterknife.ButterKnife.Finder;

import com.jaldara.gamehelper.R;
import com.jaldara.lib.view.common.DataView;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

public class ShareFragmentV2$$ViewInjector implements butterknife.ButterKnife.Injector<ShareFragmentV2> {
	public void reset(ShareFragmentV2 target) {
		target.dataLayout = null;
		target.listView = null;
	}

	public void inject(Finder finder, final ShareFragmentV2 target, Object source) {
		target.dataLayout = (DataView) finder.findRequiredView(source, R.id.data_layout, "field 'dataLayout'");
		target.listView = (PinnedHeaderListView) finder.findRequiredView(source, R.id.data_list, "field 'listView'");
	}
}

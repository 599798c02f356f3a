/*
 * Fills ShareFragmentV2 once PackageItemDao finishes loading; the prepare and error callbacks do
 * nothing.
 */
package com.jaldara.gamehelper.savefile.fragment;

import com.jaldara.gamehelper.savefile.PackageItemDao.ItemLoadListener;

class SimpleItemLoadListener implements ItemLoadListener {
	final ShareFragmentV2 fragment;

	SimpleItemLoadListener(ShareFragmentV2 fragment){
		this.fragment=fragment;
	}

	@Override
	public void onPepare() {
	}

	@Override
	public void onError() {
	}

	@Override
	public void onLoaded() {
		// Replaces mList with the dao's items and appends them to the adapter.
		fragment.mList = fragment.dao.getItems();
		fragment.adapter.addAll(fragment.mList);
		fragment.adapter.notifyDataSetChanged();
	}
}

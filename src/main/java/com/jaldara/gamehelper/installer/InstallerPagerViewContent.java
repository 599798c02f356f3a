/*
 * Binds the installer pager's ListView to a SortBaseAdapter that the caller stores as the root
 * view's tag.
 */
package com.jaldara.gamehelper.installer;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.installer.adapter.SortBaseAdapter;
import com.jaldara.lib.view.content.AbstractViewContent;

public class InstallerPagerViewContent extends AbstractViewContent {

	private SortBaseAdapter adapter;
	private ListView listView;
	
	public InstallerPagerViewContent(View view, Activity activity) {
		super(view, activity);
		// The view's tag must already hold a SortBaseAdapter, otherwise the cast throws and a null
		// tag leaves the list without an adapter.
		adapter = (SortBaseAdapter) view.getTag();
	}

	@Override
	protected void onCreate(View view, final Activity activity) {
		listView = (ListView) view.findViewById(R.id.mzw_installer_pager_list_view);
		
		listView.setAdapter(adapter);
		
	}
	

}

/*
 * Lists installed game packages for sharing save files in a pinned-header list. initData builds
 * the adapter and starts PackageItemDao, whose SimpleItemLoadListener fills mList and the adapter.
 * It also registers a download listener that reorders mList when a save file finishes downloading,
 * and release unregisters it. onResume rebuilds the adapter from mList, so returning to the
 * fragment shows the current order.
 */
package com.jaldara.gamehelper.savefile.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.savefile.PackageItemDao;
import com.jaldara.gamehelper.savefile.Session;
import com.jaldara.gamehelper.savefile.act.SaveFileActivity;
import com.jaldara.gamehelper.savefile.adapter.ShareAdapterV2;
import com.jaldara.lib.manager.listener.DownloadWraperListener;
import com.jaldara.lib.view.common.DataView;
import com.jaldara.lib.view.fragment.AbstractFragmentActivity;
import com.jaldara.lib.view.fragment.AbstractLevelFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

/**
 *
 * 共享存档
 */
@SuppressLint("ValidFragment")
public class ShareFragmentV2 extends BaseFragment {

	@InjectView(R.id.data_layout)
	DataView dataLayout;

	@InjectView(R.id.data_list)
	PinnedHeaderListView listView;

	ShareAdapterV2 adapter;

	PackageItemDao dao;

	/**
	 * Shared with both listeners: it is replaced wholesale on load and reordered on download.
	 */
	List mList=new ArrayList();
	/**
	 * Created with the fragment but receives events only between initData and release.
	 */
	DownloadWraperListener listener = new ShareFragmentV2DownloadListener(this);

	public ShareFragmentV2() {
		super();
	}

	public ShareFragmentV2(AbstractLevelFragment fragment, int level, AbstractFragmentActivity activity) {
		super(fragment, level, activity);
	}
	
	public List getmList() {
		return mList;
	}
	@Override
	public void onResume() {
		super.onResume();
		// adapter is null until initData has run. Otherwise the list is cleared before refilling,
		// so items are not shown twice.
		if(adapter!=null) {
			adapter.clear();
			if(mList!=null&&mList.size()>0)
			adapter.addAll(mList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void initView() {
		view = LayoutInflater.from(context).inflate(getLayoutId(), null);
		ButterKnife.inject(this, view);
	}

	public int getLayoutId() {
		return R.layout.savefile_share_child_layout2;
	}

	@Override
	public void initData() {
		dataLayout.setLoadingid(R.id.dataloading);
		dataLayout.setEmptyid(R.id.dataempty);
		dataLayout.setDataId(R.id.data_list);
		adapter = new ShareAdapterV2(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, null) );
		// The dao's listener is set before first() so the load result reaches
		// SimpleItemLoadListener.
		dao = new PackageItemDao(dataLayout, getActivity());
		dao.setListener(new SimpleItemLoadListener(this));
		dao.first();
		// Registered after the adapter exists, because the download listener writes to it
		// directly.
		Session.getInstance().getmDownloadManager().registerWrapListener(listener);
	}

	@Override
	protected void release() {
		Session.getInstance().getmDownloadManager().unregisterWrapListener(listener);
	}

	@Override
	protected void refreshView() {
		((SaveFileActivity)getActivity()).footViewGroup.setVisibility(View.GONE);
		((SaveFileActivity)getActivity()).backBtn.setText(R.string.usefileback);
	}
}

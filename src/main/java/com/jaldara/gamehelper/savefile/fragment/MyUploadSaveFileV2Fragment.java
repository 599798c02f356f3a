/*
 * Lists the logged-in user's uploaded saves from the server, page by page. otherOperate puts the
 * adapter in upload mode and checks the login. It then builds a GameSaveDao for this user,
 * attaches a scroll listener for later pages and loads the first page. HttpListenerImp appends
 * each page. Without a login nothing is requested and the empty view shows the login hint.
 */
package com.jaldara.gamehelper.savefile.fragment;

import android.content.Context;
import android.view.View;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.listener.impl.SimpleOnScrollLoadMoreListener;
import com.jaldara.gamehelper.savefile.adapter.PageEnum;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.view.common.DataView;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.libs.controller.LocalSaveFileController;
import com.jaldara.libs.dao.impl.GameSaveDao;
import com.jaldara.libs.dao.impl.GameSaveDao.DaoAPI;

import java.util.List;

/**
 * 存档管理的“我的上传”页：登录用户上传过的存档，从服务器分页加载
 */
public class MyUploadSaveFileV2Fragment extends BaseNotLevelFragment {

	GameSaveDao gameSaveDao;

	@Override
	LocalSaveFileController createController(DataView dataView, Context context) {
		// 不读本地存档，列表来自服务器
		return null;
	}

	@Override
	void otherOperate() {
		mAdapter.setmPageEnum(PageEnum.myUpLoad);
		mAdapter.setDataView(dataLayout);
		mAdapter.setmListView(listView);
		User user = MzwAccountManager.getInstance().loadUser(context);
		if (user == null) {
			// 未登录时没有“我的上传”
			emptyView.setText(R.string.myupload_login_sfdetail);
			dataLayout.showEmptyView();
			return;
		}
		emptyView.setText(R.string.myupload_empty_sfdetail);
		// The user id goes to the dao together with the upload list address and the DaoAPI kind.
		gameSaveDao = new GameSaveDao(DaoAPI.MyShareAPI, dataLayout,
				"http://api.savefile.example/api/sfv2/sf_myupload.php", String.valueOf(user.getUserid()));
		gameSaveDao.setListener(new HttpListenerImp(this));
		// The scroll listener stops asking for pages once the adapter count reaches the total set
		// in onComplete.
		mAdapter.setOnScrollLoadMoreListener(new SimpleOnScrollLoadMoreListener(gameSaveDao, mAdapter));
		gameSaveDao.first();
	}

	/**
	 * Static and holding the fragment directly. It checks isAdded before touching views, because a
	 * reply can arrive after the fragment has gone.
	 */
	static class HttpListenerImp implements SimpleHttpListener {

		final MyUploadSaveFileV2Fragment fragment;

		HttpListenerImp(MyUploadSaveFileV2Fragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onPrepare() {
		}

		@Override
		public void onCompleting(int code, List data) {
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onComplete(int code, List data) {
			if (fragment.isAdded()) {
				fragment.listView.setVisibility(View.VISIBLE);
				fragment.mAdapter.addAll(data);
				// The total is read from the dao after each page, and it is what the scroll
				// listener compares against to decide whether more pages remain.
				fragment.mAdapter.setTotalCount(fragment.gameSaveDao.getTotalCount());
			}
		}

		@Override
		public void onError(int code, Throwable error, Object msg) {
		}

		@Override
		public void onCancel() {
		}
	}
}

/*
 * Shows the saves the server holds for one locally installed game, inside a leveled fragment
 * stack. The game travels as a Parcelable in the fragment arguments and is read back in onCreate.
 * Then initView inflates the layout, and initData wires the status view, the list, its adapter and
 * the paging dao, in that order. The dao's first load reports through the nested listener, which
 * appends each page to the adapter. The adapter's load-more listener asks the same dao for the
 * pages that follow.
 */
package com.jaldara.gamehelper.savefile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.listener.impl.SimpleOnScrollLoadMoreListener;
import com.jaldara.gamehelper.savefile.adapter.SaveFileAdapter2;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.view.common.DataView;
import com.jaldara.lib.view.fragment.AbstractFragmentActivity;
import com.jaldara.lib.view.fragment.AbstractLevelFragment;
import com.jaldara.libs.bean.Sultgame;
import com.jaldara.libs.dao.impl.GameSaveDao;
import com.jaldara.libs.dao.impl.GameSaveDao.DaoAPI;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

/**
 * 适配本机游戏的存档：SultGameAdapter 点选一个游戏后，列出该游戏（包名、版本）在服务器上的存档，
 * 返回键回到游戏列表（previous）
 */
public class MySuitSaveFileFragment extends AbstractLevelFragment {

	/**
	 * Argument key for the game; the constructor writes under it and onCreate reads under it, so
	 * both must use the same key.
	 */
	private static final String KEY_GAME = "sultgame";

	DataView dataLayout;

	ListView listView;

	TextView titleTag;

	SaveFileAdapter2 saveFileAdapter;

	GameSaveDao gameSaveDao;

	Sultgame sultgame;

	public MySuitSaveFileFragment() {
		super();
	}

	/**
	 * The game goes into the arguments, not only a field, so it can be read again when the
	 * framework rebuilds the fragment through the no-argument constructor.
	 */
	public MySuitSaveFileFragment(AbstractLevelFragment previous, int rootId, AbstractFragmentActivity activity,
			Sultgame sultgame) {
		super(previous, rootId, activity);
		Bundle args = new Bundle();
		args.putParcelable(KEY_GAME, sultgame);
		args.putInt("rootId", rootId);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are absent when the no-argument constructor ran without setArguments; sultgame
		// then stays null and initData would fail at getAppname.
		if (getArguments() != null) {
			sultgame = getArguments().getParcelable(KEY_GAME);
		}
	}

	@Override
	protected void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.frag_savefile_style_net, null);
	}

	@Override
	protected void initData() {
		dataLayout = (DataView) view.findViewById(R.id.dataLayout);
		listView = (ListView) view.findViewById(R.id.listView);
		titleTag = (TextView) view.findViewById(R.id.titleTag);
		titleTag.setText(sultgame.getAppname());
		((TextView) view.findViewById(R.id.loaddingTv)).setText(R.string.mzw_init_loadding);
		dataLayout.setLoadingid(R.id.loadingLayout);
		dataLayout.setErrorId(R.id.errorLayout);
		dataLayout.setServerErrorId(R.id.serverErrorLayout);
		dataLayout.setEmptyid(R.id.empty);
		dataLayout.setDataId(R.id.listView);
		dataLayout.setShowRetry(true);
		// Retry clears the dao's state before asking it for the first page again.
		dataLayout.setRetryOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gameSaveDao.clear();
				gameSaveDao.first(true);
			}
		});

		saveFileAdapter = new SaveFileAdapter2(context);
		saveFileAdapter.setmListView(listView);
		listView.setAdapter(saveFileAdapter);
		// Image loading pauses during scroll and fling; the adapter is the scroll listener that
		// the pause listener forwards events to.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, saveFileAdapter));

		gameSaveDao = new GameSaveDao(DaoAPI.CategoryAPI, dataLayout, "http://api.gamevendor.example/api/sfv2/sf_game.php");
		gameSaveDao.setListener(new HttpListenerImp(this));
		saveFileAdapter.setOnScrollLoadMoreListener(new SimpleOnScrollLoadMoreListener(gameSaveDao, saveFileAdapter));
		// Package name and version code must be set before first(), because they pick which game's
		// saves are requested.
		gameSaveDao.setPackageName(sultgame.getPackagename());
		gameSaveDao.setVersionCode(sultgame.getAppversion());
		gameSaveDao.first();
	}

	@Override
	protected void release() {
		// The adapter is still null if release runs before initData.
		if (saveFileAdapter != null) {
			saveFileAdapter.release();
		}
	}

	/**
	 * Only onComplete acts. The isAdded guard drops a page that arrives after the fragment has
	 * left its activity; otherwise the page is appended and the dao's total count is handed to the
	 * adapter.
	 */
	static class HttpListenerImp implements SimpleHttpListener {

		final MySuitSaveFileFragment fragment;

		HttpListenerImp(MySuitSaveFileFragment fragment) {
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
				fragment.saveFileAdapter.addAll(data);
				fragment.saveFileAdapter.setTotalCount(fragment.gameSaveDao.getTotalCount());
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

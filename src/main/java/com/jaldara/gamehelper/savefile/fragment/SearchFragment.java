/*
 * Shows save-file search results for one keyword inside SaveFileActivity, and offers six preset
 * keywords that start a new search. The keyword arrives through the arguments bundle in
 * URL-encoded form and is read in onCreate. initData then hands it to a GameSaveDao, which loads
 * pages into the adapter and reports progress to HttpSearchListenerImp for the subtitle. The host
 * activity must be a SaveFileActivity, because several methods cast to it.
 */
package com.jaldara.gamehelper.savefile.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.listener.impl.SimpleOnScrollLoadMoreListener;
import com.jaldara.gamehelper.savefile.act.SaveFileActivity;
import com.jaldara.gamehelper.savefile.adapter.SaveFileAdapter2;
import com.jaldara.gamehelper.utils.UmengEvents;
import com.jaldara.lib.view.common.DataView;
import com.jaldara.lib.view.fragment.AbstractFragmentActivity;
import com.jaldara.lib.view.fragment.AbstractLevelFragment;
import com.jaldara.libs.dao.impl.GameSaveDao;
import com.jaldara.libs.dao.impl.GameSaveDao.DaoAPI;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 搜索存档
 * 
 */
@SuppressLint("ValidFragment")
public class SearchFragment extends BaseFragment {
	/**
	 * 次标题显示文字
	 */
	@InjectView(R.id.title_tag)
	TextView titleTag;

	@InjectView(R.id.data_layout)
	DataView dataLayout;

	@InjectView(R.id.data_list)
	ListView listView;

	SaveFileAdapter2 saveFileAdapter;

	GameSaveDao gameSaveDao;

	View footView;

	private String word;
	/**
	 * 默认关键词
	 */
	@InjectView(R.id.tv1)
	TextView tv1;
	@InjectView(R.id.tv2)
	TextView tv2;
	@InjectView(R.id.tv3)
	TextView tv3;
	@InjectView(R.id.tv4)
	TextView tv4;
	@InjectView(R.id.tv5)
	TextView tv5;
	@InjectView(R.id.tv6)
	TextView tv6;

	public SearchFragment() {
		super();
	}

	public SearchFragment(AbstractLevelFragment fragment, int level, AbstractFragmentActivity activity) {
		super(fragment, level, activity);
	}

	/**
	 * word must not be null, because URLEncoder.encode rejects null; 'save file' is stored as
	 * 'save+file'. If encoding fails, the bundle is set without the key and word stays null.
	 */
	public SearchFragment(AbstractLevelFragment fragment, int level, AbstractFragmentActivity activity, String word) {
		super(fragment, level, activity);
		Bundle args = new Bundle();
		try {
			args.putString("searchKey", URLEncoder.encode(word, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		setArguments(args);
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			word = args.getString("searchKey");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Hides the host's keyword suggestions and edit area and shows its content area, so only
		// the results are visible.
		super.onActivityCreated(savedInstanceState);
		((SaveFileActivity) getActivity()).wordListView.setVisibility(View.GONE);
		((SaveFileActivity) getActivity()).editGroup.setVisibility(View.GONE);
		((SaveFileActivity) getActivity()).contentGroup.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the encoded form, for example 'save+file', not the text the user typed.
	 */
	public String getWord() {
		return word;
	}

	@Override
	protected void initView() {
		view = LayoutInflater.from(context).inflate(getLayoutId(), null);
		ButterKnife.inject(this, view);
	}

	protected int getLayoutId() {
		return R.layout.saveserch_list;
	}

	@Override
	protected void initData() {
		titleTag.setText(R.string.serching);

		// Tells the DataView which child ids to show for the loading, network error, server error,
		// empty result and data states.
		dataLayout.setLoadingid(R.id.dataloading);
		dataLayout.setErrorId(R.id.dataerror);
		dataLayout.setServerErrorId(R.id.serverErrorLL);
		dataLayout.setEmptyid(R.id.search_dataempty);
		dataLayout.setDataId(R.id.data_list);
		// 显示重试按钮
		dataLayout.setShowRetry(true);
		// The retry handler reads the gameSaveDao field at click time, after it has been assigned
		// further down, and clears old results before reloading the first page.
		dataLayout.setRetryOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gameSaveDao.clear();
				gameSaveDao.first(true);
			}
		});

		// The footer starts hidden and is added before setAdapter, which older ListView versions
		// require for footers to appear.
		footView = LayoutInflater.from(context).inflate(R.layout.activity_main_footview, null);
		footView.setVisibility(View.GONE);
		listView.addFooterView(footView);
		saveFileAdapter = new SaveFileAdapter2(context);
		saveFileAdapter.setmListView(listView);
		listView.setAdapter(saveFileAdapter);
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, saveFileAdapter));
		gameSaveDao = new GameSaveDao(DaoAPI.SearchAPI, dataLayout, "http://api.savefile.example/api/sfv2/sf_search.php");
		HttpSearchListenerImp httpListener = new HttpSearchListenerImp(this, saveFileAdapter, footView);
		httpListener.setLoaddingViewId(R.id.saveload_fl);
		httpListener.setTagViewId(R.id.search_tag);
		// The listener is attached before first() so that the first request's callbacks reach the
		// subtitle and the adapter.
		gameSaveDao.setListener(httpListener);
		saveFileAdapter.setOnScrollLoadMoreListener(new SimpleOnScrollLoadMoreListener(gameSaveDao, saveFileAdapter));
		gameSaveDao.setSearchAppName(word);
		gameSaveDao.first();

	}

	@OnClick({ R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6 })
	void clickSearch(View view) {
		MobclickAgent.onEvent(getActivity(), UmengEvents.EVENT_SAVEFILE_3);
		SaveFileActivity saveFileActivity = (SaveFileActivity) getActivity();
		// getActivity() returns null once the fragment is detached, so the search is skipped then.
		if (saveFileActivity != null) {
			saveFileActivity.search(((TextView) view).getText().toString());
		}
	}

	@Override
	protected void refreshView() {

	}

	@Override
	protected void release() {
		// The adapter is null if initData never ran.
		if (saveFileAdapter != null) {
			saveFileAdapter.release();
		}
	}
}

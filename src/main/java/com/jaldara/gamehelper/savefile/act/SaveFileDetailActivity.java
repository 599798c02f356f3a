/*
 * Shows one save file on two tabs, a detail tab and an about tab, inside the pager-and-tab layout
 * that BaseTabPagerFragmentActivity supplies. onCreate reads the SaveFile from the intent extras
 * and closes the screen when none is present, and the same extras bundle is handed to both tab
 * fragments. Taps on the header labels and page swipes both end in showDetailPage or
 * showAboutPage. Those recolour the labels and switch the tab host by tag. The download action in
 * the header only goes ahead once setUpdate has supplied a non-zero update state.
 */
package com.jaldara.gamehelper.savefile.act;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.config.BundleConstants;
import com.jaldara.gamehelper.savefile.Session;
import com.jaldara.gamehelper.savefile.fragment.AboutDetailFragment;
import com.jaldara.gamehelper.savefile.fragment.DetailFragment;
import com.jaldara.gamehelper.utils.BackupDialogFactotry;
import com.jaldara.gamehelper.utils.CommonUtils;
import com.jaldara.lib.savefile.domain.SaveFile;

/**
 * 存档详情页面
 */
public class SaveFileDetailActivity extends
		BaseTabPagerFragmentActivity {

	@InjectView(R.id.view_pager)
	ViewPager viewPager;

	@InjectView(R.id.top_back)
	TextView backView;

	@InjectView(R.id.top_title)
	TextView titleView;

	@InjectView(R.id.top_hide)
	TextView hideView;

	@InjectView(R.id.divider)
	TextView divider;

	/**
	 * This string is used as the tab's identifiers in getChildLayout and as the tag used by
	 * openCurrentTab and showDetailPage, so these must stay equal.
	 */
	private final String detail = "detail".intern();

	private final String about = "about".intern();

	public static final int PAGER_COUNT = 2;

	/**
	 * Page index the divider was last moved to; changeTitleDivider returns the updated value for
	 * the next page change.
	 */
	int currIndex = 0;

	int dividerWidth = 0;

	int normalColor = -1;

	int selectColor = -1;

	@InjectView(R.id.detail_view)
	View detailView;
	@InjectView(R.id.detail)
	TextView detailTv;

	@InjectView(R.id.about_view)
	View aboutView;
	@InjectView(R.id.about)
	TextView aboutTv;

	private Bundle bundle;

	private BackupDialogFactotry dialogFactory;

	private SaveFile saveFile;

	int update = 0;

	/**
	 * Creates the factory on first use and reuses it for every later download tap.
	 */
	private BackupDialogFactotry getDialogFactory() {
		if (dialogFactory == null) {
			dialogFactory = new BackupDialogFactotry(this);
		}
		return dialogFactory;
	}

	@OnClick(R.id.top_hide)
	void clickDownloadGame(View v) {
		// update stays 0 until setUpdate passes another value, so by default a tap only shows the
		// no-game toast.
		if (update == 0) {
			Toast.makeText(this, R.string.no_game, Toast.LENGTH_SHORT).show();
		} else {
			CommonUtils.downloadGameByMzw(getDialogFactory().getDialog(),
					saveFile);
		}
	}
	
	/**
	 * 设置存档实例及更新状态
	 * @param file
	 * @param update
	 */
	public void setUpdate(SaveFile file,int update ){
		this.saveFile = file;
		this.update = update;
	}

	@OnClick(R.id.top_back)
	void clickBack(View v) {
		finish();
	}

	@OnClick(R.id.detail_view)
	void openDetail(View v) {
		showDetailPage();

	}

	@OnClick(R.id.about_view)
	void openAbout(View v) {
		showAboutPage();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Session.initSession(this);
		bundle = getIntent().getExtras();
		if (bundle != null) {
			saveFile = (SaveFile) bundle.get(BundleConstants.detailPage);
		}
		// finish() does not return from onCreate, so the setup below still runs when no save file
		// was passed.
		if (saveFile == null) {
			finish();
		}
		super.onCreate(savedInstanceState);
		backView.setVisibility(View.VISIBLE);
		backView.setText(R.string.back);
		titleView.setText(R.string.detail_page_title);
		hideView.setVisibility(View.VISIBLE);
		hideView.setText(R.string.download_game);
		divider.setVisibility(View.VISIBLE);
		detailTv.setText(R.string.detail_tab_save);
		aboutTv.setText(R.string.about);
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.pager_viewpage;
	}

	@Override
	public TabBean[] getChildLayout() {
		return new TabBean[] {
				new TabBean(detail, detail, DetailFragment.class, bundle),
				new TabBean(about, about, AboutDetailFragment.class, bundle) };
	}

	@Override
	public String openCurrentTab() {
		return detail;
	}

	@Override
	public void setData() {
		// The colours are loaded before showDetailPage so the first highlight uses them rather
		// than the -1 defaults.
		dividerWidth = CommonUtils.initDivider(this, PAGER_COUNT, divider);
		normalColor = getResources().getColor(
				R.color.ui_container_name_textColor);
		selectColor = getResources()
				.getColor(R.color.ui_btn_enable_textColor);

		showDetailPage();

	}

	@Override
	public ViewPager getViewPager() {
		return viewPager;
	}

	@Override
	public OnPagerSelectedListener registerListener() {
		return new OnPagerSelectedListenerImp();
	}

	/**
	 * pager选中的事件
	 */
	class OnPagerSelectedListenerImp implements
			OnPagerSelectedListener {
		@Override
		public void onCurrentPageSelect(final int index) {

			currIndex = CommonUtils.changeTitleDivider(dividerWidth, currIndex,
					index, divider, 300);

			// Index order follows the TabBean order in getChildLayout: 0 is detail and 1 is about,
			// while any other index only moves the divider.
			switch (index) {
			case 0:
				showDetailPage();
				break;
			case 1:
				showAboutPage();
				break;
			default:
				break;

			}
		}

	}

	final void showDetailPage() {
		detailTv.setTextColor(selectColor);
		aboutTv.setTextColor(normalColor);
		mTabHost.setCurrentTabByTag(detail);
	}

	final void showAboutPage() {
		detailTv.setTextColor(normalColor);
		aboutTv.setTextColor(selectColor);
		mTabHost.setCurrentTabByTag(about);
	}

}

/*
 * Base activity that pairs a TabHost with a ViewPager. onCreate sets the subclass layout, injects
 * views, sets up the TabHost and builds a TabsAdapter that adds one tab and one page for each
 * TabBean. TabsAdapter listens to both sides, so choosing a tab moves the pager, and swiping the
 * pager selects the tab and tells the subclass listener. The abstract methods run in a fixed order
 * inside onCreate: getViewPager comes after injection, and setData comes after the first tab is
 * chosen.
 */
package com.jaldara.gamehelper.savefile.act;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;

import butterknife.ButterKnife;

import java.util.ArrayList;

/**
 * 标签页 + ViewPager 的基类：子类给出布局、标签页（TabBean）和 ViewPager，
 * 标签与页面互相跟随，页面切换时通知子类的 OnPagerSelectedListener。
 * The layout holds a TabHost (android:id/tabhost with android:id/tabs and android:id/tabcontent);
 * the visible tab labels are the subclass's own views.
 */
public abstract class BaseTabPagerFragmentActivity extends FragmentActivity {

	protected TabHost mTabHost;

	protected ViewPager pager;

	protected TabsAdapter mTabsAdapter;

	public abstract int getViewLayoutId();

	public abstract TabBean[] getChildLayout();

	/** tag of the tab shown first */
	public abstract String openCurrentTab();

	/** runs last in onCreate, when the views, tabs and pages are set up */
	public abstract void setData();

	public abstract ViewPager getViewPager();

	public abstract OnPagerSelectedListener registerListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before injection and before the TabHost lookup. setup() is
		// required on a TabHost found with findViewById before any tab is added.
		setContentView(getViewLayoutId());
		ButterKnife.inject(this);
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
		pager = getViewPager();
		// The constructor hooks the adapter into the pager and the tab host, so every tab added in
		// the loop updates both.
		mTabsAdapter = new TabsAdapter(this, mTabHost, pager);
		for (TabBean bean : getChildLayout()) {
			mTabsAdapter.addTab(mTabHost.newTabSpec(bean.tag).setIndicator(bean.label), bean.clss, bean.args);
		}
		// The listener is set before the opening tab is chosen, so a page change caused by
		// setCurrentTabByTag can already be reported.
		mTabsAdapter.setOnPagerSelectedListener(registerListener());
		mTabHost.setCurrentTabByTag(openCurrentTab());
		setData();
	}

	/**
	 * 一个标签页：tag（也用于 setCurrentTabByTag）、标签文字、页面的 Fragment 类及其参数
	 */
	public static class TabBean {
		/**
		 * Read directly by TabsAdapter; tag is also the TabHost tab id used by setCurrentTabByTag.
		 */
		final String tag;
		final String label;
		final Class<?> clss;
		final Bundle args;

		public TabBean(String tag, String label, Class<?> clss, Bundle args) {
			this.tag = tag;
			this.label = label;
			this.clss = clss;
			this.args = args;
		}
	}

	/**
	 * 页面选中时回调，index 为页面序号
	 */
	public interface OnPagerSelectedListener {
		void onCurrentPageSelect(int index);
	}

	/**
	 * Keeps the TabHost and the ViewPager in step. Each page's fragment is made once and kept, so
	 * getItem(position) gives the fragment that is showing.
	 */
	public static class TabsAdapter extends FragmentPagerAdapter implements TabHost.OnTabChangeListener,
			ViewPager.OnPageChangeListener {
		private final Context mContext;
		private final TabHost mTabHost;
		private final ViewPager mViewPager;
		private final ArrayList<TabBean> mTabs = new ArrayList<TabBean>();
		private final ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
		private OnPagerSelectedListener listener;

		/** 标签内容为空视图，页面由 ViewPager 显示 */
		static class DummyTabFactory implements TabHost.TabContentFactory {
			private final Context mContext;

			public DummyTabFactory(Context context) {
				mContext = context;
			}

			@Override
			public View createTabContent(String tag) {
				// Zero minimum size, so the tab content area takes no room and the ViewPager alone
				// shows the pages.
				View v = new View(mContext);
				v.setMinimumWidth(0);
				v.setMinimumHeight(0);
				return v;
			}
		}

		public TabsAdapter(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
			super(activity.getSupportFragmentManager());
			mContext = activity;
			mTabHost = tabHost;
			mViewPager = pager;
			mTabHost.setOnTabChangedListener(this);
			mViewPager.setAdapter(this);
			mViewPager.setOnPageChangeListener(this);
		}

		public void setOnPagerSelectedListener(OnPagerSelectedListener listener) {
			this.listener = listener;
		}

		public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
			tabSpec.setContent(new DummyTabFactory(mContext));
			// The stored bean uses the tag as its label too; the label given in TabBean only
			// reaches the tab indicator.
			TabBean bean = new TabBean(tabSpec.getTag(), tabSpec.getTag(), clss, args);
			mTabs.add(bean);
			// A null slot is kept for each tab so mFragments stays index-aligned with mTabs, and
			// getItem fills it later.
			mFragments.add(null);
			mTabHost.addTab(tabSpec);
			// Tells the pager that getCount has grown.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mTabs.size();
		}

		@Override
		public Fragment getItem(int position) {
			// The fragment is created on first request from the class name and args, then cached
			// in its slot, so later calls return the same object.
			Fragment fragment = mFragments.get(position);
			if (fragment == null) {
				TabBean bean = mTabs.get(position);
				fragment = Fragment.instantiate(mContext, bean.clss.getName(), bean.args);
				mFragments.set(position, fragment);
			}
			return fragment;
		}

		@Override
		public void onTabChanged(String tabId) {
			// The tab index is used as the page index, which works because tabs and pages are
			// added together in the same order.
			int position = mTabHost.getCurrentTab();
			mViewPager.setCurrentItem(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// This fires onTabChanged, which asks the pager for the page it is already on. The
			// listener is told after the tab has moved.
			mTabHost.setCurrentTab(position);
			if (listener != null) {
				listener.onCurrentPageSelect(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}

/*
 * Shows two tabs of save files, local and uploaded, on a ViewPager, and lets the user toggle a
 * delete mode for the current tab. The flag isCheck, the index currIndex and the colours loaded in
 * setData are shared by the click handlers, the page listener and the touch and back-key hooks;
 * each of these leaves delete mode through hideDelete before switching or closing. In delete mode
 * the current fragment's adapter switches to PageEnum.delete. The bottom button then starts an
 * asynchronous delete for each checked backup and drops its download history. DeleteAsyncListener
 * updates the list, the local counter and the package cache as each delete succeeds.
 */
package com.jaldara.gamehelper.savefile.act;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.savefile.ControllerFactory;
import com.jaldara.gamehelper.savefile.Session;
import com.jaldara.gamehelper.savefile.adapter.PageEnum;
import com.jaldara.gamehelper.savefile.adapter.SaveFileAdapter2;
import com.jaldara.gamehelper.savefile.fragment.BaseNotLevelFragment;
import com.jaldara.gamehelper.savefile.fragment.LocalSaveFileFragment;
import com.jaldara.gamehelper.savefile.fragment.MyUploadSaveFileV2Fragment;
import com.jaldara.gamehelper.utils.CommonUtils;
import com.jaldara.gamehelper.utils.UmengEvents;
import com.jaldara.gamehelper.widget.SimpleProgressDialog;
import com.jaldara.lib.datainterface.domain.Downloadable;
import com.jaldara.lib.datainterface.domain.PackageItem;
import com.jaldara.lib.manager.ManagerBean;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.libs.controller.listeners.AsyncBeanInfo;
import com.jaldara.libs.controller.listeners.AsyncListener;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 存档管理版本2
 */
public class SaveFileManagerV2Activity extends BaseTabPagerFragmentActivity {

	/**
	 * Passed to initDivider to size the tab underline; it matches the two tabs returned by
	 * getChildLayout.
	 */
	public static final int PAGER_COUNT = 2;

	@InjectView(R.id.id_savefile_v2_delete)
	TextView deleteView;
	
	@InjectView(R.id.store_actionbar_back)
	TextView backView;
	
	@InjectView(R.id.id_savefile_title)
	TextView titleView;
	
	@InjectView(R.id.bottomly)
	ViewGroup bottomView;
	
	@InjectView(R.id.store_updateteam_delete_tv)
	View deleteButtomView;
	
	@InjectView(R.id.vp)
	ViewPager viewPager;
	
	@InjectView(R.id.id_savefile_local)
	View localView;

	@InjectView(R.id.id_savefile_local_tv)
	TextView localTv;
	
	@InjectView(R.id.id_savefile_upload)
	View uploadView;

	@InjectView(R.id.id_savefile_upload_tv)
	TextView uploadTv;
	
	@InjectView(R.id.id_livevideo_divider)
	TextView divider;
	
	// 标签页的tag
	private final String local = "local".intern();
	/**
	 * These tags are given to the TabBeans and later to setCurrentTabByTag, so both places must
	 * use the same strings.
	 */
	private final String upload = "upload".intern();
	
	
	//页面索引 
	int currIndex = 0;
	
	/**
	 * Width of the moving underline from initDivider, reused by the page listener to slide it
	 * between tabs.
	 */
	int dividerWidth = 0;
	
	/**
	 * All four colours stay -1 until setData loads them from resources.
	 */
	int normalColor = -1;
	int selectColor = -1;
	int bgColor = -1;
	int transparentColor = -1;
	
	Drawable deleteDrawable;
	
	/**
	 * True while delete mode is shown; only showDelete sets it and only hideDelete clears it.
	 */
	boolean isCheck = false;
	
	/**
	 * Created on first use by getDialog and then shared by every delete listener.
	 */
	SimpleProgressDialog dialog = null;
	
	@OnClick(R.id.store_updateteam_delete_tv)
	void clickDeleteBottom(View view){
		MobclickAgent.onEvent(this, UmengEvents.EVENT_SAVEFILE_29);
		BaseNotLevelFragment fragment = getFragment();
		SaveFileAdapter2 adapter = fragment.getmAdapter();
		// With no adapter in the current tab there is nothing to delete, so the activity shows a
		// toast and closes.
		if(adapter == null){
			Toast.makeText(this, R.string.list_null, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		boolean isChecked = false;
		// The checker maps list positions to checked flags. The item at each checked position is
		// cast to both SaveFile and Downloadable. Each checked position gets its own listener, but
		// all of them share one dialog. The download history entry is removed right away and does
		// not wait for the delete result.
		for (Map.Entry<Integer, Boolean> entry : ((Map<Integer, Boolean>) adapter.getChecker()).entrySet()) {
			if(entry.getValue()){
				ControllerFactory.getInstance().getSaveFileController().deleteBackup((SaveFile)adapter.getItem(entry.getKey()), new DeleteAsyncListener(this, getDialog(), adapter,  fragment));
				ManagerBean bean = Session.getInstance().getmDownloadManager().getHistoryBean((Downloadable)adapter.getItem(entry.getKey()));
				Session.getInstance().getmDownloadManager().deleteHistory(bean);
				isChecked = true;
			}
		}
		// Nothing was checked, so no delete started.
		if(!isChecked){
			Toast.makeText(this, R.string.choose_illegal, Toast.LENGTH_SHORT).show();
		}
	}
	
	public TextView getLocalTv() {
		return localTv;
	}

	public TextView getUploadTv() {
		return uploadTv;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public SimpleProgressDialog getDialog() {
		if (dialog == null) {
				dialog = new SimpleProgressDialog(this, R.string.mzw_delete_loadding);
		}
		return dialog;
	}

	@OnClick(R.id.id_savefile_v2_delete)
	void  clickDelete(View view){
		if (!isCheck) {
			showDelete();
		} else {
			hideDelete();
		}
	}
	
	@OnClick(R.id.store_actionbar_back)
	void clickBack(View view){
		finish();
	}
	
	@OnClick(R.id.id_savefile_local)
	void openLocal(View view){
		if (isCheck) {
			hideDelete();
		}
		showLocalPage();
	}
	
	@OnClick(R.id.id_savefile_upload)
	void openUpload(View view){
		if (isCheck) {
			hideDelete();
		}
		showUploadPage();
	}
	
	/**
	 * 显示删除按钮
	 */
	private void showDelete() {
		// Expects the current fragment to already have an adapter. The button's label becomes
		// cancel, and the bottom delete bar appears.
		MobclickAgent.onEvent(this, UmengEvents.EVENT_SAVEFILE_28);
		SaveFileAdapter2 adapter;
		deleteView.setText(R.string.common_cancel);
		deleteView.setBackgroundColor(bgColor);
		BaseNotLevelFragment currentFragment = getFragment();
		adapter = currentFragment.getmAdapter();
		bottomView.setVisibility(View.VISIBLE);
		// Switching the page mode and then notifying makes the list redraw its rows for delete
		// mode.
		adapter.setmPageEnum(PageEnum.delete);
		adapter.notifyDataSetChanged();
		isCheck = true;
	}
	
	/**
	 * Scratch storage for deleteView's padding across the background change in hideDelete.
	 */
	int left, right, top, bottom;
	


	final void hideDelete() {
		deleteView.setText(R.string.tilte_savefile_manager);
		BaseNotLevelFragment fragment = getFragment();
		bottomView.setVisibility(View.GONE);
		// Padding and layout params are read before setBackgroundResource and applied again
		// afterwards, because setting a background drawable can replace the view's padding with
		// the drawable's own.
		ViewGroup.LayoutParams params = deleteView.getLayoutParams();
		left = deleteView.getPaddingLeft();
		right = deleteView.getPaddingRight();
		top = deleteView.getPaddingTop();
		bottom = deleteView.getPaddingBottom();
		deleteView.setBackgroundResource(R.drawable.common_img_title_btn_selector);
		deleteView.setLayoutParams(params);
		deleteView.setPadding(left, top, right, bottom);
		SaveFileAdapter2 adapter = fragment.getmAdapter();
		adapter.setmPageEnum(PageEnum.use);
		adapter.notifyDataSetChanged();
		isCheck = false;
	}
	/**
	 * One instance is created for each file being deleted; it holds the activity, adapter and
	 * fragment that were current when the delete started.
	 */
	static class DeleteAsyncListener implements AsyncListener {
		
		private final SaveFileManagerV2Activity activity ;
		private SaveFileAdapter2 adapter;
		private SimpleProgressDialog dialog;
		private BaseNotLevelFragment fragment;

		public DeleteAsyncListener(SaveFileManagerV2Activity activity, SimpleProgressDialog dialog, SaveFileAdapter2 adapter, BaseNotLevelFragment fragment) {
			this.activity = activity;
			this.adapter = null;
			this.dialog = dialog;
			this.adapter = adapter;
			this.fragment = fragment;
		}

		@Override
		public void onStart() {
			// The dialog is shared, so it is shown only if another delete has not already shown
			// it.
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}

		@Override
		public void onLoading(AsyncBeanInfo info) {

		}

		@Override
		public void onSuccess(Object result) {
			// Casts the generic result to SaveFile and passes it to the typed overload below.
			onSuccess((SaveFile) result);
		}

		public void onSuccess(SaveFile result) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Clears every check, not only this file's, removes the deleted item, scrolls to the
			// top, and shows the empty view once no rows remain.
			adapter.clearCheck();
			adapter.remove(result);
			fragment.getListView().setSelection(0);
			if (adapter.getCount() == 0) {
				fragment.getDataLayout().showEmptyView();
			}
			
			// Only the local tab shows a count, so the local header is refreshed with the
			// adapter's new size.
			if(fragment instanceof LocalSaveFileFragment){
				activity.localTv.setText(activity.getString(R.string.savefile_local, adapter.getCount()));
			}

			// When no backup for this package is left in the adapter, the cached PackageItem is
			// marked as having no data package. A package missing from the cache is skipped.
			if (!adapter.isBackup(result.getPackagename())) {
				PackageItem packageItem = Session.getInstance().getmPackageMemCache().get(result.getPackagename());
				if (packageItem != null) {
					packageItem.setHasDataPackage(false);
				}
			}
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onFailure(AsyncBeanInfo info) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// The toast shows the failure message and the throwable's text, joined by a comma.
			Toast.makeText(fragment.getActivity(), info.strMsg + "," + info.throwable.toString(), Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onInitConfig() {

		}

	}
	
	private BaseNotLevelFragment getFragment() {
		// Looks up the fragment for the current tab from the base class's pager adapter.
		return (BaseNotLevelFragment)((TabsAdapter) pager.getAdapter()).getItem(currIndex);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	public ViewGroup getBottomView() {
		return bottomView ;
	}

	@Override
	public int getViewLayoutId() {
		return R.layout.act_savefile_manager_v2_main;
	}

	@Override
	public TabBean[] getChildLayout() {
		// Array order sets the page positions, 0 local and 1 upload, which the page listener's
		// switch relies on.
		TabBean[] mBeans = new TabBean[] {
				new TabBean(local, local, LocalSaveFileFragment.class, null),
				new TabBean(upload, upload, MyUploadSaveFileV2Fragment.class, null), };
		return mBeans;
	}

	@Override
	public String openCurrentTab() {
		return local;
	}

	@Override
	public void setData() {
		deleteView.setVisibility(View.VISIBLE);
		deleteView.setText(R.string.tilte_savefile_manager);
		backView.setVisibility(View.VISIBLE);
		backView.setText(R.string.app_name);
		titleView.setText(R.string.savefil_title);
		
		// Delete mode starts off, so the bottom delete bar is hidden.
		bottomView.setVisibility(View.GONE);
		
		localTv.setText(R.string.savefile_local2);
		uploadTv.setText(R.string.raktas_myupload);	
		divider.setVisibility(View.VISIBLE);
		Session.initSession(this);
		// Touching the pager leaves delete mode. Returning false lets the pager still handle the
		// touch, so a swipe works.
		pager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (isCheck) {
					hideDelete();
				}
				return false;
			}

		});

		dividerWidth = CommonUtils.initDivider(this, PAGER_COUNT, divider);
		normalColor = getResources().getColor(R.color.savefile_color_s);
		selectColor = getResources().getColor(R.color.savefile_color_p);
		bgColor = getResources().getColor(R.color.savefile_color_bg);
		transparentColor = getResources().getColor(android.R.color.transparent);
		
		deleteDrawable = getResources().getDrawable(R.drawable.store_header_delete_selector);
		deleteDrawable.setBounds(0, 0, deleteDrawable.getMinimumWidth(), deleteDrawable.getMinimumHeight());
		// Runs after the colours are loaded, because showLocalPage uses selectColor and
		// normalColor.
		showLocalPage();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While delete mode is on, Back leaves it instead of closing the activity.
		if (isCheck && keyCode == KeyEvent.KEYCODE_BACK) {
			hideDelete();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public ViewPager getViewPager() {
		return viewPager;
	}

	@Override
	public OnPagerSelectedListener registerListener(){
		return new OnPagerSelectedListenerImp(this);
	}
	
	static class OnPagerSelectedListenerImp implements OnPagerSelectedListener {

		private final SaveFileManagerV2Activity activity ;
		
		OnPagerSelectedListenerImp(SaveFileManagerV2Activity activity){
			this.activity = activity;
		}

		@Override
		public void onCurrentPageSelect(int position) {
			int one = activity.dividerWidth;
			int currIndex = activity.currIndex;
			// changeTitleDivider moves the underline and returns the new index, which becomes
			// currIndex.
			activity.currIndex = CommonUtils.changeTitleDivider(one, currIndex,
					position, activity.divider, 300);
			// Positions other than 0 and 1 only move the underline.
			switch (position) {
			case 0:
				activity.showLocalPage();
				break;
			case 1:
				activity.showUploadPage() ;
				break;

			default:
				break;
			}
		}
		
	}

	final void showUploadPage() {
		// The delete button is hidden on the upload tab, so delete mode can only start from the
		// local tab.
		deleteView.setVisibility(View.GONE);
		bottomView.setVisibility(View.GONE);
		localTv.setTextColor(normalColor);
		uploadTv.setTextColor(selectColor);
		mTabHost.setCurrentTabByTag(upload);
	}
	
	final void showLocalPage(){
		localTv.setTextColor(selectColor);
		uploadTv.setTextColor(normalColor);
		bottomView.setVisibility(View.GONE);
		deleteView.setVisibility(View.VISIBLE);
		// Restores the delete button hidden by showUploadPage before switching back to the local
		// tab.
		mTabHost.setCurrentTabByTag(local);
	}

}

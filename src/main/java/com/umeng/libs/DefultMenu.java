/*
 * Builds and handles a four-entry options menu: login or logout, feedback, version check and more.
 * Login, logout and more call an optional MenuCallBack, and each call is skipped while it is null.
 * Feedback and version check are served here through the Umeng agents. The login entry keeps its
 * state in its title: createMenu picks the label from isLogin, and onOptionSelected compares the
 * title with the logout label.
 */
package com.umeng.libs;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.umeng.example.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class DefultMenu {
	private MenuCallBack callBack;

	public MenuCallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(MenuCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 创建菜单项
	 * 
	 * @param menu
	 * @param context
	 * @param isLogin
	 */
	public void createMenu(Menu menu, Context context, boolean isLogin) {
		// Cleared first so a repeated call rebuilds the menu instead of appending a second set.
		// The third add argument fixes the display order.
		menu.clear();
		if (isLogin) {
			menu.add(0, R.id.menu_loginorout, 1, context.getString(R.string.menu_logout));
		} else {
			menu.add(0, R.id.menu_loginorout, 1, context.getString(R.string.menu_login));
		}
		menu.add(0, R.id.menu_feedback, 2, context.getString(R.string.menu_feedback));
		menu.add(0, R.id.menu_checkversion, 3, context.getString(R.string.menu_checkversion));
		menu.add(0, R.id.menu_more, 4, context.getString(R.string.menu_more));
	}

	/**
	 * 处理菜单选择方法
	 * 
	 * @param item
	 * @param context
	 */
	public void onOptionSelected(MenuItem item, final Context context) {
		int id = item.getItemId();
		if (id == R.id.menu_loginorout) {
			boolean isLogin = item.getTitle().equals(context.getString(R.string.menu_logout));
			if (isLogin) {
				if (callBack != null) {
					callBack.logout();
				}
				// After logout the title switches to the login label, so the next selection takes
				// the login branch.
				item.setTitle(context.getString(R.string.menu_login));
				Toast.makeText(context, R.string.menu_logout, Toast.LENGTH_SHORT).show();
			} else {
				if (callBack != null) {
					callBack.login();
				}
			}
		} else if (id == R.id.menu_feedback) {
			UmengFeedBackUtil.startFeedBack(context);
		} else if (id == R.id.menu_checkversion) {
			/** 自己定义如何处理更新 */
			UmengUpdateAgent.setUpdateAutoPopup(false);
			// With automatic popup off, the listener below decides what to show, and lifting the
			// wifi-only rule lets a manual check run on any network.
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
					// The listener is set on the agent itself, so it stays in force for later
					// update calls. Statuses other than the four listed show nothing.
					switch (updateStatus) {
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(context, updateInfo);
						break;
					case 1: // has no update
						Toast.makeText(context,
								context.getResources().getString(R.string.checkversion_none), Toast.LENGTH_SHORT)
								.show();
						break;
					case 2: // none wifi
						Toast.makeText(context,
								context.getResources().getString(R.string.checkversion_nowifi), Toast.LENGTH_SHORT)
								.show();
						break;
					case 3: // time out
						Toast.makeText(context,
								context.getResources().getString(R.string.checkversion_timeout), Toast.LENGTH_SHORT)
								.show();
						break;
					}
				}
			});
			UmengUpdateAgent.update(context);
		} else if (id == R.id.menu_more) {
			if (callBack != null) {
				callBack.more();
			}
		}
	}

	public interface MenuCallBack {
		public void login();

		public void logout();

		public void more();
	}
}

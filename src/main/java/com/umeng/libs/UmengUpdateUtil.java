/*
 * Starts a Umeng update check. When auto is false, it first lifts the wifi-only rule and turns off
 * the automatic popup. It then sets a listener that shows the update dialog or a short toast for
 * no update, no wifi or time-out.
 */
package com.umeng.libs;

import android.content.Context;
import android.widget.Toast;

import com.umeng.example.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class UmengUpdateUtil {
	/**
	 * AUTO 参数为是否自动更新
	 * 
	 * @param mContext
	 * @param auto
	 *            表示是否自动更新,如果false表示非自动更新
	 */
	public static void updateAPK(final Context mContext, boolean auto) {
		// When auto is true, nothing is reset, so any listener or flags left on the agent by an
		// earlier call still apply to this check.
		if (!auto) {
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
					switch (updateStatus) {
					case 0: // has update
						UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
						break;
					case 1: // has no update
						Toast.makeText(mContext, R.string.umeng_update_notice1, Toast.LENGTH_SHORT).show();
						break;
					case 2: // none wifi
						Toast.makeText(mContext, R.string.umeng_update_notice2, Toast.LENGTH_SHORT).show();
						break;
					case 3: // time out
						Toast.makeText(mContext, R.string.umeng_update_notice3, Toast.LENGTH_SHORT).show();
						break;
					}
				}
			});
		}
		// 由用户选择是否更新
		UmengUpdateAgent.update(mContext); // 立即更新
	}
}

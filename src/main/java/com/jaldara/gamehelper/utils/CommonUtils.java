/*
 * Helpers for a tab strip's underline and for opening a save file's game in a market app. The
 * width returned by initDivider is the step changeTitleDivider moves by, so both should use the
 * same tab count.
 */
package com.jaldara.gamehelper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.jaldara.gamehelper.R;
import com.jaldara.gamehelper.config.Constants;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.utils.SystemApiUtil;
import com.jaldara.lib.view.dialog.SimpleDialog;

/**
 * 标签页下划线与下载游戏
 */
public class CommonUtils {

	/**
	 * 下划线宽度为屏幕宽度除以标签数，返回该宽度
	 */
	public static int initDivider(Activity activity, int count, View divider) {
		// Integer division: 1080 px over 4 tabs gives 270. Over 7 tabs it gives 154, leaving 2 px
		// unused. A count of 0 throws ArithmeticException.
		int width = activity.getResources().getDisplayMetrics().widthPixels / count;
		ViewGroup.LayoutParams params = divider.getLayoutParams();
		params.width = width;
		divider.setLayoutParams(params);
		return width;
	}

	/**
	 * 下划线从currIndex的位置移动到index的位置，返回新的位置
	 */
	public static int changeTitleDivider(int width, int currIndex, int index, View divider, int duration) {
		// Moves from width*currIndex to width*index, for example from 270 to 540 when going from
		// tab 1 to tab 2 at width 270. setFillAfter keeps the divider at the end, since the
		// animation does not move its layout.
		Animation animation = new TranslateAnimation(width * currIndex, width * index, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(duration);
		divider.startAnimation(animation);
		return index;
	}

	/**
	 * 在游戏市场中打开存档所属的游戏；未安装游戏市场时交给其他市场应用，都没有时在对话框中提示
	 */
	public static void downloadGameByMzw(final SimpleDialog dialog, SaveFile file) {
		Context context = dialog.getContext();
		// NEW_TASK is added because the dialog's context need not be an activity.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + file.getPackagename()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The intent is pinned to the package in Constants when that app is installed; otherwise
		// any app that handles market: links can take it.
		if (SystemApiUtil.isAppInstall(context.getPackageManager(), Constants.jaldara_package)) {
			intent.setPackage(Constants.jaldara_package);
		}
		// resolveActivity returns null when no app handles the intent, and the dialog then reports
		// that instead of startActivity failing.
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(intent);
		} else {
			dialog.createOrUpdate(R.string.download_game_sfhub, R.string.download_game_no_market_sfhub);
			dialog.showButton1();
			dialog.hideButton2();
			dialog.setButton1(R.string.str_confirm, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}
}

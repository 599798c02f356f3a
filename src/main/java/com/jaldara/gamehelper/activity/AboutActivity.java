/*
 * Shows the about screen: a title, the app version read from the package manager, and three
 * contact rows whose label and address texts come from string resources. Views are bound by
 * ButterKnife in onCreate, after which each row's two inner text views are filled in. Clicking the
 * first row opens an email chooser and the other two open web links; either back view finishes the
 * activity. Umeng analytics is told of every pause and resume.
 */
package com.jaldara.gamehelper.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jaldara.gamehelper.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 
 * @ClassName: AboutActivity
 * @Description: 关于界面
 * 
 */
public class AboutActivity extends Activity {

	@InjectView(R.id.back_click_layout)
	View backLayout;

	@InjectView(R.id.back_img)
	ImageView back;

	@InjectView(R.id.title)
	TextView title;

	@InjectView(R.id.about_app_version)
	TextView appVersion;

	@InjectView(R.id.list_item1)
	View listItem1;

	@InjectView(R.id.list_item2)
	View listItem2;

	@InjectView(R.id.list_item3)
	View listItem3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		ButterKnife.inject(this);
		title.setText(R.string.about_title);
		// Can be null when the package lookup fails; it is still passed to the format string.
		String versionName = getAppVersionName(this);
		if (appVersion != null) {
			appVersion.setText(getString(R.string.version_text_special,
					versionName));
		}
		// Each row layout holds a text child and a uri child; the null checks let a row lack
		// either one without a crash.
		if (listItem1 != null) {
			TextView i1 = (TextView) listItem1
					.findViewById(R.id.sky_formbody_text);
			TextView i2 = (TextView) listItem1
					.findViewById(R.id.sky_formbody_uri);
			if (i1 != null)
				i1.setText(R.string.server);
			if (i2 != null)
				i2.setText(R.string.customer_service_email);
		}
		if (listItem2 != null) {
			TextView i1 = (TextView) listItem2
					.findViewById(R.id.sky_formbody_text);
			TextView i2 = (TextView) listItem2
					.findViewById(R.id.sky_formbody_uri);
			if (i1 != null)
				i1.setText(R.string.weibo1);
			if (i2 != null)
				i2.setText(R.string.weibo_uri);
		}
		if (listItem3 != null) {
			TextView i1 = (TextView) listItem3
					.findViewById(R.id.sky_formbody_text);
			TextView i2 = (TextView) listItem3
					.findViewById(R.id.sky_formbody_uri);
			if (i1 != null)
				i1.setText(R.string.qq1);
			if (i2 != null)
				i2.setText(R.string.qq_uri);
		}
		// Makes the back image clickable with a pressed-state selector as its background.
		if (back != null) {
			back.setBackgroundResource(R.drawable.back_btn_selector);
			back.setClickable(true);
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {

		super.onResume();
		MobclickAgent.onResume(this);
	}

	@OnClick({ R.id.back_img, R.id.back_click_layout })
	protected void back(View view) {
		// Both registered ids lead to finish, so the default branch is reached only if another id
		// is bound to this method.
		switch (view.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.back_click_layout:
			finish();
			break;

		default:
			break;
		}
	}

	@OnClick({ R.id.list_item1, R.id.list_item2, R.id.list_item3 })
	protected void itemClick(View view) {
		switch (view.getId()) {
		case R.id.list_item1:
			try {
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				// The message/rfc822 type steers the chooser toward email apps, with the
				// recipient, subject and body filled in.
				intent.setType("message/rfc822");
				intent.putExtra(android.content.Intent.EXTRA_EMAIL,
                        new String[] { "kefu@service.example" });
				intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						getString(R.string.back_mail_subject));
				intent.putExtra(android.content.Intent.EXTRA_TEXT,
						getString(R.string.back_mail_text));
				startActivity(Intent.createChooser(intent,
						"Select email application."));
			} catch (Throwable e) {
				e.printStackTrace();
				// Any failure is printed and then rethrown unchecked, so it propagates out of the
				// click handler.
				throw new RuntimeException(e);
			}
			break;
		case R.id.list_item2:
			gotoUrl("http://weibo.com/exampleapp");
			break;
		case R.id.list_item3:
			gotoUrl("http://t.qq.com/exampleapp");
			break;

		default:
			break;
		}
	}

	/**
	 * Opens the url with ACTION_VIEW; if no app can handle it, startActivity's
	 * ActivityNotFoundException propagates to the caller.
	 */
	private void gotoUrl(String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	/**
	 * @Description:获取应用程序版本名称信息
	 * @param context
	 * @return 版本名称，例如:1.0
	 */
	public static String getAppVersionName(Activity context) {

		// Stays null for a null context or a package that cannot be found, and that null is
		// returned.
		String versionName = null;
		if (context != null) {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = null;
			try {
				// Flag 0 requests only basic package info, which already includes versionName.
				info = manager.getPackageInfo(context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (info != null)
				versionName = info.versionName;
		}
		return versionName;
	}
}

/*
 * Shows an about screen. After the layout is set, an annotation parser reads the @ViewInject
 * fields, each of which gives a view id and, for some, a text resource or the name of a click
 * method. onCreate then fills in the app version and the title and subtitle text of three list
 * rows. Clicking the first row opens a mail chooser with a fixed recipient, subject and body. The
 * other two rows open fixed web addresses, and either back view closes the screen. Resume and
 * pause are also reported to the MobclickAgent analytics agent.
 */
package com.jaldara.gamehelper.about;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldara.installer.R;
import com.jaldara.lib.view.annotation.ViewInject;
import com.jaldara.lib.view.annotation.ViewInjectable;
import com.jaldara.lib.view.annotation.parser.impl.AnnotationViewParser;
import com.umeng.analytics.MobclickAgent;

/**
 * findView implements the ViewInjectable lookup with a plain activity-wide findViewById.
 */
public class AboutActivity extends Activity implements ViewInjectable {

	/**
	 * The title's text is given by the annotation's textId, so onCreate never sets it.
	 */
	@ViewInject(id = R.id.mzw_topbar_title, textId = R.string.mzw_about)
	private TextView title;

	/**
	 * All three rows name the same click method; itemClick tells them apart by view id.
	 */
	@ViewInject(id = R.id.mzw_about_list1, clickMethod = "itemClick")
	private View listItem1;

	@ViewInject(id = R.id.mzw_about_list2, clickMethod = "itemClick")
	private View listItem2;

	@ViewInject(id = R.id.mzw_about_list3, clickMethod = "itemClick")
	private View listItem3;

	@ViewInject(id = R.id.mzw_about_appversion)
	private TextView appVersion;

	/**
	 * The back icon and its surrounding layout both name back as their click method, so a tap on
	 * either closes the screen.
	 */
	@ViewInject(id = R.id.mzw_back, clickMethod = "back")
	private ImageView back;

	@ViewInject(id = R.id.mzw_back_layout, clickMethod = "back")
	private View backLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mzw_about);
		// This must come after setContentView, because findViewById finds nothing before a layout
		// is set.
		AnnotationViewParser parser = new AnnotationViewParser();
		parser.parse(this);
		String versionName=getAppVersionName(this);
		// No code in this class assigns the view fields, so each one is null-checked before use.
		// versionName is null when the package lookup failed.
		if (appVersion!=null) {
			appVersion.setText(getString(R.string.mzw_about_appversion,versionName));
		}
		if (listItem1 != null) {
			// Every row reuses the same child ids. Searching from the row view rather than from
			// the activity returns only the TextViews inside that row.
			TextView titleItem = (TextView) listItem1.findViewById(R.id.mzw_about_list_title);
			TextView urlItem = (TextView) listItem1.findViewById(R.id.mzw_about_list_url);
			if (titleItem != null) {
				titleItem.setText(R.string.mzw_about_list11);
			}
			if (urlItem != null) {
				urlItem.setText(R.string.mzw_about_list12);
			}
		}

		if (listItem2 != null) {
			TextView titleItem = (TextView) listItem2.findViewById(R.id.mzw_about_list_title);
			TextView urlItem = (TextView) listItem2.findViewById(R.id.mzw_about_list_url);
			if (titleItem != null) {
				titleItem.setText(R.string.mzw_about_list21);
			}
			if (urlItem != null) {
				urlItem.setText(R.string.mzw_about_list22);
			}
		}

		if (listItem3 != null) {
			TextView titleItem = (TextView) listItem3.findViewById(R.id.mzw_about_list_title);
			TextView urlItem = (TextView) listItem3.findViewById(R.id.mzw_about_list_url);
			if (titleItem != null) {
				titleItem.setText(R.string.mzw_about_list31);
			}
			if (urlItem != null) {
				urlItem.setText(R.string.mzw_about_list32);
			}
		}

		if (back != null) {
			back.setBackgroundResource(R.drawable.mzw_back_selector);
			back.setClickable(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the MobclickAgent call in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public View findView(int id) {
		return findViewById(id);
	}

	/**
	 * Reached by name through the clickMethod strings, so renaming it does not raise a compile
	 * error but breaks the link. Any other view id falls through and does nothing.
	 */
	protected void back(View view) {
		switch (view.getId()) {
		case R.id.mzw_back_layout:
		case R.id.mzw_back:
			finish();
			break;
		}

	}

	protected void itemClick(View view) {
		switch (view.getId()) {
		case R.id.mzw_about_list1: {
			try {
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				// The message/rfc822 type limits the chooser to apps that handle mail.
				emailIntent.setType("message/rfc822");
				String[] mailTo = { "service@vendor.example" };
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, mailTo);
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.mzw_about_email_subject));
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.mzw_about_email_txt));
				startActivity(Intent.createChooser(emailIntent, "Select email application."));
			} catch (Throwable e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}

		}
			break;
		case R.id.mzw_about_list2:
			gotoUrl("http://social.vendor.example/weibo");
			break;
		case R.id.mzw_about_list3:
			gotoUrl("http://social.vendor.example/tqq");
			break;
		}
	}

	/**
	 * ACTION_VIEW with an http URI lets the system choose a handler. startActivity throws
	 * ActivityNotFoundException when no app matches, and nothing here catches it.
	 */
	private void gotoUrl(String url) {
		Intent urlIntent = new Intent();
		urlIntent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		urlIntent.setData(content_url);
		startActivity(urlIntent);
	}

	/**
	 * Returns null when activity is null or when its own package lookup throws
	 * NameNotFoundException. Flags of 0 request only basic package info, which includes
	 * versionName.
	 */
	public static String getAppVersionName(Activity activity) {
		if (activity != null) {
			PackageManager packageManager = activity.getPackageManager();
			PackageInfo packageInfo = null;
			try {
				packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return (packageInfo == null) ? null : packageInfo.versionName;
		} else {
			return null;
		}
	}
}

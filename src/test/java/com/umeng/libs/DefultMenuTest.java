/*
 * Runs DefultMenu on one RoboMenu twice, signed out and then signed in, and checks the titles
 * createMenu builds and which callbacks onOptionSelected reaches. The list of calls carries over
 * between the two runs, so later assertions still include earlier entries.
 */
package com.umeng.libs;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.Menu;

import com.umeng.example.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** The library's default menu: its entries signed out and signed in, and what choosing them calls. */
@RunWith(RobolectricTestRunner.class)
public class DefultMenuTest {

	@Test
	public void menuOffersLoginOrLogoutAndCallsBack() {
		Application app = RuntimeEnvironment.getApplication();
		List<String> calls = new ArrayList<>();
		DefultMenu defult = new DefultMenu();
		defult.setCallBack(new DefultMenu.MenuCallBack() {
			public void login() {
				calls.add("login");
			}

			public void logout() {
				calls.add("logout");
			}

			public void more() {
				calls.add("more");
			}
		});
		Menu menu = new RoboMenu(app);

		defult.createMenu(menu, app, false);
		assertEquals("[Log in, Feedback, Check for updates, More]", titles(menu));
		defult.onOptionSelected(menu.findItem(R.id.menu_loginorout), app);
		defult.onOptionSelected(menu.findItem(R.id.menu_more), app);
		assertEquals("[login, more]", calls.toString());

		// Building the same menu again must replace its items, not add to them, because exactly
		// four titles are expected.
		defult.createMenu(menu, app, true);
		assertEquals("[Log out, Feedback, Check for updates, More]", titles(menu));
		defult.onOptionSelected(menu.findItem(R.id.menu_loginorout), app);
		assertEquals("[login, more, logout]", calls.toString());
		// Choosing log out changes that item's title back to "Log in" on the spot and shows a "Log
		// out" toast.
		assertEquals("Log in", menu.findItem(R.id.menu_loginorout).getTitle().toString());
		assertEquals("Log out", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Collects titles in menu order, formatted like "[Log in, Feedback, Check for updates, More]".
	 */
	private static String titles(Menu menu) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < menu.size(); i++) {
			titles.add(menu.getItem(i).getTitle().toString());
		}
		return titles.toString();
	}
}

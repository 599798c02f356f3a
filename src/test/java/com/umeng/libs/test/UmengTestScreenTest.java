package com.umeng.libs.test;

import static org.junit.Assert.assertNotNull;

import com.umeng.example.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Umeng wrappers' test screen: button1 opens feedback and makes the exchange service the screen keeps. */
@RunWith(RobolectricTestRunner.class)
public class UmengTestScreenTest {

	@Test
	public void buttonPreloadsTheExchangeService() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// The field is static, so it is cleared after setup. Otherwise a value left by onCreate or
		// an earlier test would let the assert pass without the click.
		MainActivity.preloadDataService = null;
		activity.findViewById(R.id.button1).performClick();
		assertNotNull(MainActivity.preloadDataService);
	}
}

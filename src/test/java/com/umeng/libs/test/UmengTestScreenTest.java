package com.umeng.libs.test;

import static org.junit.Assert.assertNotNull;

import com.umeng.example.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Umeng wrappers' test screen: button1 opens feedback and makes the exchange service. */
@RunWith(RobolectricTestRunner.class)
public class UmengTestScreenTest {

	@Test
	public void buttonOpensFeedbackAndPreloadsService() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		MainActivity.preloadDataService = null;
		activity.findViewById(R.id.button1).performClick();
		assertNotNull(ShadowToast.getLatestToast());
		assertNotNull(MainActivity.preloadDataService);
	}
}

/*
 * Writes one dictionary line to the server's data file, starts TestActivity, clicks btn2 and
 * checks that the panels swap. It then idles the main looper every 5 ms for up to 20 s, until the
 * ctxt view shows that entry's title followed by a newline.
 */
package com.jaldara.gamehelper.clean.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jaldara.gamehelper.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.DictionaryEndpoints;
import standin.server.StandInServerRule;

/** The dictionary test screen: a button hides the panel and lists the entries the server sends. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Test
	public void buttonListsTheServersEntries() throws Exception {
		// One tab-separated entry: time, package, title, path. Only the title, followed by a
		// newline, is expected on screen.
		Files.write(new File(server.dataDir(), DictionaryEndpoints.FILE).toPath(),
				Collections.singletonList("1400000000\tcom.new.game\tNew Game\t/sdcard/new"), StandardCharsets.UTF_8);
		TestActivity activity = Robolectric.setupActivity(TestActivity.class);
		TextView ctxt = (TextView) activity.findViewById(R.id.ctxt);

		activity.findViewById(R.id.btn2).performClick();
		// The panels change as soon as the button is clicked. The text arrives later, after the
		// server answers.
		assertEquals(View.GONE, activity.findViewById(R.id.layout).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.content).getVisibility());
		// Polls with the main looper idled, because the list text is set there once the fetch
		// returns.
		long end = System.currentTimeMillis() + 20000;
		while (!"New Game\n".equals(ctxt.getText().toString()) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertEquals("New Game\n", ctxt.getText().toString());
	}
}

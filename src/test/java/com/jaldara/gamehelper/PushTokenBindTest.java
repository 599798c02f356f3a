/*
 * Checks under Robolectric that a device token delivered through SmartPush is posted once to the
 * analytics bind endpoint, and that a refused post leaves it pending. Each test feeds token bytes
 * and then polls while background work finishes. The first test waits until PushTokenStore reports
 * nothing pending and then reads the record kept in bind.jsonl. The second counts the posts seen
 * by a handler that answers 503. Every wait follows one pattern: idle the main looper, sleep 10
 * ms, give up after 10 s, then assert.
 */
package com.jaldara.gamehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.altetix.sdk.analystic.PushTokenStore;
import com.altetix.sdk.push.api.SmartPush;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.AnalyticsEndpoints;
import standin.server.StandInServerRule;

/** The push token App registers for (App$1) bound to the device id on the analytics server. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenBindTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	@Test
	public void tokenFromPushIsBoundToTheDeviceIdOnce() throws Exception {
		App app = (App) RuntimeEnvironment.getApplication();
		// The record must carry these bytes as uppercase hex, so 0x0A, 0xFF, 0x10 becomes "0AFF10"
		// as checked below.
		SmartPush.deliverDeviceToken(new byte[] { 0x0A, (byte) 0xFF, 0x10 });
		awaitNotPending(app);
		File kept = AnalyticsEndpoints.file(server.dataDir(), "bind.jsonl");
		List<String> lines = Files.readAllLines(kept.toPath(), StandardCharsets.UTF_8);
		// Exactly one line means exactly one bind request reached the server for this token.
		assertEquals(1, lines.size());
		JSONObject bind = new JSONObject(lines.get(0));
		assertEquals("0AFF10", bind.getString("device_token"));
		assertEquals(App.getDeviceId(app), bind.getString("player_id"));
		assertEquals(app.getPackageName(), bind.getString("app_id"));

		// The same token is delivered again after it was uploaded. After settling, the file must
		// still hold one line, so a repeat of an uploaded token sends nothing.
		SmartPush.deliverDeviceToken(new byte[] { 0x0A, (byte) 0xFF, 0x10 });
		settle();
		assertEquals(1, Files.readAllLines(kept.toPath(), StandardCharsets.UTF_8).size());
	}

	@Test
	public void refusedBindingStaysPendingAndIsSentAgain() throws Exception {
		App app = (App) RuntimeEnvironment.getApplication();
		AtomicInteger posts = new AtomicInteger();
		// Replaces the bind endpoint for this test, so every post is counted and refused with 503.
		server.on("/analytics/bind", call -> {
			posts.incrementAndGet();
			call.status(503, "refused");
		});
		SmartPush.deliverDeviceToken(new byte[] { 0x01, 0x02 });
		awaitPosts(posts, 1);
		// After a refused post the store still holds the token as not yet uploaded.
		assertTrue(PushTokenStore.getInstance(app).isPendingUpload());

		// Unlike the first test, this repeat must post a second time, because the refused token
		// was never marked uploaded.
		SmartPush.deliverDeviceToken(new byte[] { 0x01, 0x02 });
		awaitPosts(posts, 2);
		assertTrue(PushTokenStore.getInstance(app).isPendingUpload());
	}

	private static void awaitPosts(AtomicInteger posts, int count) throws InterruptedException {
		// The loop stops early once the count is reached. Because settle runs before the final
		// assertEquals, extra posts that arrive late also fail the check.
		long end = System.currentTimeMillis() + 10000;
		while (posts.get() < count && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		settle();
		assertEquals(count, posts.get());
	}

	/** DeviceBindTask ends (onSuccess marks the token uploaded) through the main looper. */
	private static void awaitNotPending(App app) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (PushTokenStore.getInstance(app).isPendingUpload() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertFalse(PushTokenStore.getInstance(app).isPendingUpload());
		settle();
	}

	/**
	 * Thirty rounds of idle plus a 10 ms sleep, about 300 ms, give late work on the looper or on
	 * other threads time to show up before the next check.
	 */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}

/*
 * Runs registration, sign-in, sign-out and the sign-in screen against a server rule that answers
 * the account endpoints. Before each test the package is given a signature, storage is mounted and
 * the MzwAccountManager singleton is cleared. Tests clear the singleton again partway through, so
 * the next getInstance reads the stored user instead of state held in memory. Callbacks land in a
 * Listener's AtomicReference, and await runs the main looper until one arrives.
 */
package com.jaldara.libs.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.libs.accounts.impl.MzwAccountManager;
import com.jaldara.libs.accounts.userinfo.UserLoginActivity;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.AccountEndpoints;
import standin.server.StandInServerRule;

/** Own accounts through MzwAccountManager and the sign-in screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	@Rule
	public StandInServerRule server = new StandInServerRule();

	private final Application context = RuntimeEnvironment.getApplication();

	@Before
	public void mountedAndSigned() throws Exception {
		// loadUser checks the package's signature when no user is stored; without one it exits the JVM
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
				new Signature[] { new Signature("3082") };
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		newManager();
	}

	/**
	 * Drops the private static INSTANCE so the following getInstance builds a new manager.
	 */
	private static void newManager() throws Exception {
		Field instance = MzwAccountManager.class.getDeclaredField("INSTANCE");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Test
	public void registerLoginKeepsTheUserUntilLogout() throws Exception {
		Listener reg = new Listener();
		// The registered user's id is kept so it can be compared with the id that login returns.
		MzwAccountManager.getInstance().register(context, param("alice", "secret1", "alice@example.org"), reg);
		User registered = (User) await(reg.result);
		assertEquals("alice", registered.getUsername());
		MzwAccountManager.getInstance().logout(context);
		assertFalse(MzwAccountManager.getInstance().isLogin(context));

		Listener login = new Listener();
		MzwAccountManager.getInstance().login(context, param("alice", "secret1", null), AccountType.MZW, login);
		assertEquals(registered.getUserid(), ((User) await(login.result)).getUserid());
		assertTrue(MzwAccountManager.getInstance().isLogin(context));

		// The new manager holds no user in memory, so loadUser must find the one that login
		// stored.
		newManager();
		User stored = MzwAccountManager.getInstance().loadUser(context);
		assertEquals("alice", stored.getUsername());
		assertEquals(registered.getUserid(), stored.getUserid());

		// After logout and another reset nothing is stored, so loadUser gives null.
		MzwAccountManager.getInstance().logout(context);
		newManager();
		assertNull(MzwAccountManager.getInstance().loadUser(context));
	}

	@Test
	public void wrongPasswordReachesTheErrorAndNobodyIsSignedIn() throws Exception {
		Listener reg = new Listener();
		MzwAccountManager.getInstance().register(context, param("bob", "secret2", "bob@example.org"), reg);
		await(reg.result);
		MzwAccountManager.getInstance().logout(context);

		Listener login = new Listener();
		MzwAccountManager.getInstance().login(context, param("bob", "wrong22", null), AccountType.MZW, login);
		// The listener turns onError into "error " followed by the status, so this checks that the
		// server's wrong-password code reached it.
		assertEquals("error " + AccountEndpoints.WRONG_PASSWORD, await(login.result));
		assertFalse(MzwAccountManager.getInstance().isLogin(context));
	}

	@Test
	public void loginScreenChecksTheNameThenSignsIn() throws Exception {
		Listener reg = new Listener();
		MzwAccountManager.getInstance().register(context, param("carol", "secret3", "carol@example.org"), reg);
		await(reg.result);
		MzwAccountManager.getInstance().logout(context);
		// Counts calls to the login endpoint while still answering them normally, to show that the
		// click with an empty name sends no request.
		AtomicInteger hits = new AtomicInteger();
		server.on("/mzw421/mzw_user_login.php", call -> {
			hits.incrementAndGet();
			AccountEndpoints.login(call);
		});

		UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
		activity.findViewById(R.id.mzw_userinfo_login).performClick();
		// Lets the click's posted work run before the latest toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.mzw_dialog_userinfo_error_username_empty),
				ShadowToast.getTextOfLatestToast());
		assertEquals(0, hits.get());

		((EditText) activity.findViewById(R.id.mzw_userinfo_login_username)).setText("carol");
		((EditText) activity.findViewById(R.id.mzw_userinfo_login_pwd)).setText("secret3");
		activity.findViewById(R.id.mzw_userinfo_login).performClick();
		// Polls for up to 20 seconds, idling the main looper every 5 ms, until the screen finishes
		// after the sign-in succeeds.
		long end = System.currentTimeMillis() + 20000;
		while (!activity.isFinishing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertTrue(activity.isFinishing());
		// Exactly one request, from the one valid click.
		assertEquals(1, hits.get());
		assertEquals("carol", MzwAccountManager.getInstance().loadUser(context).getUsername());
	}

	private static AccountParameter param(String name, String pwd, String mail) {
		AccountParameter p = new AccountParameter();
		p.setUsername(name);
		p.setPwd(pwd);
		p.setMail(mail);
		return p;
	}

	/**
	 * Waits up to 20 seconds for a callback, running the main looper between checks;
	 * getAndSet(null) empties the reference so the same listener can serve the next step.
	 */
	private static Object await(AtomicReference<Object> ref) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (ref.get() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertNotNull("no answer in time", ref.get());
		return ref.getAndSet(null);
	}

	/**
	 * Keeps only the latest outcome: a user, "error " with the status, or "cancel"; onPrepare is
	 * ignored.
	 */
	private static class Listener implements AccountListener {
		final AtomicReference<Object> result = new AtomicReference<>();

		public void onPrepare() {
		}

		public void onLoaded(User user) {
			result.set(user);
		}

		public void onError(int status, AccountParameter param, Object data) {
			result.set("error " + status);
		}

		public void onCancel() {
			result.set("cancel");
		}
	}
}

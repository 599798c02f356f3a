/*
 * Keeps the signed-in user and saved login entries for the account types, holding them as
 * AES-encrypted, Java-serialized files under a root chosen by storage state. A single instance
 * from getInstance caches the current User; loadUser fills that cache from a file whose name is
 * derived from device properties. If that file is absent, loadUser can migrate a user from the
 * system account store. saveUser and logout broadcast success intents after changing the file.
 * Sessions passed to cancelOperation are remembered so that later saves for them are dropped, and
 * their registered DAO has its HTTP work stopped.
 */
package com.jaldara.libs.accounts.impl;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.jaldara.lib.datainterface.dao.UserDao;
import com.jaldara.lib.datainterface.domain.User;
import com.jaldara.lib.utils.UniqueUtils;
import com.jaldara.lib.utils.core.security.SecurityUtils;
import com.jaldara.libs.accounts.AccountController;
import com.jaldara.libs.accounts.AccountListener;
import com.jaldara.libs.accounts.AccountParameter;
import com.jaldara.libs.accounts.AccountType;
import com.jaldara.libs.accounts.UserData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@SuppressWarnings("deprecation")
public class MzwAccountManager {
	private static final int VERSION = 3;
	/**
	 * These five device and version fields are only stored and returned by their accessors in this
	 * class.
	 */
	private String softwareversion;
	private String mac;
	private String imei;
	private String versioncode;
	private String packagename;

	public String getSoftwareversion() {
		return softwareversion;
	}

	public void setSoftwareversion(String softwareversion) {
		this.softwareversion = softwareversion;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	/**
	 * Maps each AccountType to its controller; login looks controllers up here, and filling it in
	 * the static block means every instance sees the same three.
	 */
	private static HashMap controllers = new HashMap();
	private static MzwAccountManager INSTANCE = null;

	/**
	 * Session string to the UserDao running that session's requests, so cancelOperation can stop
	 * its HTTP work.
	 */
	private static final HashMap DAOS = new HashMap();

	/**
	 * Sessions added here stay for the life of the process, since nothing in this class removes
	 * them; saveUser and saveUserData then skip any save tagged with such a session.
	 */
	private static final List CANCELEDSESSIONS = new ArrayList();

	/**
	 * Cached current user, shared by loadUser, saveUser, loadOldUser and logout; null means the
	 * next loadUser goes back to storage.
	 */
	private User user;

	static {
		controllers.put(AccountType.WEIBO, new WeiboAccountContoller());
		controllers.put(AccountType.MZW, new MzwAccountController());
		controllers.put(AccountType.TENCENT, new TencentAccountController());
	}

	void putDao(String session, UserDao dao) {
		DAOS.put(session, dao);
	}

	void removeDao(String session) {
		DAOS.remove(session);
	}

	UserDao getDao(String session) {
		return (UserDao) DAOS.get(session);
	}

	/**
	 * Empty or null sessions are ignored. The session is recorded before its DAO is stopped, so a
	 * save arriving after the stop still sees it as cancelled. Any failure is only logged.
	 */
	public void cancelOperation(String session) {
		try {
			if (!TextUtils.isEmpty(session)) {
				Log.i("mzw_user_login", "cancel:" + session);
				CANCELEDSESSIONS.add(session);
				UserDao dao = getDao(session);
				if (dao != null) {
					dao.stopHTTP();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always goes through the MZW controller, whatever account type the parameter names.
	 */
	public void register(Context context, AccountParameter parameter,
			AccountListener listener) {
		MzwAccountController controller = (MzwAccountController) controllers
				.get(AccountType.MZW);
		controller.register(context, parameter, listener);
	}

	/**
	 * The lock makes the lazy creation happen once even with concurrent first callers.
	 */
	public static MzwAccountManager getInstance() {
		synchronized (MzwAccountManager.class) {
			if (INSTANCE == null) {
				INSTANCE = new MzwAccountManager();
			}
		}
		return INSTANCE;
	}

	private MzwAccountManager() {

	}

	/**
	 * Reads the first account of the platform type from the system AccountManager. No accounts
	 * also clears the cached user. With a cached user, that user is returned without reading
	 * account data.
	 */
	private User loadOldUser(Context context) {
		synchronized (MzwAccountManager.class) {
			try {
				AccountManager am = (AccountManager) context
						.getSystemService(Context.ACCOUNT_SERVICE);
				Account[] arrayOfAccount = am
						.getAccountsByType("com.jaldara.accounts");
				if (arrayOfAccount == null || arrayOfAccount.length == 0) {
					user = null;
					return null;
				} else if (user != null) {
					return user;
				} else {
					Account account = arrayOfAccount[0];
					String userName = am.getUserData(account,
							"userdata_username");
					String device = am.getUserData(account, "userdata_device");
					String icon = am.getUserData(account, "userdata_icon");
					String location = am.getUserData(account,
							"userdata_location");
					String mail = am.getUserData(account, "userdata_mail");
					String sex = am.getUserData(account, "userdata_sex");
					String s_userid = am.getUserData(account, "userdata_userid");
					// -1 stays as the marker when the id is missing or unparsable, and such an
					// account yields null instead of a User.
					long userId = -1;
					int iSex = 0;
					if (!TextUtils.isEmpty(s_userid)) {
						try {
							userId = Long.valueOf(s_userid);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (!TextUtils.isEmpty(sex)) {
						try {
							iSex = Integer.valueOf(sex);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (userId == -1) {
						return null;
					}
					User u = new User();
					u.setUserid(userId);
					u.setDevice(device);
					u.setIcon(icon);
					u.setLocation(location);
					u.setMail(mail);
					u.setUsername(userName);
					u.setSex(iSex);
					return u;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Returns null when the users directory is missing, empty or unreadable; otherwise it returns
	 * a list with one entry per file that decrypts and deserializes, and files that fail are
	 * skipped.
	 */
	public List loadUserDatas(Context context) {
		try {
			String userDataDirPath = getUserDataDirPath(context);
			File dir = new File(userDataDirPath);
			if (dir.exists()) {
				File[] files = dir.listFiles();
				if (files != null && files.length > 0) {
					List list = new ArrayList();
					for (File file : files) {
						UserData data = loadUserData(file);
						if (data != null) {
							list.add(data);
						}
					}
					return list;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	public void login(Context context, AccountParameter parameter,
			AccountType type, AccountListener listener) {
		AccountController controller = (AccountController) controllers
				.get(type);
		// An AccountType with no registered controller makes login a no-op, so the listener is
		// never called.
		if (controller != null) {
			controller.login(context, parameter, listener);
		}
	}

	/**
	 * Serializes a UserData, encrypts it and writes it to a per-entry file under the users
	 * directory. The whole step holds the class lock and is skipped for a cancelled session.
	 * Failures are only logged.
	 */
	public void saveUserData(Context context, String username, String pwd,
			String openid, String fromId, String session, String iconpath) {
		synchronized (MzwAccountManager.class) {
			if (!CANCELEDSESSIONS.contains(session)) {
				FileOutputStream OutStream = null;
				try {
					UserData data = new UserData();
					data.setOpenid(openid);
					data.setPwd(pwd);
					data.setUserName(username);
					data.setFromId(fromId);
					data.setIconpath(iconpath);
					byte[] userBytes = null;
					ObjectOutputStream out = null;
					ByteArrayOutputStream bytesOutStream = new ByteArrayOutputStream();
					out = new ObjectOutputStream(bytesOutStream);
					out.writeObject(data);
					out.close();
					userBytes = bytesOutStream.toByteArray();
					userBytes = encrypt(userBytes);
					// Key choice: with an empty fromId the username is used; otherwise openid is
					// joined to fromId, for example openid "abc" and fromId "qq" give "abcqq".
					// deleteUserData and getUserData must build the same key to hit the same file.
					String id = TextUtils.isEmpty(fromId) ? username : openid
							+ fromId;
					String path = getUserDataFilePath(context, id);
					File file = new File(path);
					File parentFile = file.getParentFile();
					if (!parentFile.exists()) {
						parentFile.mkdirs();
					}
					OutStream = new FileOutputStream(file);
					OutStream.write(userBytes);
				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					if (OutStream != null) {
						try {
							OutStream.close();
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

	}

	public void deleteUserData(Context context, String username, String openid,
			String fromId) {
		try {
			String id = TextUtils.isEmpty(fromId) ? username : openid + fromId;
			String path = getUserDataFilePath(context, id);
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reverses saveUserData: reads the whole file, decrypts it with the same key and IV, and
	 * deserializes through AccountInputStream. Returns null on a missing file or any failure.
	 */
	private UserData loadUserData(File file) {
		synchronized (MzwAccountManager.class) {
			FileInputStream inputStream = null;
			try {
				if (!file.exists()) {
					return null;
				}
				inputStream = new FileInputStream(file);
				// Buffer sized to the file length because the AES/CBC/PKCS5 ciphertext must be
				// passed whole to doFinal.
				byte[] buffer = new byte[(int) file.length()];
				inputStream.read(buffer);
				buffer = decrypt(buffer);
				ObjectInputStream ois = new AccountInputStream(buffer);
				UserData data = (UserData) ois.readObject();
				return data;

			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}
	}

	/**
	 * Reads the stored account files, which sit on shared storage: only the classes that a saved
	 * User or UserData holds are read; any other class in the stream fails the read.
	 */
	private static class AccountInputStream extends ObjectInputStream {
		private static final List<String> ACCOUNT_CLASSES = Arrays.asList(User.class.getName(),
				UserData.class.getName(), Integer.class.getName(), Number.class.getName());

		AccountInputStream(byte[] bytes) throws IOException {
			super(new ByteArrayInputStream(bytes));
		}

		@Override
		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException,
				ClassNotFoundException {
			if (!ACCOUNT_CLASSES.contains(desc.getName())) {
				throw new InvalidClassException(desc.getName(), "not an account class");
			}
			return super.resolveClass(desc);
		}
	}

	/**
	 * Uses AES/CBC/PKCS5Padding with a fixed key and IV, so equal plaintexts give equal output.
	 * decrypt must keep these values identical or every stored file stops reading.
	 */
	private static byte[] encrypt(byte[] byts)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		IvParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes());
		SecretKeySpec skeySpec = new SecretKeySpec(
				"YOUR_AES_KEY_16B".getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
		byte[] byteFina = cipher.doFinal(byts);
		return byteFina;

	}

	/**
	 * Mirror of encrypt; a wrong key or a truncated file surfaces as BadPaddingException, which
	 * the callers catch and turn into null.
	 */
	private static byte[] decrypt(byte[] byts)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		IvParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes());
		SecretKeySpec skeySpec = new SecretKeySpec(
				"YOUR_AES_KEY_16B".getBytes(), "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
		byte[] byteFina = cipher.doFinal(byts);
		return byteFina;

	}

	// Compares the hash of the first signing certificate against the expected one
	private boolean checkSignature(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature[] signatures = packageInfo.signatures;
			if (signatures[0].toCharsString().hashCode() == -768777531) {
				return true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			System.exit(0);
		}
		return false;
	}

	/**
	 * Order of lookup: the cached user, then the device-named file, then, if that file is missing
	 * and the signature matches, a user migrated from the system account store and written back
	 * through saveUser. Returns null when the file name cannot be derived or any step fails.
	 */
	public User loadUser(Context context) {
		synchronized (MzwAccountManager.class) {
			if (user != null) {
				return user;
			}
			String userFileName = null;
			FileInputStream inputStream = null;
			ObjectInputStream ois = null;
			try {
				String dir = getRootDirPath(context);
				userFileName = getUserFileName();
				if (!TextUtils.isEmpty(userFileName)) {
					String path = dir + "/jaldara/data/" + userFileName;
					File file = new File(path);
					if (!file.exists()) {
						if (checkSignature(context)) {
							user = loadOldUser(context);
							if (user != null) {
								// A null parameter keeps the migrated user's fromId and openId as
								// loaded, and skips the cancelled-session check.
								saveUser(context, user, null);
								return user;
							}
						}
						return null;
					}
					inputStream = new FileInputStream(file);
					ByteArrayOutputStream bytesOutStream = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len = -1;
					// Reads in 1 KB chunks until end of stream so the full ciphertext is collected
					// before decrypting.
					while ((len = inputStream.read(buffer)) != -1) {
						bytesOutStream.write(buffer, 0, len);
					}
					buffer = decrypt(bytesOutStream.toByteArray());
					ois = new AccountInputStream(buffer);
					user = (User) ois.readObject();
					return user;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (ois != null) {
					try {
						ois.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}
	}

	/**
	 * Unlike the load methods this does not take the class lock. A null user does nothing. The
	 * cache is updated and the login broadcast sent only after the encrypted bytes are written, so
	 * a failed write leaves the previous cached user in place.
	 */
	public void saveUser(Context context, User user, AccountParameter parameter) {
		if (user != null) {
			FileOutputStream OutStream = null;
			try {
				if (parameter != null
						&& CANCELEDSESSIONS.contains(parameter.getSession())) {
					return;
				}
				Log.i("mzw_log_userlogin", "param:"
						+ (parameter != null ? parameter.getFromId() : null));
				String dir = getRootDirPath(context);
				String userFileName = getUserFileName();
				if (TextUtils.isEmpty(userFileName)) {
					return;
				}
				if (parameter != null) {
					// Tags the stored user with the login source, so getUserData later derives the
					// same key that saveUserData used for this login.
					user.setFromId(parameter.getFromId());
					user.setOpenId(parameter.getUid());
				}
				String path = dir + "/jaldara/data/" + userFileName;
				File file = new File(path);
				File parent = file.getParentFile();
				if (!parent.exists()) {
					parent.mkdirs();
				}
				byte[] userBytes = null;
				ObjectOutputStream out = null;
				ByteArrayOutputStream bytesOutStream = new ByteArrayOutputStream();
				out = new ObjectOutputStream(bytesOutStream);
				out.writeObject(user);
				out.close();
				userBytes = bytesOutStream.toByteArray();
				userBytes = encrypt(userBytes);
				OutStream = new FileOutputStream(file);
				OutStream.write(userBytes);
				this.user = user;
				Intent intent = new Intent("com.jaldara.market.login.success");
				context.sendBroadcast(intent);
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				if (OutStream != null) {
					try {
						OutStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * The file is removed before the cache is cleared; clearing only the cache would let loadUser
	 * read the user back from disk.
	 */
	public void logout(Context context) {
		try {
			deleteUser(context);
			user = null;
			Intent intent = new Intent("com.jaldara.market.logout.success");
			context.sendBroadcast(intent);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void deleteUser(Context context) {
		try {
			String dir = getRootDirPath(context);
			String userFileName = getUserFileName();
			if (!TextUtils.isEmpty(userFileName)) {
				String path = dir + "/jaldara/data/" + userFileName;
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls loadUser, so the first call may read storage and migrate an old account.
	 */
	public boolean isLogin(Context context) {
		return loadUser(context) != null;
	}

	/**
	 * Hashes VERSION, the build properties (SERIAL twice) and a unique id into an MD5 name.
	 * Changing VERSION or any of these values changes every derived path, so files written under
	 * the old name are no longer found.
	 */
	private String getUserFileName() {
		try {
			StringBuilder sb = new StringBuilder();
			sb.append(VERSION);
			sb.append(Build.SERIAL);
			sb.append(Build.MANUFACTURER);
			sb.append(Build.MODEL);
			sb.append(Build.DEVICE);
			sb.append(Build.SERIAL);
			sb.append(Build.HARDWARE);
			sb.append(Build.FINGERPRINT);
			sb.append(UniqueUtils.getUniqueID());
			return SecurityUtils.getMd5(sb.toString(), "UTF-8");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	private String getUserDataDirPath(Context context) {
		try {
			String dir = getRootDirPath(context);
			return dir + "/jaldara/data/" + "users/";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Uses external storage only when WRITE_EXTERNAL_STORAGE is declared in the manifest and the
	 * medium is mounted; otherwise it falls back to the app's /data/data directory. The result
	 * ends with a slash.
	 */
	public String getRootDirPath(Context context) {
		String dir = null;
		if (haveSDCardPermission(context)
				&& Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
			dir = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/";
			return dir;
		}
		dir = "/data/data/" + context.getPackageName() + "/";
		return dir;
	}

	/**
	 * File name is the MD5 of the device file name followed by the entry key. If getUserFileName
	 * returned null, the text "null" becomes part of the hashed input.
	 */
	private String getUserDataFilePath(Context context, String keySuffix) {
		try {
			String userDataDirPath = getUserDataDirPath(context);
			if (!TextUtils.isEmpty(userDataDirPath)) {
				String userFileName = getUserFileName();
				return userDataDirPath + SecurityUtils.getMd5(
						userFileName + keySuffix, "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the same key as saveUserData from the user's fromId, openId and username, then loads
	 * that entry. Returns null for a null user or a missing file.
	 */
	public UserData getUserData(Context context, User u) {
		if (u != null) {
			try {
				String fromId = u.getFromId();
				String openId = u.getOpenId();
				String username = u.getUsername();
				String keySuffix = TextUtils.isEmpty(fromId) ? username : openId
						+ fromId;
				String path = getUserDataFilePath(context, keySuffix);
				if (!TextUtils.isEmpty(path)) {
					return loadUserData(new File(path));
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Checks only whether the permission is requested in the manifest, not whether it is granted.
	 * A package with no requested permissions throws inside the loop, which is caught and gives
	 * false.
	 */
	private boolean haveSDCardPermission(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_PERMISSIONS);
			String[] permissions = info.requestedPermissions;
			for (String permission : permissions) {
				if (permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
					return true;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
}

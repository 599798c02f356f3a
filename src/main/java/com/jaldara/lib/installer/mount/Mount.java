/*
 * Each operation checks its input, the external card and root, then runs shell commands through
 * CmdUtils.executeRoot and changes the records only when the exit code is 0. bindPath and
 * unbindPath move one game between the bound and unbound records and the two path configs. bindAll
 * and unbindAll replay or release every stored pair without touching the records. The async
 * variants run the same work on the shared thread pool and report through an optional
 * MountListener.
 */
package com.jaldara.lib.installer.mount;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.jaldara.lib.config.ConfigConstants;
import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.config.MzwMountPathConfig;
import com.jaldara.lib.config.MzwUnMountPathConfig;
import com.jaldara.lib.common.utils.CmdUtils;
import com.jaldara.lib.utils.SDCardUtils;
import com.jaldara.lib.utils.SDCardUtils.StorageDriectory;
import com.jaldara.lib.utils.ThreadPoolFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 把游戏数据目录放到外置SD卡上：外置卡的 MzwExMount/<数据目录> 以 root 的 mount -o bind
 * 挂到内置存储的数据目录上。
 * 挂着的目录对（数据目录 -> 外置卡目录）记在 BindpathLocalData，取消挂载的记在
 * UnbindpathLocalData；哪个游戏（包名）挂在哪个目录记在挂载路径配置（mzw_bind_paths /
 * mzw_unbind_paths）。
 */
public class Mount implements IMount {

	/**
	 * Folder on the external card under which each bound data directory is mirrored.
	 */
	private static final String EX_MOUNT_DIR = "/MzwExMount/";

	private Context context;

	private MzwConfig config;

	public Mount(Context context, MzwConfig config) {
		this.context = context;
		this.config = config;
	}

	/**
	 * @param src
	 *            游戏的包名（挂载记录的键）
	 * @param dst
	 *            内置存储上的数据目录（checkMountPath 之后的）
	 */
	@Override
	public int bindPath(String src, String dst) {
		if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dst)) {
			return MountCode.ERROR_NULL;
		}
		StorageDriectory exSd = SDCardUtils.getExStorageDirectory(context, true);
		if (exSd == null) {
			return MountCode.ERROR_NO_EXSDCARD;
		}
		// The card check comes first, so a missing card is reported even when root is also absent.
		if (!CmdUtils.haveRoot()) {
			return MountCode.ERROR_NO_ROOT;
		}
		// For example, card /storage/sdcard1 with dst /mnt/sdcard/Android/data/a.b gives
		// /storage/sdcard1/MzwExMount/Android/data/a.b.
		String exPath = exSd.getPath() + EX_MOUNT_DIR + subDatapath(dst);
		// 挂载没有做完（失败或进程被杀）时，下次安装不再尝试挂载；安装完成时 NewInstallTask 再置回 1
		config.saveValue(ConfigConstants.PREFS_MOUNT_SUCCESS, 0);
		// A nonzero exit returns before any record changes, leaving the mount-success flag at 0.
		if (bind(exPath, dst) != 0) {
			return MountCode.ERROR_UNKNOW;
		}
		BindpathLocalData bindData = bindData();
		// Stored pairs are loaded before the new one is added, the same load, change and save
		// order that unbindPath uses.
		bindData.getAll();
		bindData.put(dst, exPath);
		bindData.save();
		// Once this step and the next finish, the package is listed in the mount config and no
		// longer in the unmount config.
		savePath(ConfigConstants.NAME_PREFERENCES_MOUNT_PATH, src, dst);
		removePath(ConfigConstants.NAME_PREFERENCES_UNMOUNT_PATH, src);
		return MountCode.SUCCESS_MOUNT;
	}

	@Override
	public int unbindPath(String src, String dst) {
		if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dst)) {
			return MountCode.ERROR_NULL;
		}
		if (!CmdUtils.haveRoot()) {
			return MountCode.ERROR_NO_ROOT;
		}
		// Unmounting comes first; the records change only if umount exits with 0.
		if (unbind(dst) != 0) {
			return MountCode.ERROR_UNKNOW;
		}
		BindpathLocalData bindData = bindData();
		// The removed external path is carried into the unbind records so the data location stays
		// known; if no pair was stored, null is written.
		Object exPath = bindData.getAll().remove(dst);
		bindData.save();
		UnbindpathLocalData unbindData = unbindData();
		unbindData.getAll();
		unbindData.put(dst, exPath == null ? null : exPath.toString());
		unbindData.save();
		// This mirrors bindPath: the package moves from the mount config to the unmount config.
		savePath(ConfigConstants.NAME_PREFERENCES_UNMOUNT_PATH, src, dst);
		removePath(ConfigConstants.NAME_PREFERENCES_MOUNT_PATH, src);
		return MountCode.SUCCESS_UNMOUNT;
	}

	@Override
	public void asyncBindPath(String src, String dst) {
		asyncBindPath(src, dst, null);
	}

	@Override
	public void asyncUnbindPath(String src, String dst) {
		asyncUnbindPath(src, dst, null);
	}

	@Override
	public void asyncBindPath(final String src, final String dst, final MountListener listener) {
		// The work runs on the shared pool, so the listener is also called on that pool thread,
		// not on the caller's.
		ThreadPoolFactory.defaultInstance().execute(new Runnable() {
			@Override
			public void run() {
				report(bindPath(src, dst), MountCode.SUCCESS_MOUNT, listener);
			}
		});
	}

	@Override
	public void asyncUnbindPath(final String src, final String dst, final MountListener listener) {
		ThreadPoolFactory.defaultInstance().execute(new Runnable() {
			@Override
			public void run() {
				report(unbindPath(src, dst), MountCode.SUCCESS_UNMOUNT, listener);
			}
		});
	}

	/**
	 * 重新挂载记下的全部目录对（外置卡插回后）
	 */
	@Override
	public int bindAll() {
		// Only mounts when the card is present, since each pair's source directory lives on it.
		if (SDCardUtils.getExStorageDirectory(context, true) == null) {
			return MountCode.ERROR_NO_EXSDCARD;
		}
		if (!CmdUtils.haveRoot()) {
			return MountCode.ERROR_NO_ROOT;
		}
		int result = MountCode.SUCCESS_MOUNT;
		// A failure does not stop the loop; the remaining pairs are still tried, and any failure
		// turns the overall result into ERROR_UNKNOW.
		for (Map.Entry<String, String> pair : pairs().entrySet()) {
			// pairs maps data directory to external path, so the value is the bind source and the
			// key is the mount point.
			if (bind(pair.getValue(), pair.getKey()) != 0) {
				result = MountCode.ERROR_UNKNOW;
			}
		}
		return result;
	}

	/**
	 * 取消全部挂载（外置卡拔出时）；记录保留，以便 bindAll 再挂上
	 */
	@Override
	public int unbindAll() {
		// Unlike bindAll, it does not check for the external card.
		if (!CmdUtils.haveRoot()) {
			return MountCode.ERROR_NO_ROOT;
		}
		int result = MountCode.SUCCESS_UNMOUNT;
		for (String dst : pairs().keySet()) {
			if (unbind(dst) != 0) {
				result = MountCode.ERROR_UNKNOW;
			}
		}
		return result;
	}

	@Override
	public void asyncBindAll() {
		asyncBindAll(null);
	}

	@Override
	public void asyncUnbindAll() {
		asyncUnbindAll(null);
	}

	@Override
	public void asyncBindAll(final MountListener listener) {
		ThreadPoolFactory.defaultInstance().execute(new Runnable() {
			@Override
			public void run() {
				report(bindAll(), MountCode.SUCCESS_MOUNT, listener);
			}
		});
	}

	@Override
	public void asyncUnbindAll(final MountListener listener) {
		ThreadPoolFactory.defaultInstance().execute(new Runnable() {
			@Override
			public void run() {
				report(unbindAll(), MountCode.SUCCESS_UNMOUNT, listener);
			}
		});
	}

	/**
	 * 4.3 起数据目录不再挂到外置卡：取消以前挂在该目录上的挂载
	 */
	public static void operateSamang(Context context, String path) {
		// Nothing happens without root, and the command's exit code is not checked.
		if (CmdUtils.haveRoot()) {
			List<String> cmds = new ArrayList<String>();
			// The path is normalised first, so doubled or trailing slashes still name the same
			// mount point.
			cmds.add("umount " + shellQuote(checkMountPath(path)));
			CmdUtils.executeRoot(cmds);
		}
	}

	/**
	 * 挂载点的写法：去掉重复的 / 与结尾的 /
	 */
	public static String checkMountPath(String path) {
		if (path == null) {
			return null;
		}
		// For example, "\mnt\sdcard//x/" becomes "/mnt/sdcard/x".
		String result = path.replace("\\", "/");
		// It loops because one replace pass turns "///" into "//".
		while (result.contains("//")) {
			result = result.replace("//", "/");
		}
		// The length > 1 test keeps a bare "/" intact.
		if (result.length() > 1 && result.endsWith("/")) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	/**
	 * 数据目录在存储卡根之下的部分，如 /mnt/sdcard/Android/data/a.b/ 为 Android/data/a.b/
	 */
	public static String subDatapath(String path) {
		String p = path.replace("\\", "/");
		// The match is case-insensitive and works under any storage root; for example,
		// /storage/emulated/0/Android/obb/x gives Android/obb/x.
		int index = p.toLowerCase(Locale.US).indexOf("/android/");
		if (index >= 0) {
			return p.substring(index + 1);
		}
		// Otherwise the primary storage root and leading slashes are stripped; a path outside that
		// root keeps its text minus leading slashes.
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		if (p.startsWith(root)) {
			p = p.substring(root.length());
		}
		while (p.startsWith("/")) {
			p = p.substring(1);
		}
		return p;
	}

	private int bind(String exPath, String dst) {
		List<String> cmds = new ArrayList<String>();
		// Both directories are created first, because a bind mount needs an existing source and
		// target.
		cmds.add("mkdir -p " + shellQuote(exPath));
		cmds.add("mkdir -p " + shellQuote(dst));
		cmds.add("mount -o bind " + shellQuote(exPath) + " " + shellQuote(dst));
		// The returned code is whatever CmdUtils.executeRoot reports for the command list; callers
		// treat only 0 as success.
		return CmdUtils.executeRoot(cmds);
	}

	private int unbind(String dst) {
		List<String> cmds = new ArrayList<String>();
		cmds.add("umount " + shellQuote(dst));
		return CmdUtils.executeRoot(cmds);
	}

	/**
	 * Builds a separate map of strings and skips null keys or values, so callers iterate a copy
	 * rather than the stored records.
	 */
	private Map<String, String> pairs() {
		Map<String, String> result = new HashMap<String, String>();
		Map all = bindData().getAll();
		if (all != null) {
			for (Object key : all.keySet()) {
				Object value = all.get(key);
				if (key != null && value != null) {
					result.put(key.toString(), value.toString());
				}
			}
		}
		return result;
	}

	private BindpathLocalData bindData() {
		// Each call goes through getInstance with a file under the primary external storage.
		return BindpathLocalData.getInstance(context, Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/jaldara/data/mount/bindpath");
	}

	private UnbindpathLocalData unbindData() {
		return UnbindpathLocalData.getInstance(context, Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/jaldara/data/mount/unbindpath");
	}

	/**
	 * 写入挂载路径配置，并重新载入，使 MzwConfig 中也有该值
	 */
	private void savePath(String prefsName, String pkg, String path) {
		// commit writes synchronously, so the reload that follows reads the new value.
		context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(pkg, path).commit();
		reloadPaths(prefsName);
	}

	private void removePath(String prefsName, String pkg) {
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// The reload happens only when an entry was actually removed.
		if (sp.contains(pkg)) {
			sp.edit().remove(pkg).commit();
			reloadPaths(prefsName);
		}
	}

	private void reloadPaths(String prefsName) {
		// Any name other than the mount path file reloads the unmount config.
		if (ConfigConstants.NAME_PREFERENCES_MOUNT_PATH.equals(prefsName)) {
			new MzwMountPathConfig(context, config).init();
		} else {
			new MzwUnMountPathConfig(context, config).init();
		}
	}

	private static void report(int code, int successCode, MountListener listener) {
		// With a null listener the result is simply dropped.
		if (listener == null) {
			return;
		}
		// Only the exact expected code counts as success; every other code goes to onError.
		if (code == successCode) {
			listener.onSuccess(code);
		} else {
			listener.onError(code);
		}
	}

	private static String shellQuote(String arg) {
		// Wraps the argument in single quotes and turns each ' into '\'' so it reaches the shell
		// as one argument; for example, it's becomes 'it'\''s', and null becomes 'null'.
		return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
	}
}

/*
 * Tracks which installed games have newer versions, kept in an update list and an ignored list,
 * with ignored package names persisted in the neglectUpdate preferences. postDatas starts
 * PostDataThread, which either reloads cached GameItems from the path_updates directory
 * (readFromFile, then onLoaded) or posts installed packages over Wi-Fi (postUpdate) as a Base64
 * JSON body. A server reply reaches onCompleting, which drops entries that are not newer than the
 * installed version and caches them to disk. It then reaches onComplete, which files each item
 * into one of the two lists. Each list change notifies the adapter, and finished loads also call
 * the UpdateListener.
 */
package com.jaldara.lib.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.jaldara.lib.config.MzwConfig;
import com.jaldara.lib.datainterface.dao.GameItemDao;
import com.jaldara.lib.datainterface.domain.DownloadPaths;
import com.jaldara.lib.datainterface.domain.GameItem;
import com.jaldara.lib.datainterface.domain.ResponseResult;
import com.jaldara.lib.datainterface.utils.NetworkUtils;
import com.jaldara.lib.network.PostRequest;
import com.jaldara.lib.network.SimpleHttpListener;
import com.jaldara.lib.utils.CommonUtil;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.utils.constants.Paths;
import com.jaldara.lib.utils.core.security.SecurityUtils;
import com.jaldara.lib.view.Notifyable;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 
 * @Description 游戏更新管理,负责处理获取到的已安装列表信息，筛选出可以升级的游戏
 */
public class UpdateManager implements SimpleHttpListener {

	protected static final String TAG = "updatemanager";
	/**
	 * Keys are the package names the user chose to ignore, and only whether a key is present is
	 * checked.
	 */
	SharedPreferences updatePrefs;
	/**
	 * ManagerBean entries offered for update; ignore and cancelIgnore move beans between this list
	 * and neglectUpdateDatas.
	 */
	List updateDatas;
	List neglectUpdateDatas;
	private Handler handler;
	Notifyable adapter;
	UpdateListener listener;
	/**
	 * GameItems that filte found with an installed package. filte appends to it and nothing here
	 * removes entries.
	 */
	private List installDatas;
	/**
	 * Preferences file that holds the hourly query timestamp read by PostDataThread.
	 */
	String presName = "mzw_updates";
	private String url;
	/**
	 * Set by postDatas. filte and onLoaded use it for PackageManager lookups, so postDatas has to
	 * run before them.
	 */
	Context context;

	/**
	 * The context passed here only opens the ignore preferences. The Handler binds to the calling
	 * thread's looper, so the list rebuild in onLoaded runs on that thread.
	 */
	public UpdateManager(Context context, String url,UpdateListener listener) {
		this.url = url;
		handler = new Handler();
		updateDatas = new ArrayList();
		neglectUpdateDatas = new ArrayList();
		installDatas = new ArrayList();
		this.listener = listener;
		updatePrefs = context.getSharedPreferences(
				"neglectUpdate", Context.MODE_PRIVATE);
	}

	/**
	 * Drops the package from both lists, and each list notifies the adapter on its own.
	 */
	public void removeUpdate(String packageName) {
		removeUpdate(packageName, updateDatas);
		removeUpdate(packageName, neglectUpdateDatas);
	}

	/**
	 * Finds the first bean whose GameItem has this package. It removes that bean after the loop,
	 * so the list is not changed while its iterator is live. A missing package leaves the list and
	 * adapter untouched.
	 */
	private void removeUpdate(String packageName, List list) {
		try {
			ManagerBean bean = null;
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				ManagerBean managerbean = (ManagerBean) iterator.next();
				if (((GameItem) managerbean.getItem()).getPackagename().equals(
						packageName)) {
					bean = managerbean;
					break;
				}
			}

			if (bean != null) {
				list.remove(bean);
				if (adapter != null)
					adapter.notifyDataChanged();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves a bean from the update list to the ignored list and stores its package name as both
	 * key and value, so later loads keep it ignored. A bean that is not in the update list is a
	 * no-op. A bean already in the ignored list is only removed from the update list.
	 */
	public void ignore(ManagerBean bean) {
		if (!updateDatas.contains(bean))
			return;
		updateDatas.remove(bean);
		if (neglectUpdateDatas.contains(bean)) {
			return;
		} else {
			SharedPreferences.Editor editor = updatePrefs.edit();
			GameItem gameItem = (GameItem) bean.getItem();
			editor.putString(gameItem.getPackagename(), gameItem.getPackagename());
			editor.commit();

			neglectUpdateDatas.add(bean);
			if (adapter != null)
				adapter.notifyDataChanged();
		}
	}

	/**
	 * Searches the update list first, then the ignored list. Returns null when neither holds the
	 * package or a lookup throws.
	 */
	public ManagerBean getBean(String packageName) {
		try {
			for (Iterator iterator = updateDatas.iterator(); iterator
					.hasNext();) {
				ManagerBean bean = (ManagerBean) iterator.next();
				if (((GameItem) bean.getItem()).getPackagename().equals(
						packageName))
					return bean;
			}

			for (Iterator iterator = neglectUpdateDatas.iterator(); iterator
					.hasNext();) {
				ManagerBean managerbean = (ManagerBean) iterator.next();
				if (((GameItem) managerbean.getItem()).getPackagename()
						.equals(packageName))
					return managerbean;
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null for any package that filte has not seen installed.
	 */
	public GameItem getInsatlledBean(String pkgName) {
		try {
			for (Iterator iterator = installDatas.iterator(); iterator
					.hasNext();) {
				GameItem gameItem = (GameItem) iterator.next();
				if (gameItem.getPackagename().equals(pkgName))
					return gameItem;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The reverse of ignore: it deletes the preference key and returns the bean to the update
	 * list, unless the bean is already there.
	 */
	public void cancelIgnore(ManagerBean bean) {
		if (!neglectUpdateDatas.contains(bean))
			return;
		neglectUpdateDatas.remove(bean);
		if (updateDatas.contains(bean)) {
			return;
		} else {
			SharedPreferences.Editor editor = updatePrefs.edit();
			editor.remove(((GameItem) bean.getItem()).getPackagename());
			editor.commit();
			updateDatas.add(bean);
			if (adapter != null)
				adapter.notifyDataChanged();
		}
	}

	public void setAdapter(Notifyable adapter) {
		this.adapter = adapter;
	}

	/**
	 * Each call starts a new thread, so calls less than an hour apart reload the cache rather than
	 * posting again.
	 */
	public void postDatas(Context context) {
		this.context = context;
		new PostDataThread(this, context).start();
	}

	/**
	 * Deserializes each file in the path_updates directory as a GameItem and skips files that
	 * cannot be read. A missing or empty directory means onLoaded is never called, so the listener
	 * is not notified.
	 */
	final void readFromFile() {
		try {
			String updatePath = (String) MzwConfig.getInstance().getValue(
					"path_updates");
			File updateFile = new File(updatePath);
			File[] files = updateFile.listFiles();
			if (files != null && files.length > 0) {
				List list = new ArrayList();
				for (File file : files) {
					ObjectInputStream objectInputStream = null;
					try {
						objectInputStream = new ObjectInputStream(
								new FileInputStream(file));
						GameItem item = (GameItem) objectInputStream
								.readObject();
						list.add(item);
					} catch (Throwable e) {
						e.printStackTrace();
					} finally {
						if (objectInputStream != null) {
							try {
								objectInputStream.close();
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}
					}

				}
				onLoaded(list);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties the cache directory before a fresh post, so items from an earlier query are not
	 * reloaded later.
	 */
	final void deleteTempFile() {
		try {
			String updatePath = (String) MzwConfig.getInstance().getValue(
					"path_updates");
			File updateFile = new File(updatePath);
			File[] files = updateFile.listFiles();
			if (files != null && files.length > 0) {
				for (File file : files) {
					file.delete();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the query parameters that describe the device and this build. The locale lookup has
	 * its own catch, so a bad language setting only leaves locale out.
	 */
	private void initGeneralParams(HashMap holder) {
		try {
			final MzwConfig config = MzwConfig.getInstance();
			String deviceBrand = android.os.Build.MANUFACTURER;// 手机品牌
			deviceBrand = URLEncoder.encode(deviceBrand, "UTF-8");// 被编码用于传递
			String deviceType = android.os.Build.MODEL;// 手机型号
			deviceType = URLEncoder.encode(deviceType, "UTF-8");// 被编码用于传递
			holder.put("brand", deviceBrand);
			holder.put("model", deviceType);
			holder.put("mzwversion", config.getValue("mzwversion"));
			holder.put("sysversion", String.valueOf(android.os.Build.VERSION.SDK_INT));
			holder.put("cpu", config.getValue("cpu"));
			holder.put("density", config.getValue("density"));
			holder.put("source", MzwConfig.SOURCE);
			try {
				Integer value = (Integer) config.getValue("change_language");
				if (value == null)
					value = 0;
				// change_language indexes CommonUtil.LANGUAGE_CATEGORY and defaults to 0 when
				// unset. An out-of-range value throws and is caught below.
				Locale lo = CommonUtil.LANGUAGE_CATEGORY[value];
				String lan = lo.getLanguage();
				String country = lo.getCountry().toLowerCase();

				// Example: a Locale with language zh and no country is sent as cn.
				if (TextUtils.isEmpty(country) && lan.contains("zh"))
					country = "cn";
				holder.put("locale", country);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns at once unless Wi-Fi is enabled, and that batch is lost. The device parameters and
	 * act=gameupdate go into the URL query, and the package JSON goes into the update form field.
	 * The reply is delivered to this object's SimpleHttpListener callbacks.
	 */
	final void postUpdate(Context context, List packageInfo) {
		if (!GeneralUtils.isWifiEnable(context)) {
			// 只在wifi情况下做更新操作
			return;
		}
		String url = Paths.PATH_PREFIX_GENERAL + "/mzw5/";
		String updateJson = getPostDataJson(packageInfo, context);
		HashMap params = new HashMap();
		initGeneralParams(params);
		params.put("act", "gameupdate");
		String paramStr = NetworkUtils.convertParams(params);
		if (!TextUtils.isEmpty(paramStr)) {
			url = url + "?" + paramStr;
		}
		Map param = new HashMap();

		// Base64.DEFAULT inserts line breaks. URL-encoding the result keeps those breaks, and any
		// +, / and = characters, intact inside the form field.
		String encodedUpdateJson = Base64.encodeToString(updateJson.getBytes(), Base64.DEFAULT);
		updateJson = URLEncoder.encode(String.valueOf(encodedUpdateJson));
		param.put("update", updateJson);
		PostRequest request = new PostRequest(url, param, null);
		GameItemDao daoPost = new GameItemDao(null, request);
		// The general parameters are already in the URL, so the DAO is told not to add them to the
		// body as well.
		daoPost.setGeneralParam(false);// 设置组装数据时是否添加通用参数
		daoPost.setDecodeReponse(false);
		daoPost.setmSimpleHttpListener(this);
		daoPost.first(true);
		Log.i("TestPost", "daoPost.first(true)");
	}

	/**
	 * 更新列表的大小
	 * 
	 * @return
	 */
	public int getUpdateCount() {
		return updateDatas.size();
	}

	/**
	 * 已忽略更新项的大小
	 * 
	 * @return
	 */
	public int getNeglectUpdateCount() {
		return neglectUpdateDatas.size();
	}

	/**
	 * 得到指定更新项
	 * 
	 * @param position
	 * @return
	 */
	public ManagerBean getUpdateItem(int position) {
		// Positions must lie in 0 to getUpdateCount()-1; any other position throws
		// IndexOutOfBoundsException.
		return (ManagerBean) updateDatas.get(position);
	}

	/**
	 * 获取指定忽略更新项
	 * 
	 * @param position
	 * @return
	 */
	public ManagerBean getNeglectUpdateItem(int position) {
		return (ManagerBean) neglectUpdateDatas.get(position);
	}

	@Override
	public void onPrepare() {
		Log.i("TestPost", "onPrepare");

	}

	@Override
	public void onError(int requestCode, Throwable error, Object arg) {
		Log.i("TestPost", "onError");
	}

	@Override
	public void onCancel() {

	}

	/**
	 * filte edits the reply list in place and writes each installed item to the cache directory
	 * that readFromFile reloads within the hour.
	 */
	@Override
	public void onCompleting(int requestCode, List item) {
		Log.i("TestPost", "onCompleting");
		try {
			if (item != null && item.size() > 0) {
				filte(item, true);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps each GameItem in a ManagerBean of type 2 and places it by whether its package is in
	 * the ignore preferences. Duplicates are skipped by equals. Unlike onLoaded, it does not
	 * recheck versions or download paths here.
	 */
	@Override
	public void onComplete(int requestCode, List item) {
		try {
			if (item != null && item.size() > 0) {
				for (Iterator<GameItem> iterator = item.iterator(); iterator
						.hasNext();) {
					GameItem gameItem = iterator.next();
					ManagerBean bean = new ManagerBean(
							2, null, gameItem);
					String packagename = gameItem.getPackagename();
					if (updatePrefs.contains(packagename)) {
						if (!neglectUpdateDatas.contains(bean))
							neglectUpdateDatas.add(bean);
					} else if (!updateDatas.contains(bean)) {
						updateDatas.add(bean);
					}
				}
				listener.onUpdate();
				if (adapter != null)
					adapter.notifyDataChanged();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Filters the cached items without rewriting them, then posts the list rebuild to the
	 * handler's thread.
	 */
	private void onLoaded(final List list) {
		try {
			if (list != null && list.size() > 0) {
				filte(list, false);
				handler.post(new Runnable() {
					public void run() {
						for (Iterator iterator = list.iterator(); iterator
								.hasNext();) {
							GameItem gameItem = (GameItem) iterator.next();
							try {
								ManagerBean bean = new ManagerBean(
										2, null,
										gameItem);
								String packagename = gameItem.getPackagename();
								PackageInfo installInfo = context
										.getPackageManager().getPackageInfo(
												packagename, 0);
								// A package that is no longer installed throws
								// NameNotFoundException here, which is caught, so only that item
								// is skipped.
								if (installInfo.versionCode >= gameItem
										.getVersioncode()) {
									continue;
								}
								DownloadPaths[] downloadPaths = gameItem
										.getDownloadPaths();
								// An item needs at least one download path to be offered.
								if (downloadPaths == null
										|| downloadPaths.length == 0) {
									continue;
								}

								if (updatePrefs.contains(packagename)) {
									if (!neglectUpdateDatas.contains(bean))
										neglectUpdateDatas.add(bean);
								} else if (!updateDatas.contains(bean)) {
									updateDatas.add(bean);
								}
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}
						listener.onUpdate();
						if (adapter != null)
							adapter.notifyDataChanged();
					}
				});
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将已更新的删除
	 * 
	 * @param list
	 * @param completed
	 *            true:写入缓存文件 false:不写入
	 */
	private void filte(List list, boolean completed) {
		Log.i("mzw_update", "size:" + (list != null ? list.size() : 0));
		if (list != null && list.size() > 0) {
			List delete = new ArrayList();
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				GameItem gameItem = (GameItem) iterator.next();
				try {
					PackageInfo installInfo = context.getPackageManager()
							.getPackageInfo(gameItem.getPackagename(), 0);
					if (installInfo.versionCode >= gameItem.getVersioncode())
						delete.add(gameItem);
					if (completed) {
						writeFile(gameItem);
					}
					installDatas.add(gameItem);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					delete.add(gameItem);
				} catch (Throwable e2) {
					e2.printStackTrace();
				}
			}

			// Removal waits until after the loop, because removing during iteration could throw
			// ConcurrentModificationException.
			if (delete.size() > 0) {
				list.removeAll(delete);
			}
		}
	}

	/**
	 * Writes one GameItem into path_updates in a file named by its appid, creating the directory
	 * if needed. A repeated appid overwrites the earlier file. GameItem must be Serializable, or
	 * writeObject throws and the error is printed.
	 */
	private void writeFile(GameItem item) {
		ObjectOutputStream objectOutputStream = null;
		try {
			String updatePath = (String) MzwConfig.getInstance().getValue(
					"path_updates");
			File updateFile = new File(updatePath);
			if(!updateFile.exists())
				updateFile.mkdirs();
			File file = new File(updateFile, String.valueOf(item.getAppid()));
			objectOutputStream = new ObjectOutputStream(new FileOutputStream(
					file));
			objectOutputStream.writeObject(item);
			objectOutputStream.flush();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (objectOutputStream != null) {
				try {
					objectOutputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 获取已安装程序的json格式
	 * 
	 * @return
	 */
	private String getPostDataJson(List list, Context context) {
		ResponseResult result = new ResponseResult();
		List updateGames = new ArrayList();
		for (PackageInfo info : (List<PackageInfo>) list) {
			UpdateGame game = new UpdateGame(this);
			String googleplusurl = info.versionName;
			googleplusurl = googleplusurl == null ? "" : googleplusurl;
			game.version = googleplusurl;
			game.versioncode = info.versionCode;
			game.packagename = info.packageName;
			game.title = info.applicationInfo.loadLabel(
					context.getPackageManager()).toString();
			Signature[] signs = info.signatures;
			// signatures is filled only because PostDataThread asked for GET_SIGNATURES.
			game.signature = SecurityUtils.getMd5(signs[0].toCharsString(),
					"UTF-8");
			String sorceDir = info.applicationInfo.sourceDir;
			initMainObb(game);
			File file = new File(sorceDir);
			updateGames.add(game);
		}
		result.setTotal(updateGames.size());
		result.setRows(updateGames);
		String jsonStr = JSON.toJSONString(result,
				SerializerFeature.WriteMapNullValue);

		return jsonStr;
	}

	/**
	 * Looks in <external storage>/Android/obb/<package>/ for files whose names start with main.
	 * and do not end in .temp, and records the size and name of the first match. With no match or
	 * no directory, the size stays 0 and the name stays empty. listFiles returns files in no set
	 * order, so with several matches the chosen file can vary.
	 */
	private void initMainObb(UpdateGame game) {
		StringBuilder sb = new StringBuilder();
		sb.append(Environment.getExternalStorageDirectory().toString());// 获取手机外部读写路径
		sb.append(File.separator);
		sb.append("Android");
		sb.append(File.separator);
		sb.append("obb");
		sb.append(File.separator);
		sb.append(game.packagename);
		sb.append(File.separator);
		File file = new File(sb.toString());
		File[] obbfiles = file.listFiles(new FileFilter() {

			@Override
			public boolean accept(File pathname) {
				return pathname.getName().startsWith("main.")
						&& !pathname.getName().endsWith(".temp");
			}

		});
		game.mainSize = 0;
		game.mainName = "";
		if (obbfiles != null && obbfiles.length > 0) {
			File main = obbfiles[0];
			game.mainSize = main.length();
			game.mainName = main.getName();
		}

	}

	/**
	 * Called after the lists are rebuilt from a server reply or from the cache.
	 */
	public interface UpdateListener {
		public void onUpdate();
	}
}

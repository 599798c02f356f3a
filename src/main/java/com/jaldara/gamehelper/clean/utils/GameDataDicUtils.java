/*
 * Keeps a process-wide dictionary of GameDataDicItem records keyed by package name, plus a
 * "datatime" entry whose title holds a timestamp string, stored in a file under this app's
 * Android/data folder on external storage. initGameDataDic sets the shared context, handler, DAO
 * and paths, then getLocalMap runs on a pool thread: it copies the bundled dictionary if the file
 * is missing, loads it through DefaultLocalData, sets the DAO's datatime from the stored
 * timestamp, registers a listener that merges server items and saves, and finally sends message 0
 * to the handler. getFinalMap and hasData read the loaded map, and stop sets a flag that makes the
 * loaders return the current map untouched.
 */
package com.jaldara.gamehelper.clean.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jaldara.gamehelper.clean.dao.GameDataDao;
import com.jaldara.gamehelper.clean.domain.GameDataDicItem;
import com.jaldara.gamehelper.clean.utils.GameDataLocalData.DefaultLocalData;
import com.jaldara.lib.utils.ThreadPoolFactory;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class GameDataDicUtils {

    /**
     * Root of external storage, set by either initGameDataDic overload or by hasData.
     */
    private static String sdPath;

    private static String dicPath;

    public static final String MZW_GAME_DATA_DIC_NAME = "MzwGameDataDic.txt";

    /**
     * Receives the empty message 0 once getLocalMap finishes.
     */
    private static Handler mHandler;

    private static Context mContext;

    private static GameDataDao gameDataDao;

    /**
     * Store whose save writes the dictionary; getLocalMap and hasData assign it, and
     * gameDataDicMap is the very map its load returned, so puts into that map are what save
     * writes.
     */
    private static DefaultLocalData gameDataLocalData;

    /**
     * When true, the loaders and getFinalMap return the current map without file, network or
     * package work.
     */
    private static boolean mStop;

    /**
     * Timestamps use the fixed-width "yyyy-MM-dd HH:mm:ss" form, so getServerMap can compare them
     * as plain strings and get chronological order.
     */
    public static final String MZW_GAME_DATA_DIC_CREATE_TIME = "2013-05-28 13:46:14";

    public static final String BEFORE_MZW_GAME_DATA_DIC_CREATE = "1970-01-01 08:00:00";

    /**
     * Must run before getLocalMap or getGameDataDic, since those read dicPath, mHandler and
     * gameDataDao set here.
     */
    public static void initGameDataDic(final Context context, Handler handler, GameDataDao dao) {

        GameDataDicUtils.mContext = context;
        GameDataDicUtils.mHandler = handler;
        GameDataDicUtils.gameDataDao = dao;

        sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        dicPath = sdPath + "/Android/data/" + mContext.getPackageName() + "/" + MZW_GAME_DATA_DIC_NAME;

        // The load runs on a pool thread because it does file I/O and calls the DAO.
        ThreadPoolFactory.defaultInstance().execute(new Runnable() {
            @Override
            public void run() {
                getLocalMap();
            }
        });
    }

    /**
     * Sets only context and paths, so it suits getGameDataDic and hasData; getLocalMap also needs
     * the handler and DAO from the other overload.
     */
    public static void initGameDataDic(final Context context) {
        GameDataDicUtils.mContext = context;
        sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        dicPath = sdPath + "/Android/data/" + mContext.getPackageName() + "/" + MZW_GAME_DATA_DIC_NAME;
    }

    /**
     * Null until first loaded; afterwards it is the same instance as gameDataLocalData's internal
     * map.
     */
    static Map gameDataDicMap;

    public static Map getGameDataDic(Context context) {
        if (mStop)
            return gameDataDicMap;
        // Loads once; later calls return the cached map even if the file has changed since.
        if (gameDataDicMap == null)
            gameDataDicMap = (gameDataLocalData != null ? gameDataLocalData : new DefaultLocalData()).load(dicPath);

        return gameDataDicMap;
    }

    public static Map getLocalMap() {
        if (mStop)
            return gameDataDicMap;
        File f = new File(dicPath);
        File rootDic = new File(sdPath);
        // Without an external storage root the map stays as it was, possibly null.
        if (rootDic.exists()) {
            // On the first call gameDataDicMap is still null, so a fallback "datatime" marker is
            // created only if a map was already loaded.
            moveDicTxt2AndroidDataPath(gameDataDicMap, mContext, f);
            // A fresh store is created on every call, so the map and the store that saves it are
            // always the same pair.
            gameDataDicMap = (gameDataLocalData = new DefaultLocalData()).load((dicPath));
        }
        getServerMap();
        if (mHandler.getLooper() == null) {
            Looper.prepareMainLooper();
        }
        mHandler.sendEmptyMessage(0);
        return gameDataDicMap;
    }

    private static void moveDicTxt2AndroidDataPath(Map gameDataDicMap, Context context, File f) {
        // Does nothing when the dictionary file already exists.
        if (!f.exists()) {
            // fall back to an empty dictionary when the bundled one cannot be copied
            if (!FileUtils.moveApkFromAssetsTo(context, MZW_GAME_DATA_DIC_NAME, dicPath)) {
                try {
                    // An empty file makes load's ObjectInputStream throw, which load catches, so
                    // the result is an empty map.
                    f.createNewFile();
                    GameDataDicItem item = new GameDataDicItem();
                    item.setTitle(BEFORE_MZW_GAME_DATA_DIC_CREATE);
                    if (gameDataDicMap != null)
                        gameDataDicMap.put("datatime", item);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private static Map getServerMap() {
        if (mStop)
            return gameDataDicMap;
        // The datatime choice: a stored title earlier than MZW_GAME_DATA_DIC_CREATE_TIME sends the
        // BEFORE timestamp, a later one sends its own parsed millis, an equal one sends nothing, a
        // map with no marker sends BEFORE, and a null map sends nothing.
        gameDataDao.setApiLevel(1);
        GameDataDicItem item = gameDataDicMap != null ? (GameDataDicItem) gameDataDicMap.get("datatime") : null;
        if (gameDataDicMap != null && item != null) {
            if (item.getTitle().compareTo(GameDataDicUtils.MZW_GAME_DATA_DIC_CREATE_TIME) < 0) {
                gameDataDao.setDatatime(getTimeStamp(BEFORE_MZW_GAME_DATA_DIC_CREATE));
            }
            if (item.getTitle().compareTo(GameDataDicUtils.MZW_GAME_DATA_DIC_CREATE_TIME) > 0) {
                gameDataDao.setDatatime(getTimeStamp(item.getTitle()));
            }
        } else if (gameDataDicMap != null && item == null) {
            gameDataDao.setDatatime(getTimeStamp(GameDataDicUtils.BEFORE_MZW_GAME_DATA_DIC_CREATE));
        }
        gameDataDao.setLoadListener(new GameDataDao.ItemLoadListener() {

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadError() {
            }

            @Override
            public void onLoadEmpty() {

            }

            @Override
            public void onLoaded(List data) {
                // Server results are dropped unless a map and its store were loaded first.
                if (gameDataDicMap == null || gameDataLocalData == null)
                    return;
                if (data != null && data.size() > 0) {
                    // Items are copied into an array first, then put by package name, replacing
                    // any entry with the same key.
                    GameDataDicItem[] items = new GameDataDicItem[data.size()];
                    for (int i = 0; i < data.size(); i++) {
                        items[i] = (GameDataDicItem) data.get(i);
                    }
                    for (GameDataDicItem item : items) {
                        gameDataDicMap.put(item.getPackagename(), item);
                    }
                }
                // Runs even for an empty result, so the stored timestamp is refreshed on every
                // successful load.
                saveTime2DicTxt(gameDataDicMap);
            }
        });
        return gameDataDicMap;
    }

    /**
     * 去掉系统中已安装（带启动入口）应用的数据，只保留其余应用的数据
     */
    public static Map getFinalMap(Map gameDataDicMap, Context context) {
        // When stopped, the input map itself is returned, not a filtered copy.
        if (mStop)
            return gameDataDicMap;
        // Shallow copy: the item objects are shared with the input map, which itself is left
        // unchanged.
        Map map = new HashMap();
        Set set = gameDataDicMap.entrySet();
        for (Iterator iter = set.iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            if (entry != null) {
                String packagename = (String) entry.getKey();
                GameDataDicItem gameDataDicItem = (GameDataDicItem) entry.getValue();
                map.put(packagename, gameDataDicItem);
            }
        }
        PackageManager pm = context.getPackageManager();
        // Matches every installed activity with a launcher entry; each such package is dropped
        // from the copy.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);

        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        final List<ResolveInfo> mApps = pm.queryIntentActivities(intent, 0);

        for (ResolveInfo r : mApps) {
            String packagename = r.activityInfo.packageName;
            if (map.get(packagename) != null) {
                map.remove(packagename);
            }
        }
        return map;
    }

    /**
     * Rewrites each item's data paths, stamps the current time, and saves. For paths
     * FileUtils.containPath accepts, generic storage roots (matched without regard to case) become
     * per-package folders, e.g. "/mnt/sdcard/Android/obb" for package "a.b" becomes
     * "/mnt/sdcard/Android/obb/a.b".
     */
    static void saveTime2DicTxt(Map gameDataDicMap) {
        Set set = gameDataDicMap.entrySet();
        for (Iterator iter = set.iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            if (entry != null) {
                String packagename = (String) entry.getKey();
                GameDataDicItem gameDataDicItem = (GameDataDicItem) entry.getValue();
                if (gameDataDicItem != null) {
                    String[] ps = gameDataDicItem.getDatapaths();
                    if (ps != null && ps.length > 0) {
                        List gameDataDicItemPaths = new ArrayList();
                        for (String p : ps) {
                            if (FileUtils.containPath(p)) {
                                // A bare "/mnt/sdcard/Android" expands to both the obb and the
                                // data subfolder of the package.
                                if (p.toLowerCase().equals("/mnt/sdcard/Android".toLowerCase())
                                        ||
                                        p.toLowerCase().equals("/mnt/sdcard/Android/".toLowerCase())) {
                                    gameDataDicItemPaths.add(new String("/mnt/sdcard/Android/obb/" + gameDataDicItem.getPackagename()));
                                    gameDataDicItemPaths.add(new String("/mnt/sdcard/Android/data/" + gameDataDicItem.getPackagename()));
                                } else if (p.toLowerCase().equals("/mnt/sdcard/Android/obb".toLowerCase())
                                        ||
                                        p.toLowerCase().equals("/mnt/sdcard/Android/obb/".toLowerCase())) {
                                    gameDataDicItemPaths.add(new String("/mnt/sdcard/Android/obb/" + gameDataDicItem.getPackagename()));
                                } else if (p.toLowerCase().equals("/mnt/sdcard/Android/data".toLowerCase())
                                        ||
                                        p.toLowerCase().equals("/mnt/sdcard/Android/data/".toLowerCase())) {
                                    gameDataDicItemPaths.add(new String("/mnt/sdcard/Android/data/" + gameDataDicItem.getPackagename()));
                                } else if (p.toLowerCase().equals("/mnt/sdcard".toLowerCase())
                                        ||
                                        p.toLowerCase().equals("/mnt/sdcard/".toLowerCase())) {
                                    gameDataDicItemPaths.add(new String("/mnt/sdcard/" + gameDataDicItem.getPackagename()));
                                }
                            } else
                                gameDataDicItemPaths.add(new String(p));
                            // The array is rebuilt after every path, so after the last one the
                            // item holds the full rewritten list.
                            String[] path1 = new String[gameDataDicItemPaths.size()];
                            int i = 0;
                            for (Object pathStr : gameDataDicItemPaths) {
                                path1[i++] = (String) pathStr;
                            }
                            gameDataDicItem.setDatapaths(path1);
                        }

                    }
                }
                gameDataDicMap.put(packagename, gameDataDicItem);
            }
        }
        // The "datatime" marker gets the save time, which getServerMap sends to the DAO on the
        // next run.
        GameDataDicItem info = new GameDataDicItem();
        info.setTitle(getTimeString(System.currentTimeMillis()));
        gameDataDicMap.put("datatime", info);
        // save writes the store's own map, so these changes reach the file only because
        // gameDataDicMap is that same instance.
        gameDataLocalData.save(dicPath);
    }

    /**
     * Parses in the default time zone; an unparsable or null string returns 0.
     */
    public static long getTimeStamp(String timeString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            return simpleDateFormat.parse(timeString).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Formats in the default time zone; returns null if formatting fails.
     */
    public static String getTimeString(long gateTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(gateTime);
            return simpleDateFormat.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads the dictionary itself if needed, without the DAO, then returns the package's item with
     * its total on-disk size, or null if there is no storage, no item, or the total is 0.
     */
    public static GameDataDicItem hasData(Context context, String packageName) {
        if (gameDataDicMap == null) {
            sdPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            dicPath = sdPath + "/Android/data/" + context.getPackageName() + "/" + MZW_GAME_DATA_DIC_NAME;
            File f = new File(dicPath);
            File rootDic = new File(sdPath);
            if (rootDic.exists()) {
                moveDicTxt2AndroidDataPath(gameDataDicMap, context, f);
                gameDataDicMap = (gameDataLocalData = new DefaultLocalData()).load((dicPath));
            }
        }
        if (gameDataDicMap == null)
            return null;
        GameDataDicItem item = (GameDataDicItem) gameDataDicMap.get(packageName);
        if (item != null) {
            String[] filePath = item.getDatapaths();
            long fileSize = 0;
            if (filePath != null) {
                if (filePath.length > 0) {
                    for (int i = 0; i < filePath.length; i++) {
                        File file = new File(filePath[i]);
                        // Directories that containPath accepts are not counted and their entry is
                        // blanked to "", so setDatapaths at the end keeps only counted folders.
                        if (file.isDirectory()) {
                            if (!FileUtils.containPath(file.getAbsolutePath()))
                                fileSize = (fileSize + FileUtils.ListAll(file));
                            else {
                                filePath[i] = "";
                            }
                        } else {
                            // For a file that does not exist, java.io.File.length returns 0, so it
                            // adds nothing.
                            fileSize = (fileSize + file.length());
                        }
                    }
                }
            }
            Log.i("mzw_install_receiver", "package removed : fileSize:" + fileSize);
            // A package whose paths all add up to 0 bytes counts as having no data.
            if (fileSize != 0) {
                item.setSize(fileSize);
                item.setDatapaths(filePath);
                return item;
            }
        }
        return null;
    }

    /**
     * Passing false only clears the flag; the DAO's HTTP is stopped only when passing true.
     */
    public static void stop(boolean b) {
        GameDataDicUtils.mStop = b;
        if (gameDataDao != null) {
            if (b) {
                gameDataDao.stopHTTP();
            }
        }
    }
}

/*
 * Sets up process-wide services when the application starts: an app folder on external storage,
 * the analytics online config, MzwConfig, and a shared image loader. Push registration runs only
 * in the process whose name equals the package name, so the app's other processes skip it.
 * getDeviceId supplies a stable id, persisted in shared preferences, which the push token binding
 * in App$1 uses.
 */
package com.jaldara.gamehelper;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.altetix.sdk.push.api.SmartPush;
import com.jaldara.gamehelper.savefile.OtherSourceImageDownloader;
import com.jaldara.lib.config.MzwConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();      
        String sdPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        // For a package named a.b, the folder is <external storage root>/jaldara/a.b.
        String fileDirStr = sdPath + "/jaldara/" + getPackageName();
        File fileDir = new File(fileDirStr);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        MobclickAgent.updateOnlineConfig(this);
        MzwConfig.getInstance().init(getApplicationContext(),"helper");
        // Each process runs onCreate separately, and this guard makes the singleton be configured
        // once per process.
        if (!ImageLoader.getInstance().isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.image_default)
                    .showImageOnFail(R.drawable.image_default).showImageOnLoading(R.drawable.image_default).cacheInMemory(true)
                    .cacheOnDisk(true).build();
            // Images are fetched through OtherSourceImageDownloader and cached in memory and on
            // disk. Every display shows image_default while loading, on failure, or for an empty
            // URI.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                    .defaultDisplayImageOptions(options).imageDownloader(new OtherSourceImageDownloader(this)).build();
            ImageLoader.getInstance().init(config);
        }
        if (!isAppProcess()) {
            Log.i("BaseApp", "service application create");
        } else {
            startPushService();
        }
    }

    /**
     * Registers the callback receiver first and then the push service, using this Application as
     * the context.
     */
    private void startPushService() {
        SmartPush.registerReceiver(new App$1(this));
        SmartPush.registerService(this);
    }

    /**
     * Returns the id cached in the deviceId preferences file. On the first call it tries the
     * telephony device id and otherwise generates a random one, then commits the result so later
     * calls return the same value.
     */
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("deviceId", Context.MODE_PRIVATE);

        String deviceId = prefs.getString("deviceId", null);
        if (TextUtils.isEmpty(deviceId)) {
            // Any failure here, such as a missing phone permission or no telephony service, is
            // swallowed and treated as having no id.
            try {
                deviceId = ((TelephonyManager) context.getSystemService(TELEPHONY_SERVICE)).getDeviceId();
            } catch (Exception e) {
                // falls back to a random id below
            }
            if (TextUtils.isEmpty(deviceId)) {
                UUID uuid = UUID.randomUUID();
                // Removing the hyphens turns the 36-character UUID text into 32 hex characters.
                deviceId = uuid.toString().replace("-", "");
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("deviceId", deviceId);
            // commit writes synchronously, so the id is stored before it is returned.
            editor.commit();
        }
        return deviceId;
    }

    /**
     * Returns true only when the current pid's entry in the running-process list has exactly the
     * package name; if the pid is not in the list, it returns false.
     */
    private boolean isAppProcess() {
        Context ctx = getApplicationContext();
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        int pid = android.os.Process.myPid();
        for (RunningAppProcessInfo info : processInfoList) {
            if (pid == info.pid) {
                return info.processName.equals(ctx.getPackageName());
            }
        }
        return false;
    }
}

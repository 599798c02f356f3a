package com.jaldara.lib.installer.uninstall.impl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.jaldara.lib.installer.R;
import com.jaldara.lib.utils.PreferencesUtils;
import com.jaldara.lib.utils.SystemApiUtil;
import com.jaldara.lib.utils.ThreadPoolFactory;
import com.jaldara.lib.view.dialog.SimpleDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UninstallAndDeleteData extends UninstallImpl {

    protected static final int PROGRESS = -3337;

    protected static final int DELETECOMPLETE = -3338;

    SimpleDialog dialog;

    AsyncUninstallListener2 listener2;

    public UninstallAndDeleteData(Context context) {
        super(context);
        dialog = new SimpleDialog(context);
        dialog.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                return true;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                return true;
            }
        });
        setListener(listener);
        listener2 = new DefaultAsyncUninstallListener2Impl(dialog);
    }

    public UninstallAndDeleteData(SimpleDialog dialog) {
        super(dialog.getContext());
        this.dialog = dialog;
        dialog.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                return true;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        setListener(listener);
        listener2 = new DefaultAsyncUninstallListener2Impl(dialog);
    }

    public UninstallAndDeleteData(Context context, AsyncUninstallListener2 listener2) {
        this(context);
        this.listener2 = listener2;
    }

    public SimpleDialog getDialog() {
        return dialog;
    }

    public UninstallAndDeleteData(SimpleDialog dialog, AsyncUninstallListener2 listener2) {
        this(dialog);
        this.listener2 = listener2;
    }

    protected void wrap(int what, int arg1, int arg2, Object obj) {
        super.wrap(what, arg1, arg2, obj);
        if (what == PROGRESS) {
            Message.obtain(mHandler, what, arg1, arg2, obj).sendToTarget();
        } else if (what == DELETECOMPLETE) {
            Message.obtain(mHandler, what, arg1, arg2, obj).sendToTarget();
        }
    }

    public AsyncUninstallListener2 getListener2() {
        return listener2;
    }

    public void setListener2(AsyncUninstallListener2 listener2) {
        this.listener2 = listener2;
    }

    private LoadData loadData = new LoadData.DefaultLoadData();

    protected Handler mHandler = new UninstalHandler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == PROGRESS) {
                if (listener2 != null) {
                    listener2.onProgress(msg.arg1, msg.arg2);
                }
            } else if (msg.what == DELETECOMPLETE) {
                if (listener2 != null) {
                    String packageName = (String) msg.obj;
                    listener2.onDeleteComplete(packageName);
                    UninstallAndDeleteData.super.excute(packageName, isRooted());
                }
            }
        };
    };

    protected AsyncUninstallListener listener = new AsyncUninstallListener() {

        @Override
        public void onStart(String packageName, boolean root) {
            listener2.onStart(packageName, root);
        }

        @Override
        public void onComplete(String packageName, boolean root) {
            listener2.onComplete(packageName, root);
        }

        @Override
        public void onError(String packageName, int errorcode) {
            Toast.makeText(context, R.string.uninstall_complete_api, Toast.LENGTH_SHORT).show();
            listener2.onError(packageName, errorcode);
        }
    };

    @Override
    public void excute(final String packageName) {
        excute(packageName, isRooted());
    }

    @Override
    public void excute(final String packageName, final boolean root) {
        final String str = PreferencesUtils.loadPrefString(context, packageName);
        if (TextUtils.isEmpty(str)) {
            if (root) {
                String appName = SystemApiUtil.queryAppName(context.getPackageManager(), packageName);
                dialog.setInfo(context.getString(R.string.uninstall_deletedata_uninstall_confirm, appName));
                dialog.showButton1();
                dialog.setButton1(R.string.uninstall_btn_uninstall, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UninstallAndDeleteData.super.excute(packageName, root);
                        dialog.dismiss();
                    }
                });
                dialog.showButton2();
                dialog.setButton2(R.string.uninstall_btn_left, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                dialog.show();
            } else {
                super.excute(packageName, root);
            }
        } else {
            DataInfo info = null;
            try {
                info = (DataInfo) loadData.Load(str);
            } catch (Exception e) {
                e.printStackTrace();
                super.excute(packageName, root);
            }
            if (info == null) {
                super.excute(packageName, root);
            } else {
                final String size = Formatter.formatFileSize(context, Long.valueOf(info.getSize()).longValue());
                String appName = SystemApiUtil.queryAppName(context.getPackageManager(), packageName);
                dialog.setInfo(context.getString(R.string.uninstall_deldata, appName, size));
                final DeleteAsync deleteAsync = new DeleteAsync(this, info, packageName);
                dialog.showButton1();
                dialog.setButton1(R.string.uninstall_btn_right, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener2 instanceof DefaultAsyncUninstallListener2Impl) {
                            ((DefaultAsyncUninstallListener2Impl) listener2).setAppName(appName);
                            ((DefaultAsyncUninstallListener2Impl) listener2).setSize(size);

                        }
                        listener2.onDeleteStart();
                        ThreadPoolFactory.defaultInstance().execute(deleteAsync);
                    }
                });
                dialog.showButton2();
                dialog.setButton2(R.string.uninstall_btn_left, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    private static class DeleteAsync implements Runnable {
        private DataInfo info;

        private String packageName;

        private final UninstallAndDeleteData data;

        public DeleteAsync(UninstallAndDeleteData data, DataInfo info, String packageName) {
            this.data = data;
            this.info = info;
            this.packageName = packageName;
        }

        @Override
        public void run() {
            String[] paths = info.getPath();
            List<File> fs = new ArrayList<File>();
            Log.i("DeleteAsync", "run0/");
            for (String path : paths) {
                Log.i("DeleteAsync", "run1/" + path);
                if (!unableDelete(path) && isFileExitAndNotEmpty(path)) {
                    Log.i("DeleteAsync", "run2/" + path);
                    fs = getFiles(fs, path);
                    List<File> files = getFilesDir(null, path);
                    // deepest directories first so they are empty when deleted
                    Collections.reverse(files);
                    fs.addAll(files);
                }
            }
            int size = fs.size();
            int i = 0;
            long start = System.currentTimeMillis();
            for (File f : fs) {
                Log.i("DeleteAsync", "run3/");
                data.wrap(PROGRESS, i, size, null);
                f.delete();
                i++;
            }
            Log.i("DeleteAsync", "run3/");
            PreferencesUtils.savePrefString(data.context, packageName, null);
            Log.i("test", packageName + "data delete");
            data.wrap(DELETECOMPLETE, 0, 0, packageName);
        }
    }

    // storage root and the shared android/data and android/obb folders are never deleted
    static boolean unableDelete(String path) {
        String root = canonicalPath(Environment.getExternalStorageDirectory()).toLowerCase();
        path = canonicalPath(new File(path)).toLowerCase();
        String prefix = path.endsWith(File.separator) ? path : path + File.separator;
        String[] kept = { root, root + File.separator + "android" + File.separator + "data", root + File.separator + "android" + File.separator + "obb" };
        for (String k : kept) {
            if (k.equals(path) || k.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static String canonicalPath(File f) {
        try {
            return f.getCanonicalPath();
        } catch (IOException e) {
            return f.getAbsolutePath();
        }
    }

    static boolean isFileExitAndNotEmpty(String path) {
        File f = new File(path);
        if (f.exists() && f.list() != null) {
            return true;
        }
        return false;
    }

    public static List<File> getFiles(List<File> list, String filePath) {
        if (list == null) {
            list = new ArrayList<File>();
        }
        File dir = new File(filePath);
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    getFiles(list, file.getAbsolutePath());
                }
            }
        } else {
            list.add(dir);
        }
        return list;
    }

    public static List<File> getFilesDir(List<File> list, String filePath) {
        if (list == null) {
            list = new ArrayList<File>();
        }
        File dir = new File(filePath);
        if (dir.isDirectory()) {
            list.add(dir);
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    getFilesDir(list, file.getAbsolutePath());
                }
            }
        }
        return list;
    }

    public interface AsyncUninstallListener2 extends AsyncUninstallListener {
        void onProgress(int current, int total);

        void onDeleteStart();

        void onDeleteComplete(String packageName);
    }

    public static class DefaultAsyncUninstallListener2Impl implements AsyncUninstallListener2 {
        SimpleDialog dialog;

        private String size = null;
        private String appName = null;

        public DefaultAsyncUninstallListener2Impl(SimpleDialog dialog) {
            super();
            this.dialog = dialog;
        }

        public SimpleDialog getDialog() {
            return dialog;
        }

        public void setDialog(SimpleDialog dialog) {
            this.dialog = dialog;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        @Override
        public void onDeleteStart() {
            dialog.setInfo(R.string.uninstall_deletedata_start);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

        @Override
        public void onProgress(int current, int total) {
            dialog.setInfo("current:" + current + ",length:" + total);
        }

        @Override
        public void onDeleteComplete(String packageName) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public void onStart(String packageName, boolean root) {
            if (root) {
                dialog.setInfo(R.string.uninstall_deletedata_sucess);
                dialog.hideButton1();
                dialog.hideButton2();
                dialog.show();
            } else {
                dialog.dismiss();
            }
        }

        @Override
        public void onComplete(String packageName, boolean root) {
            if (root && !TextUtils.isEmpty(size)) {
                dialog.setInfo(dialog.getContext().getString(R.string.uninstall_deletedata_all_sucess, appName, size));
                dialog.setButton1(R.string.uninstall_btn_back, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            Context context = dialog.getContext();
                            if (context instanceof Activity) {
                                if (!((Activity) context).isFinishing()) {
                                    dialog.dismiss();
                                }
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }
                });
                dialog.showButton1();
                dialog.hideButton2();
                Context context = dialog.getContext();
                if (!dialog.isShowing() && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
                    dialog.show();
                }
            }
        }

        @Override
        public void onError(String packageName, int errorcode) {
            dialog.dismiss();
        }

    }
}

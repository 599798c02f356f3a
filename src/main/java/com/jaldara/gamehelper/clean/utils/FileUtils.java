/*
 * Provides file helpers for cleaning: checking whether paths hold anything, summing sizes under a
 * folder, copying an asset to disk, and deleting folder contents. isFileEmpty and delete report
 * each path they visit through Callback. containPath is the skip list that isFileEmpty consults.
 * delete reads the static stopDel flag before starting and before every entry, so stopDel(true)
 * from another caller ends a deletion early.
 */
package com.jaldara.gamehelper.clean.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @ClassName: FileUtils
 * @Description: 文件工具类
 */
public class FileUtils {
    /**
     * @param path
     * @param callback 遍历每个路径时的回调
     * @return boolean    返回类型
     * @Title: isFileEmpty
     * @Description: 判断是否是空文件夹
     */
    public static boolean isFileEmpty(String[] path,
                                      Callback callback) {
        // isEmpty is never changed: the method returns false as soon as one path holds content,
        // and true otherwise, including for a null array.
        boolean isEmpty = true;
        if (path != null) {
            for (String p : path) {
                // The callback fires before the skip check, so skipped and missing paths are
                // reported too.
                if (callback != null) callback.callback(p);
                // containPath also returns true for null, so a null entry is skipped before new
                // File could be given null.
                if (FileUtils.containPath(p)) {
                    // 跳过
                    continue;
                }

                File file = new File(p);
                // 如果文件存在
                if (file.exists()) {
                    // 如果是文件夹
                    if (file.isDirectory()) {
                        // A directory counts as non-empty if it has any entry, even an empty
                        // subfolder; a null listFiles result (unreadable directory) is treated as
                        // empty.
                        if (file.listFiles() != null
                                && file.listFiles().length > 0) {
                            return false;
                        }
                    }
                    // 如果是文件 且文件长度不为0
                    else if (file.length() > 0) {
                        return false;
                    }
                }
            }
        }
        return isEmpty;
    }

    /**
     * Returns the total byte length of regular files beneath path, recursing into subfolders and
     * threading the running count through. Example: a 10-byte file plus a subfolder holding a
     * 5-byte file gives 15. A plain file or unreadable path gives 0.
     */
    public static long ListAll(File path) {
        return ListAll(path, 0L);
    }

    private static long ListAll(File path, long count) {
        File[] files = path.listFiles();

        if (files != null && files.length > 0) {
            for (File f : files) {
                if (f.isDirectory()) {
                    count = ListAll(f, count);
                } else {
                    count += f.length();
                }
            }

        }
        return count;
    }

    /**
     * @param path
     * @return boolean    返回类型
     * @Title: containPath
     * @Description: 判断是否含有给定路径
     */
    public static boolean containPath(String path) {
        // Matches case-insensitively and only whole paths, with or without a trailing slash; a
        // deeper path such as /mnt/sdcard/Android/data/x is not matched.
        return path == null || path.toLowerCase().equals("/mnt/sdcard/Android".toLowerCase())
                || path.toLowerCase().equals("/mnt/sdcard/Android/".toLowerCase())
                || path.toLowerCase().equals("/mnt/sdcard/Android/obb".toLowerCase())
                || path.toLowerCase().equals("/mnt/sdcard/Android/obb/".toLowerCase())
                || path.toLowerCase().equals("/mnt/sdcard/Android/data".toLowerCase())
                || path.toLowerCase().equals("/mnt/sdcard/Android/data/".toLowerCase())
                || path.toLowerCase().equals("/mnt/sdcard".toLowerCase())
                || path.toLowerCase().equals("/mnt/sdcard".toLowerCase());
    }

    /**
     * @param context
     * @param $fileName
     * @param $savePath
     * @return
     * @Title: moveApkFromAssetsTo
     * @Description: 从asset里拷贝apk到指定地址
     */
    public static boolean moveApkFromAssetsTo(Context context,
                                              String $fileName, String $savePath) {
        try {
            InputStream is = context.getAssets().open($fileName);
            File file = new File($savePath);
            // An existing file is still overwritten because FileOutputStream truncates it. A
            // missing parent directory makes this throw, so the method returns false.
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int count;
            // Copies in 1024-byte chunks until read reports end of stream with -1.
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.close();
            is.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean stopDel;
    public interface Callback {
        public void callback(Object data);
    }

    /**
     * @param path
     * @param callback
     * @Title: delete
     * @Description: 删除文件
     */
    public static void delete(String path, Callback callback) {
        // While the stop flag is set, delete returns without touching anything.
        if (stopDel) {
            // do nothing
        } else {
            File file = new File(path);
            if (!file.exists()) {
            } else {
                // Children are removed depth-first: recursion empties a subdirectory so its own
                // delete() can succeed. The callback gets each child's path after the attempt,
                // whether or not it worked.
                File[] files = file.listFiles();
                for (int i = 0; files != null && i < files.length; i++) {
                    // Checked before each child so that a stop request takes effect between
                    // entries, including inside recursive calls.
                    if (stopDel) {
                        break;
                    }
                    File f = files[i];
                    if (f.isDirectory()) {
                        delete(f.getAbsolutePath(), callback);
                    }
                    f.delete();
                    if (callback != null) {
                        callback.callback(f.getAbsolutePath());
                    }
                }
                // listFiles is null for a plain file, so a file path deletes itself. A directory
                // path keeps the directory and only loses its contents, and the top-level path is
                // never passed to the callback.
                if (files == null) {
                    if (file.isFile()) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * delete never resets the flag, so after stopDel(true) every later delete call does nothing
     * until stopDel(false).
     */
    public static void stopDel(boolean stop) {
        stopDel = stop;
    }
}

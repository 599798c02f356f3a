/*
 * Packs one app's data directory, and optionally its external-storage data folder, into a zip
 * archive, and then adds an encrypted configuration entry to the same archive. encode runs the
 * whole job in order: it checks storage and access, counts the files, zips them with per-name
 * encoding, builds and saves the configuration, and then fills the SaveFile from that
 * configuration. getFileCount and zip skip the same directory names, so the total used for
 * progress matches the files visited. A shared AtomicLong carries progress across both zip passes.
 * A shared name map collects each encoded name with its original so the configuration can record
 * it.
 */
package com.jaldara.lib.savefile.model.impl;

import android.content.Context;
import android.os.Environment;

import com.jaldara.lib.savefile.domain.Configuration;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.savefile.domain.attrs.Author;
import com.jaldara.lib.savefile.domain.attrs.EnvAttribute;
import com.jaldara.lib.savefile.domain.attrs.FileAttribute;
import com.jaldara.lib.savefile.domain.attrs.GameAttribute;
import com.jaldara.lib.savefile.factory.DatableFactory;
import com.jaldara.lib.savefile.model.SaveFileController;
import com.jaldara.lib.savefile.model.SaveFileEncodelistener;
import com.jaldara.lib.savefile.model.SaveFileEncoder;
import com.jaldara.lib.savefile.options.ModelOptions;
import com.jaldara.lib.savefile.proguard.ProguardHandler;
import com.jaldara.lib.savefile.utils.BackupUtil;
import com.jaldara.lib.savefile.utils.Base64;
import com.jaldara.lib.savefile.utils.FileMD5;
import com.jaldara.lib.savefile.utils.OS;
import com.jaldara.lib.savefile.utils.SaveFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Holds no fields, so each encode call keeps its state in locals and in the passed controller, and
 * calls share nothing through the instance.
 */
public class ZipSaveFileEncoder implements SaveFileEncoder {


    /**
     * Every outcome reaches the listener as exactly one of onError, onCancel or onComplete. On
     * error or cancel after the archive file has been opened, the finally block deletes the
     * partial file.
     */
    @Override
    public void encode(ModelOptions options, SaveFile saveFile, Context context, SaveFileEncodelistener savefileEncodelistener, SaveFileController controller) {
        ZipOutputStream outputStream = null;
        File unCompleteFile = null;
        try {
            // Failures before the zip stream exists return with no file created, so the finally
            // block has nothing to clean up.
            if (!SaveFileUtils.isSDCardMouted()) {
                savefileEncodelistener.onError(-1004);
                return;
            }
            String packageName = saveFile.getPackageName();
            // Internal data is read straight from the app's private data directory, which is why a
            // foreign package needs the root steps below.
            String prebasePath = "/data/data/" + packageName + "/";
            // Reading another app's private data requires root and busybox
            if (!context.getPackageName().equals(packageName)) {
                if(!OS.isRooted()){
                    savefileEncodelistener.onError(-1001);
                    return;
                }
                if (!OS.busyboxInstalled(context)) {
                    boolean isInstall = OS.installBusybox(context);
                    if (!isInstall) {
                        savefileEncodelistener.onError(-1002);
                        return;
                    }
                }
                // Sets the foreign package's data directory to mode 755 so that this process can
                // list and read it.
                boolean success = OS.chmodDir(prebasePath, "755", context);
                if (!success) {
                    savefileEncodelistener.onError(-1003);
                    return;
                }
            }
            
            // Each package and version gets its own folder; for example, save dir "/s", package
            // "a.b" and version "2" give "/s/a.b$2/".
            String saveDir = options.getSaveDirPath() + "/" + packageName + "$" + SaveFileUtils.getAppVersion(context, packageName) + "/";
            File dataBaseDir = new File(prebasePath);
            File saveFileDir = new File(saveDir);
            if (!dataBaseDir.exists()) {
                savefileEncodelistener.onError(-1005);
                return;
            }
            if (!saveFileDir.exists()) {
                saveFileDir.mkdirs();
            }

            String filename = options.getNameCreator().createName(packageName, context);
            unCompleteFile = new File(saveFileDir, filename);
            // Set early so the path is known while packing; convertConfiguration sets the same
            // path again on success.
            saveFile.setLocalPath(unCompleteFile.getAbsolutePath());

            outputStream = new ZipOutputStream(new FileOutputStream(unCompleteFile));

            HashMap<String, String> nameMap = new HashMap<String, String>();
            AtomicLong fileCount = new AtomicLong();
            // Counts the files first so that onPacking can report progress against a fixed total.
            getFileCount(fileCount, dataBaseDir);
            File externalFile = null;
            // External data is included only when the folder exists and its total size stays under
            // the configured maximum.
            if (haveExternalData(packageName, options)) {
                try {
                    externalFile = new File(Environment.getExternalStorageDirectory(), "/android/data/" + packageName + "/");
                    getFileCount(fileCount, externalFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            long count = fileCount.get();
            // An empty source is marked as an error, so the already-created empty archive is
            // deleted in finally.
            if (count == 0) {
                controller.setError(true);
                savefileEncodelistener.onError(-1007);
                return;
            }
            // One counter spans both zip passes, so progress runs from 1 to count across internal
            // and external data together.
            AtomicLong current = new AtomicLong(0L);
            zip(count, current, outputStream, dataBaseDir, options.getDataName(), nameMap, options.getProguardHandler(), savefileEncodelistener, controller);
            if (externalFile != null) {
                zip(count, current, outputStream, externalFile, options.getExternalName(), nameMap, options.getProguardHandler(), savefileEncodelistener, controller);
            }

            // zip stops early on cancel, so this check keeps a truncated archive from getting a
            // configuration.
            if (controller.isCanceled()) {
                savefileEncodelistener.onCancel();
                return;
            }
            savefileEncodelistener.onInitConfig();
            // The name map filled during zipping is handed over so that the configuration can
            // store encoded-to-original names.
            Configuration config = options.getConfigurationCreator().createConfig(saveFile, context, nameMap);
            if (config == null) {
                controller.setError(true);
                savefileEncodelistener.onError(-1006);
                return;
            }
            // saveConfig closes the zip stream when it has written its entry, so nothing can be
            // added to the archive after this call.
            boolean success = saveConfig(options, filename, outputStream, config);

            if (controller.isCanceled()) {
                savefileEncodelistener.onCancel();
                return;
            }
            if (!success) {
                controller.setError(true);
                savefileEncodelistener.onError(-1006);
            } else {
                String uncompleteFilePath = unCompleteFile.getAbsolutePath();
                // Runs only after the archive is closed, because it computes an MD5 over the
                // finished file.
                convertConfiguration(config, uncompleteFilePath, saveFile);
                savefileEncodelistener.onComplete(saveFile);
            }
            if (!context.getPackageName().equals(packageName)) {
                try {
                    // Repeats the mode change on the foreign data directory once packing is done,
                    // and ignores any failure.
                    OS.chmodDir(prebasePath, "755", context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable t) {
            // Any unexpected throwable is turned into an error code and sets the error flag, which
            // makes finally delete the partial archive.
            t.printStackTrace();
            controller.setError(true);
            savefileEncodelistener.onError(-4001);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The folder is removed only when the deletion left it empty, so other saves for
                // the same package and version are kept.
                if (controller.isError() || controller.isCanceled()) {
                    try {
                        unCompleteFile.delete();
                        File saveFileDir = unCompleteFile.getParentFile();
                        File[] listFiles = saveFileDir.listFiles();
                        if (listFiles == null || listFiles.length == 0) {
                            saveFileDir.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Sums file sizes under the external folder, stopping once the limit is reached. For example,
     * with a limit of 100 and files of 60 and 50 bytes, the sum reaches 110, so this returns
     * false.
     */
    private boolean haveExternalData(String packageName, ModelOptions options) {
        try {
            if (SaveFileUtils.isSDCardMouted()) {
                AtomicLong al = new AtomicLong();
                AtomicBoolean full = new AtomicBoolean();
                File externalFile = new File(Environment.getExternalStorageDirectory(), "/android/data/" + packageName + "/");
                if (externalFile.exists()) {
                    calcuteDataSize(al, externalFile, options.getExternalMaxSize(), full);
                    if (al.get() < options.getExternalMaxSize()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Adds file lengths into al across the whole tree and sets full as soon as the sum reaches
     * maxSize. The flag ends the loops at every recursion level, so the tree is not walked to the
     * end.
     */
    private void calcuteDataSize(AtomicLong al, File path, long maxSize, AtomicBoolean full) {
        File[] listFiles = path.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            for (File f : listFiles) {
                if (full.get()) {
                    break;
                }
                if (f.isDirectory()) {
                    calcuteDataSize(al, f, maxSize, full);
                } else {
                    long size = f.length() + al.get();
                    al.set(size);
                    if (size >= maxSize) {
                        full.set(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Copies the configuration's attributes into the SaveFile. An exception inside is only
     * printed, so onComplete can still receive a partly filled SaveFile.
     */
    private void convertConfiguration(Configuration config, String path, SaveFile file) {
        if (config != null) {
            try {
                FileAttribute fileAttribute = config.getFileAttribute();
                GameAttribute gameAttribute = config.getGameAttribute();
                Author author = config.getAuthor();
                EnvAttribute envAttribute = config.getEnvAttribute();
                file.setAppName(gameAttribute.getName());
                file.setDateTimeMillis(fileAttribute.getCreateTime());
                file.setAuthor(author.getName());
                file.setDate(fileAttribute.getCreateDate());
                file.setDescription(fileAttribute.getDescription());
                String iconPath = BackupUtil.getIconCachePath(gameAttribute.getPackageName());
                // The icon is decoded and written only when no cached file exists for the package,
                // so an existing cached icon is reused.
                if(!new File(iconPath).exists()){
                    byte[] iconByte = Base64.decode(fileAttribute.getIcon());
                    BackupUtil.writeIcon(iconByte,iconPath);
                }
                file.setIconCachePath(iconPath);
                file.setMail(author.getMail());
                file.setPackageName(gameAttribute.getPackageName());
                file.setShortDesc(fileAttribute.getShortDesc());
                file.setTitle(fileAttribute.getName());
                file.setUid(author.getUid());
                file.setVersionCode(gameAttribute.getVersionCode());
                file.setVersionName(gameAttribute.getVersionName());
                file.setModel(envAttribute.getModel());
                file.setLocalPath(path);
                // The MD5 is computed over the final archive on disk, after the zip stream has
                // been closed.
                file.setMd5(FileMD5.getFileMD5String(path));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts only regular files and skips directories named "lib" or "mzwres" at any depth,
     * matching the skip rule in zip.
     */
    private void getFileCount(AtomicLong al, File f) {
        File[] listFiles = f.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            for (File temp : listFiles) {
                if (temp.isDirectory()) {
                    if (!temp.getName().equals("lib") && !temp.getName().equals("mzwres")) {
                        getFileCount(al, temp);
                    }
                } else {
                    al.incrementAndGet();
                }
            }
        }
    }

    /**
     * Walks dir recursively and writes each readable file as an entry under prefix, with each name
     * encoded. A failure on one file or subdirectory is printed and the walk goes on with the next
     * one.
     */
    protected void zip(long count, AtomicLong current, ZipOutputStream zip, File dir, String prefix, HashMap<String, String> nameMap, ProguardHandler proguardHandler, SaveFileEncodelistener listener, SaveFileController cancelHandler) {
        File[] files = dir.listFiles();
        int length;
        byte[] buffer = new byte[1024];
        for (int index = 0; files != null && index < files.length; index++) {
            if (cancelHandler.isCanceled()) {
                break;
            }
            File temp = files[index];
            try {
                String name = temp.getName();
                // Every path segment is encoded separately. If two names encode to the same value,
                // the later put replaces the earlier original in the map.
                String newName = proguardHandler.encode(name);
                nameMap.put(newName, name);
                // Nested directories pass entryName as their prefix, so "data" plus a file a.xml
                // under shared_prefs becomes "data/<enc shared_prefs>/<enc a.xml>".
                String entryName = (prefix == null ? "" : (prefix + "/")) + newName;
                if (temp.isFile()) {
                    // Progress is counted before the readability check, so unreadable files still
                    // move the counter toward count.
                    listener.onPacking(current.incrementAndGet(), count);
                    if (temp.canRead()) {
                        FileInputStream in = null;
                        boolean putNext = false;
                        try {
                            ZipEntry entry = new ZipEntry(entryName);
                            entry.setTime(temp.lastModified());
                            entry.setSize(temp.length());
                            zip.putNextEntry(entry);
                            // Records that an entry is open so that finally closes it even if
                            // reading the file fails partway.
                            putNext = true;
                            in = new FileInputStream(temp);
                            while ((length = in.read(buffer)) != -1) {
                                zip.write(buffer, 0, length);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (in != null) {
                                    in.close();
                                }
                                if (putNext) {
                                    zip.closeEntry();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (!name.equals("lib") && !name.equals("mzwres")) {
                    // Recurses with this directory's entry path as the new prefix.
                    zip(count, current, zip, temp, entryName, nameMap, proguardHandler, listener, cancelHandler);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Writes the configuration through a reflectively created factory into a temp file, encrypts
     * its bytes, and stores them as one entry named by getConfigName. It then closes the whole zip
     * stream, so this must be the last write. It returns false on any throwable.
     */
    protected boolean saveConfig(ModelOptions options, String filename, ZipOutputStream zip, Configuration config) {
        File dir = null;
        FileInputStream in = null;
        boolean putNext = false;
        try {
            // A folder named by the current time in milliseconds keeps each call's temp file
            // apart; the folder is deleted in finally.
            String dirPath = options.getTempDirPath() + "/" + System.currentTimeMillis() + "/";
            dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = dirPath + "/" + filename + ".temp";
            // The configured class must be a DatableFactory with a public no-argument constructor,
            // or newInstance throws and this returns false.
            DatableFactory factory = (DatableFactory) Class.forName(options.getDatabelFactoryClass()).newInstance();
            factory.init(fileName);
            factory.save(config);
            factory.release();
            File tempFile = new File(fileName);
            ZipEntry entry = new ZipEntry(options.getConfigName());
            entry.setSize(tempFile.length());
            entry.setTime(System.currentTimeMillis());
            zip.putNextEntry(entry);
            putNext = true;
            byte[] buffer = new byte[1024];
            in = new FileInputStream(fileName);
            int length;
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            while ((length = in.read(buffer)) != -1) {
                bout.write(buffer, 0, length);
            }
            // The whole temp file is buffered in memory first, so encryption sees the complete
            // serialized configuration at once.
            zip.write(SaveFileUtils.encrypt(bout.toByteArray()));
            zip.closeEntry();
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        } finally {
            // The zip stream is closed here whether or not writing succeeded, once an entry has
            // been started.
            if (putNext) {
                try {
                    zip.closeEntry();
                    zip.flush();
                    zip.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            // Deletes only the direct children of the temp folder, which hold the single temp file
            // written above, and then the folder itself.
            if (dir != null && dir.exists()) {
                try {
                    File[] listFiles = dir.listFiles();
                    for (int i = 0; listFiles != null && i < listFiles.length; i++) {
                        listFiles[i].delete();
                    }
                    dir.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return true;

    }

}

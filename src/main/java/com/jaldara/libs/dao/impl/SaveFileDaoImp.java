/*
 * Keeps a local ORMLite table of .gsv save-file records in step with the files on disk. Rows are
 * read and written through the DAO from the SaveFileDatabaseHelper singleton. Files are found by
 * scanning directories supplied by DirectoryManager, and each one is parsed into a SaveFile by a
 * lazily built SaveFileAIDLMiddleware through readGsvFile. queryAllBackup either drops records
 * whose file has vanished or rescans the local, download and user directories. During a rescan it
 * passes the stored records along so that only paths not yet in the table are parsed and stored.
 * The type queries combine type and packageName conditions with AND, then join them with OR.
 */
package com.jaldara.libs.dao.impl;

import android.util.Log;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.jaldara.lib.manager.dir.DirType;
import com.jaldara.lib.manager.dir.DirectoryManager;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.savefile.options.ModelOptions;
import com.jaldara.libs.controller.SaveFileAIDLMiddleware;
import com.jaldara.libs.dao.SaveFileDao;
import com.jaldara.libs.db.SaveFileDatabaseHelper;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SaveFileDaoImp implements SaveFileDao {

    private SaveFileAIDLMiddleware controller = null;

    /**
     * Builds the middleware on first use with the default model options and the database helper's
     * context, so the helper singleton must already hold a context before this runs.
     */
    public SaveFileAIDLMiddleware getController() {
        if (controller == null) {
            controller = new SaveFileAIDLMiddleware(
                    ModelOptions.getDefault(),
                    SaveFileDatabaseHelper.getInstance().getContext());
        }
        return controller;
    }

    @Override
    public void saveOrUpdateBackup(SaveFile saveFile) throws SQLException {
        // ORMLite's createOrUpdate inserts the row when no row with the object's id exists,
        // otherwise it updates that row.
        SaveFileDatabaseHelper.getInstance().getSaveFileDataDao()
                .createOrUpdate(saveFile);
    }

    @Override
    public void deleteBackup(SaveFile saveFile) throws SQLException {
        // The row is removed only after the file itself is deleted; if the file is already missing
        // or the delete fails, the record stays in the table.
        File gsvFile = new File(saveFile.getLocalPath());
        if (gsvFile.exists()) {
            boolean deleteSuc = gsvFile.delete();
            if (deleteSuc) {
                Log.d(TAG, gsvFile.getAbsolutePath() + "delete sucess");
                SaveFileDatabaseHelper.getInstance().getSaveFileDataDao()
                        .delete(saveFile);
            }
        }
    }

    public static final String TAG = "SaveFileDaoImp".intern();

    @Override
    public List queryAllBackup(boolean isCheck) throws SQLException {
        List result = null;
        if (isCheck) {
            boolean haveLocalDb = SaveFileDatabaseHelper.getInstance().haveLocalDb();
            // haveLocalDb chooses between merging new files into the existing rows and building
            // the table from a full scan.
            if (haveLocalDb) {
                // 扫描本地文件目录查询
                result = SaveFileDatabaseHelper.getInstance().getSaveFileDataDao().queryForAll();
                // Passing result as the cache makes loadSaveFile skip any file whose absolute path
                // equals a stored localPath. Because result grows after each scan, later scans
                // also skip files picked up by earlier ones.
                List saveFileLocal=scanGsvbyDir(this.controller, DirType.LOCAL, result);
                result.addAll(saveFileLocal);
                List saveFileDownloads=scanGsvbyDir(this.controller, DirType.DOWNLOAD, result);
                result.addAll(saveFileDownloads);
                List saveFileImports=scanGsvbyDir(this.controller, DirType.USER, result);
                result.addAll(saveFileImports);
            } else {
                // 扫描本地文件目录查询
                SaveFileAIDLMiddleware controller = getController();
                result =scanGsvbyDir(controller, DirType.LOCAL);
                List saveFileDownloads=scanGsvbyDir(controller, DirType.DOWNLOAD);
                List saveFileImports=scanGsvbyDir(controller, DirType.USER);
                result.addAll(saveFileDownloads);
                result.addAll(saveFileImports);
                // Every scanned file is stored here because the scan without a cache does not
                // write to the database itself.
                for (Object i : result) {
                    SaveFile gasvFile=(SaveFile)i;
                    SaveFileDatabaseHelper.getInstance().getSaveFileDataDao()
                            .createOrUpdate(gasvFile);
                }
            }
        } else {
            // Drop records whose file no longer exists
            result = SaveFileDatabaseHelper.getInstance().getSaveFileDataDao()
                    .queryForAll();
            // Removing through the iterator keeps the returned list matched to the deleted rows
            // without a ConcurrentModificationException.
            Iterator it = result.iterator();
            while (it.hasNext()) {
                SaveFile next = (SaveFile) it.next();
                boolean checkSaveFile = checkSaveFile(next);
                if (!checkSaveFile) {
                    // 删除
                    SaveFileDatabaseHelper.getInstance().getSaveFileDataDao()
                            .delete(next);
                    it.remove();
                }
            }
        }
        return result;
    }
    /**
     * Checks existence only, so a record whose file exists but cannot be read still passes.
     */
    private boolean checkSaveFile(SaveFile next){
        File file = new File(next.getLocalPath());
        return file.exists();
    }
    @Override
    public List queryAllBackup() throws SQLException {
        return queryAllBackup(false);
    }



    @Override
    public SaveFile queryBackFromMd5(String md5) throws SQLException {
        // Only the first row with this md5 is examined. If its file is gone, that row is deleted
        // and null is returned, even when other rows share the md5.
        List result = SaveFileDatabaseHelper.getInstance().getSaveFileDataDao()
                .queryForEq("md5", md5);
        if (result == null || result.isEmpty()) {
            return null;
        }
        SaveFile saveFile= (SaveFile) result.get(0);
        boolean checkSaveFile = checkSaveFile(saveFile);
        if (!checkSaveFile) {
            SaveFileDatabaseHelper.getInstance().getSaveFileDataDao()
                    .delete(saveFile);
            saveFile=null;
        }
        return saveFile;
    }

    @Override
    public List queryBackupUser() throws SQLException {
        SaveFileAIDLMiddleware controller = getController();
        // This scan passes no cache, so every file under the RESURCE directory is re-parsed and
        // written with createOrUpdate.
        List result=scanGsvbyDir(controller, DirType.RESURCE);
        for (Object i : result) {
            SaveFile gasvFile=(SaveFile)i;
            SaveFileDatabaseHelper.getInstance().getSaveFileDataDao()
                    .createOrUpdate(gasvFile);
        }
        return result;
    }

    private  List scanGsvbyDir(SaveFileAIDLMiddleware controller,DirType dir) {
        return scanGsvbyDir(controller, dir, null);
    }

    /**
     * For LOCAL and DOWNLOAD, each child of the directory goes to scanDir, which reaches one level
     * into subdirectories. For USER and RESURCE, the directory itself goes to scanDir. Any other
     * DirType yields an empty list.
     */
    private  List scanGsvbyDir(SaveFileAIDLMiddleware controller,DirType dir,List cacheResults) {
        ArrayList list = new ArrayList<SaveFile>();
        if (dir == DirType.LOCAL || dir == DirType.DOWNLOAD) {
            File prepareDir = DirectoryManager.getInstance().getDir(dir);
            if (prepareDir.exists() && prepareDir.isDirectory()) {
                File[] listFiles = prepareDir.listFiles();
                for (File itemData : listFiles) {
                    scanDir(controller, dir, list, itemData, cacheResults);
                }
            }

        } else if (dir == DirType.USER) {
            File prepareDir = DirectoryManager.getInstance().getDir(dir);
            scanDir(controller, dir, list, prepareDir, cacheResults);
        } else if (dir == DirType.RESURCE) {
            File prepareDir = DirectoryManager.getInstance().getDir(dir);
            scanDir(controller, dir, list, prepareDir, cacheResults);
        }
        return list;
    }
    /**
     * Linear scan by exact absolute-path string equality, so each lookup costs the size of
     * cacheResults.
     */
    private boolean checkGsvExit(List cacheResults,String itemDataPath){
        boolean isExit = false;
        for (Object object : cacheResults) {
            SaveFile gsvFile = (SaveFile) object;
            if (itemDataPath.equals(gsvFile.getLocalPath())) {
                isExit = true;
                break;
            }
        }
        return isExit;
    }

    /**
     * Returns null unless the file exists, is readable and its name contains ".gsv" anywhere.
     * Because lastIndexOf is used rather than endsWith, "a.gsv.bak" also passes. Any Throwable
     * thrown while loading is printed and also yields null.
     */
    @Override
    public  SaveFile readGsvFile(
            File itemData, DirType type) {
        SaveFile file = null;
        if (itemData.exists() && itemData.canRead()
                && itemData.getName().lastIndexOf(".gsv") != -1) {
            SaveFile prepareFile = new SaveFile();
            // Type codes are LOCAL -3, DOWNLOAD -2 and USER -5; RESURCE and any other value leave
            // the type as constructed.
            switch (type) {
                case LOCAL:
                    prepareFile.setType(-3);
                    break;
                case DOWNLOAD:
                    prepareFile.setType(-2);
                    break;
                case USER:
                    prepareFile.setType(-5);
                    break;
                default:
                    break;
            }
            prepareFile.setLocalPath(itemData.getAbsolutePath());

            try {

                file = getController().loadSaveFile(prepareFile);
            } catch (Throwable e) {

                e.printStackTrace();
            }

        }
        return file;
    }
    /**
     * A directory's children are each handed to loadSaveFile without recursing further. A plain
     * file is accepted only if its absolute path contains ".gsv". The list passed in is returned.
     */
    private  List scanDir(SaveFileAIDLMiddleware controller,DirType dir,List list,File utilFile,List cacheResults){

        if (utilFile.exists() && utilFile.isDirectory()) {
            File[] listFiles = utilFile.listFiles();
            for (File itemData : listFiles) {

                loadSaveFile(dir, list, cacheResults, itemData);
            }
        } else if (utilFile.exists()&&!utilFile.isDirectory()&& utilFile.getAbsolutePath()
                .lastIndexOf(".gsv") != -1) {

            loadSaveFile(dir, list, cacheResults, utilFile);
        }
        return list;
    }

    /**
     * When a cache is given, each new file is stored in the database at once and then added to
     * list. Without a cache, files are only added to list and the caller does the storing.
     */
    private void loadSaveFile(DirType dir, List list, List cacheResults,
                              File itemData) {
        if (cacheResults != null) {
            boolean isContains = checkGsvExit(cacheResults,
                    itemData.getAbsolutePath());
            if (!isContains) {

                try {
                    if (false) {
                        throw new IOException();
                    }
                    SaveFile readGsvSaveFile = readGsvFile(itemData, dir);
                    if (readGsvSaveFile != null) {
                        SaveFileDatabaseHelper.getInstance().getSaveFileDataDao()
                                .createOrUpdate(readGsvSaveFile);

                        list.add(readGsvSaveFile);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    itemData.delete();

                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                SaveFile readGsvSaveFile = readGsvFile(itemData, dir);
                if (readGsvSaveFile != null) {
                    list.add(readGsvSaveFile);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isBackup(String packageName, boolean isCheck) {
        try {
            List<SaveFile> queryAllBackup = queryAllBackup(isCheck);

            for (SaveFile saveFile : queryAllBackup) {
                if (saveFile.getPackageName().equals(packageName)) {
                    return true;
                }
            }

        } catch (SQLException e) {

            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List queryBackupFromType(int type) throws SQLException {
        // A null package name makes every clause test the type alone.
        return queryBackupFromType(null, type);
    }

    @Override
    public List queryBackupFromType(String packageName, int type)
            throws SQLException {
        return queryBackupFromType(packageName, new int[] { type });
    }

    @Override
    public List queryBackupFromType(String packageName, int[] m)
            throws SQLException {

        // For packageName "p" and m {1, 2}, each loop pushes packageName=p and type=n, then and(2)
        // folds them into one clause. That gives two clauses, which or(2) joins into (p AND 1) OR
        // (p AND 2). With a null package name, and(1) wraps the lone type test instead.
        QueryBuilder<SaveFile, ?> queryBuilder = SaveFileDatabaseHelper
                .getInstance().getSaveFileDataDao().queryBuilder();
        Where<SaveFile, ?> where = queryBuilder.where();
        int len = m.length;
        // One clause per type (optionally AND-ed with the package), all OR-ed together
        for (int type : m) {
            if (packageName != null) {
                where.eq("packageName", packageName);
            }
            where.eq("type", type);
            if (packageName != null) {
                where.and(2);
            } else {
                where.and(1);
            }
        }
        where.or(len);
        return queryBuilder.query();

    }

}

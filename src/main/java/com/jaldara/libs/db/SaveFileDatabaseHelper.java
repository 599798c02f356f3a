/*
 * Keeps one process-wide helper for the SaveFile table and hands out its DAO. initDateBase must
 * run first. It builds the singleton and, when external storage is mounted, opens a separate local
 * database file in the DB directory through DownloadOpenHelper. getInstance only returns what
 * initDateBase built. getSaveFileDataDao serves the DAO from that local file if it was opened, and
 * otherwise from this helper's own SQLite database named DATABASE_NAME. init sets usageCounter to
 * 1, and close tears everything down once the counter falls back to zero, clearing the singleton
 * so that the next initDateBase starts over.
 */
package com.jaldara.libs.db;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.DatabaseTableConfigUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;
import com.jaldara.lib.manager.db.DownloadOpenHelper;
import com.jaldara.lib.manager.dir.DirType;
import com.jaldara.lib.manager.dir.DirectoryManager;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.lib.utils.GeneralUtils;
import com.jaldara.lib.utils.PreferencesUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 该类是相关类的数据库封装类，对该数据库的所有操作必须使用此类 单例
 */
public class SaveFileDatabaseHelper extends OrmLiteSqliteOpenHelper
{

    /**
     * 数据库版本，高于已有版本时会调用onUpgrade方法
     */
    private static final int    DATABASE_VERSION         = 13;

    /**
     * 数据库名
     */
    private static final String DATABASE_NAME            = "mzw_gh_data.db".intern();

    /**
     * File name of the local database in the DB directory; init, haveLocalDb and deleteDb all
     * build their path from it.
     */
    private static final String LOCAL_DB_NAME            = "mzw_local.db".intern();

    /**
     * 全局计数器
     */
    private static final AtomicInteger usageCounter      = new AtomicInteger(0);

    /**
     * Singleton that initDateBase sets and close clears.
     */
    private static SaveFileDatabaseHelper saveFileHelper          = null;

    /**
     * Cached DAO. Which database it is bound to depends on whether localDbHelper was set when the
     * DAO was first created.
     */
    private Dao           saveFileDao            = null;

    /**
     * Stays null when external storage was not mounted at init, and that sends getSaveFileDataDao
     * to this helper's own database.
     */
    private DownloadOpenHelper   localDbHelper             = null;

    /**
     * 程序上下文
     */
    private Context             context;

    /**
     * 构造函数
     */
    private SaveFileDatabaseHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    private void init(Context context)
    {
        // Setup runs only when the counter is 0. It goes from 0 to 1 here and back to 0 in close.
        if (usageCounter.get() == 0)
        {
            if (GeneralUtils.isSDCardMouted())
            {
                try
                {
                    boolean isUpdate = PreferencesUtils.loadPrefBoolean(context, "update", true);
                    if (isUpdate)
                    {
                        int versionCode = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
                    }
                }
                catch (PackageManager.NameNotFoundException ex)
                {
                    ex.printStackTrace();
                }

                // The path is the DirectoryManager DB directory plus LOCAL_DB_NAME, and the helper
                // is bound to SaveFile.
                localDbHelper = new DownloadOpenHelper(DirectoryManager.getInstance().getDirPath(DirType.DB)
                        + File.separator + LOCAL_DB_NAME,SaveFile.class);

            }

            usageCounter.incrementAndGet();
        }
    }

    public static void initDateBase(Context context)
    {
                // Calling this again while an instance exists does nothing, so the context from
                // the first call is kept.
                if (saveFileHelper == null)
                {
                    saveFileHelper = new SaveFileDatabaseHelper(context);
                    saveFileHelper.init(context);
                }
    }

    public synchronized static SaveFileDatabaseHelper getInstance()
    {
        // Returns null before initDateBase has run, or after close has cleared the singleton.
        return saveFileHelper;
    }

    // ----------------------------OrmLiteOpenHelper-------------------------------

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource)
    {
        try
        {
            Log.i(SaveFileDatabaseHelper.class.getName(), "onCreate");
            // The if-not-exists form lets onUpgrade call this again right after it drops the
            // table.
            TableUtils.createTableIfNotExists(connectionSource, SaveFile.class);

        }
        catch (SQLException e)
        {
            Log.e(SaveFileDatabaseHelper.class.getName(), "Can't create database", e);
            // Rethrown as an unchecked exception so that a failed create stops the database open.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion)
    {
        Log.i(SaveFileDatabaseHelper.class.getName(), "onUpgrade");
        try
        {
            // Each upgrade drops the SaveFile table and deletes the local database file, so stored
            // rows are discarded rather than migrated.
            TableUtils.dropTable(connectionSource, SaveFile.class, true);
            deleteDb();
            // create tables.
            onCreate(db, connectionSource);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    // -----------------------------DAO和DATABASE连接操作--------------------------

    /**
     * 获得 SaveFile 的Data Access Object,必须用此才能操作SaveFile表
     */
    synchronized public Dao getSaveFileDataDao() throws SQLException
    {
        // With no local helper, the DAO comes from OrmLite's getDao on this helper's own database.
        if (localDbHelper == null)
        {

            if (saveFileDao == null)
            {
                saveFileDao = getDao(SaveFile.class);
            }
        }
        else if (saveFileDao == null)
        {
            // DaoManager caches DAOs per connection, so a DAO created earlier for this connection
            // is reused.
            saveFileDao = DaoManager.lookupDao(localDbHelper.getConn(), SaveFile.class);
            if (saveFileDao == null)
            {
                TableUtils.createTableIfNotExists(localDbHelper.getConn(), SaveFile.class);
                // A null config means the DAO is created from the SaveFile class directly instead
                // of from a table config.
                DatabaseTableConfig config = DatabaseTableConfigUtil
                        .fromClass(localDbHelper.getConn(), SaveFile.class);
                if (config == null)
                {
                    saveFileDao = DaoManager.createDao(localDbHelper.getConn(), SaveFile.class);
                }
                else
                {
                    saveFileDao = DaoManager.createDao(localDbHelper.getConn(), config);
                }
            }
        }
        return saveFileDao;
    }

    @Override
    public void close()
    {
        // Each close lowers the shared count; only the call that brings it to zero closes the
        // databases.
        if (usageCounter.decrementAndGet() == 0)
        {
            super.close();
            try
            {
                if (localDbHelper != null)
                {
                    localDbHelper.release();
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            localDbHelper = null;
            saveFileDao = null;

            // Clearing the static instance lets a later initDateBase build a fresh helper.
            saveFileHelper = null;
        }
    }

    public Context getContext()
    {
        return context;
    }

    public boolean haveLocalDb()
    {
        // Without mounted external storage, the local file is treated as absent.
        if (GeneralUtils.isSDCardMouted())
        {
            return new File(DirectoryManager.getInstance().getDirPath(DirType.DB) + File.separator + LOCAL_DB_NAME)
                    .exists();
        }
        else
        {
            return false;
        }
    }

    public void deleteDb()
    {
        // The boolean result of delete is ignored.
        File oldFile = new File(DirectoryManager.getInstance().getDirPath(DirType.DB) + File.separator + LOCAL_DB_NAME);

        if (oldFile.exists())
        {
            oldFile.delete();
        }
    }

}

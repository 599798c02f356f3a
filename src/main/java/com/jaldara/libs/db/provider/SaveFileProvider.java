/*
 * Adapts the generic DatabaseProvider interface to SaveFile rows, handing each operation to the
 * DAO from the SaveFileDatabaseHelper singleton. init only fetches that singleton, so
 * SaveFileDatabaseHelper.initDateBase must run first. SQL errors are printed and swallowed: writes
 * fail silently and queries return null.
 */
package com.jaldara.libs.db.provider;

import android.content.Context;

import com.jaldara.lib.manager.databases.DatabaseProvider;
import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.libs.db.SaveFileDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * 实现localdb的创建/更新/查询
 */
public class SaveFileProvider implements DatabaseProvider
{

    /**
     * Null until init runs.
     */
    private SaveFileDatabaseHelper helper;

    @Override
    public void delete(Object obj)
    {
        // The Object overloads cast their argument and call the typed versions; an argument that
        // is not a SaveFile throws ClassCastException.
        this.delete((SaveFile) obj);
    }

    @Override
    public void save(Object obj)
    {
        this.save((SaveFile) obj);
    }

    @Override
    public void update(Object obj)
    {
        this.update((SaveFile) obj);
    }

    /**
     * @return 数据库操作接口
     */
    public SaveFileDatabaseHelper getHelper()
    {
        return helper;
    }

    @Override
    public void init(Context context, String inputFile)
    {
        // Both parameters are ignored.
        helper = SaveFileDatabaseHelper.getInstance();
    }

  
    public void save(SaveFile obj)
    {
        try
        {
            // createOrUpdate inserts the row, or updates the existing row with the same id.
            helper.getSaveFileDataDao().createOrUpdate(obj);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

  
    public void delete(SaveFile obj)
    {
        try
        {
            helper.getSaveFileDataDao().delete(obj);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    
    public void update(SaveFile obj)
    {
        try
        {
            helper.getSaveFileDataDao().update(obj);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public List queryAll()
    {
        try
        {
            return helper.getSaveFileDataDao().queryForAll();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void close()
    {
        // Lowers the helper's shared usage count; the databases close only when that count reaches
        // zero.
        helper.close();
    }

    @Override
    public SaveFile query(Object obj)
    {
        try
        {
            // Matches on the md5 column; when several rows match, the first one in the result is
            // returned.
            List result = helper.getSaveFileDataDao().queryForEq("md5", obj);
            if (result == null || result.isEmpty())
            {
                return null;
            }
            return (SaveFile) result.get(0);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}

package com.jaldara.libs.dao;

import com.jaldara.lib.manager.dir.DirType;
import com.jaldara.lib.savefile.domain.SaveFile;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

/**
 * Data access for local save-file backups. Most queries return raw lists and may throw
 * SQLException, while readGsvFile and isBackup declare no checked exception.
 */
public interface SaveFileDao {
    /**
     * 获取本地存档
     * 
     * @param file
     *            tempFile
     * @param baseDir
     * @return
     */
    public SaveFile readGsvFile(File file, DirType baseDir);

    /**
     * 获取所有备份用户
     * 
     * @return
     * @throws SQLException
     */
    public List queryBackupUser() throws SQLException;

    /**
     * 获取所有备份
     * 
     * @return
     * @throws SQLException
     */
    public List queryAllBackup() throws SQLException;

    /**
     * 根据用户获取备份
     * 
     * @param isBaseMd5
     *            若为true 返回的是所有该用户下以到游戏的数据
     * @return
     * @throws SQLException
     */
    public List queryAllBackup(boolean isBaseMd5) throws SQLException;

    /**
     * 删除备份
     * 
     * @param saveFile
     * @throws SQLException
     */
    public void deleteBackup(SaveFile saveFile) throws SQLException;

    /**
     * 保存或者更新备份
     * 
     * @param saveFile
     * @throws SQLException
     */
    public void saveOrUpdateBackup(SaveFile saveFile) throws SQLException;

    /**
     * 通过md5获取备份
     * 
     * @param md5
     * @return
     * @throws SQLException
     */
    public SaveFile queryBackFromMd5(String md5) throws SQLException;

    /**
     * 根据用户ID获取对应的分类
     * 
     * @param userId
     * @param fileType
     * @return
     * @throws SQLException
     */

    public List queryBackupFromType(String userId, int fileType) throws SQLException;

    /**
     * 根据用户ID获取对应的分类
     * 
     * @param userId
     * @param fileTypes
     * @return
     * @throws SQLException
     */

    public List queryBackupFromType(String userId, int[] fileTypes) throws SQLException;

    /**
     * 获取对应分类的备份
     * 
     * @param fileType
     * @return
     * @throws SQLException
     */
    public List queryBackupFromType(int fileType) throws SQLException;

    /**
     * 檢查是否保存
     * 
     * @param md5
     * @param isShareBackup
     * @return
     */
    public boolean isBackup(String md5, boolean isShareBackup);

}

/*
 * Lays out the folders under a base path as two typed trees, a cache tree and a resource tree, by
 * overriding initDirectories to build the list of root Directory entries with their typed
 * children. The constructor hands the base path to DirectoryContext and logs it.
 */
package com.jaldara.libs.dir;

import android.util.Log;

import com.jaldara.lib.manager.dir.DirType;
import com.jaldara.lib.manager.dir.Directory;
import com.jaldara.lib.manager.dir.DirectoryContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 保存的路径 DirectoryContext
 */
public class SaveFileDirectoryContext extends DirectoryContext
{
    
    /**
     * Root of the resource tree, named relative to the base path; the Local, download, user and db
     * folders are added under it.
     */
    private static final String     resourceDir   = "MzwBackup".intern();                          // 资源目录
                                                                                                    
    /**
     * Relative to the base path given to the constructor; with "/" as separator it reads
     * Android/data/com.jaldara.gamehelper.backup.
     */
    private static final String     cacheDir      = ("Android" + File.separator + "data" + File.separator + "com.jaldara.gamehelper.backup")
                                                          .intern();                                                         // 缓存目录
                                                                                                    
    public SaveFileDirectoryContext(String basePath)
    {
        super(basePath);
        // String concatenation logs a null basePath as "path:null".
        Log.i("mzw_sdk_basepath", "path:" + basePath);
    }
    
    @Override
    protected List initDirectories()
    {
        ArrayList dirList = new ArrayList();
        
        Directory child = AddChild(dirList, DirType.CACHE, SaveFileDirectoryContext.cacheDir);
        
        child.addChild(DirType.DATA, "xml");
        child.addChild(DirType.IMAGE, "image");
        child.addChild(DirType.LOG, "log");
        // child is reused, so from here on it refers to the resource root and the next four
        // addChild calls nest there, not under the cache root.
        child = AddChild(dirList, DirType.RESURCE, resourceDir);
        child.addChild(DirType.LOCAL, "Local");
        child.addChild(DirType.DOWNLOAD, "download");
        child.addChild(DirType.USER, "user");
        child.addChild(DirType.DB, "db");
        return dirList;
        
    }
    
}

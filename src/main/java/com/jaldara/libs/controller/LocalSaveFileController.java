/*
 * Contract for reading and running local save-file jobs. It shares result codes, the common
 * executor from ThreadingProfile and a single SaveFileDaoImp that every implementation uses.
 */
package com.jaldara.libs.controller;

import com.jaldara.lib.manager.dir.DirType;
import com.jaldara.libs.dao.SaveFileDao;
import com.jaldara.libs.dao.impl.SaveFileDaoImp;
import com.jaldara.libs.thread.ThreadingProfile;

import java.io.File;
import java.util.concurrent.ExecutorService;

public interface LocalSaveFileController {
	
	public static final int SUCCESS=-1113;
	public static final int FAILURE=-1114;
	public static final int CANCEL=-1115;
	
	public static final ExecutorService mExecutorService=ThreadingProfile.getInstance().getmExecutorService();
	
	public static final SaveFileDao dao=new SaveFileDaoImp();
	
	void readGsv(File file,DirType type);
	
	void excute();
}

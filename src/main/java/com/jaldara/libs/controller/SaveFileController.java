/*
 * Contract for backing up, restoring and deleting a save file, each reporting through an
 * AsyncListener. It also has cancelBackup to stop a backup and the shared ThreadingProfile
 * executor.
 */
package com.jaldara.libs.controller;

import com.jaldara.lib.savefile.domain.SaveFile;
import com.jaldara.libs.controller.listeners.AsyncListener;
import com.jaldara.libs.thread.ThreadingProfile;

import java.util.concurrent.ExecutorService;

public interface SaveFileController {
	
	final static ExecutorService mExecutorService=ThreadingProfile.getInstance().getmExecutorService();

	public void cancelBackup();
	
	public void backupSaveFile(SaveFile saveFile,AsyncListener listener);

	public void restoreSaveFile(SaveFile saveFile, AsyncListener listener);
	
	public void deleteBackup(SaveFile saveFile,AsyncListener listener);

}

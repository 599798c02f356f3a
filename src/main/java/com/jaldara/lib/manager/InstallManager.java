/*
 * Declares install operations on ManagerBean items: starting, stopping and rerunning waiting
 * installs, querying the wait and running states, registering NewInstallListener callbacks and
 * parsing a bean's GPK into a Mainifest.
 */
package com.jaldara.lib.manager;

import com.jaldara.lib.installer.gpk.domain.Mainifest;
import com.jaldara.lib.installer.newgpk.NewInstallListener;

public interface InstallManager {
	public void notifyData();
	
	public int getRunningCount();
	
	public void registerListener(NewInstallListener listener);
	
	public void unregisterListener(NewInstallListener listener);
	
	public void stop(ManagerBean bean);
	
	void runWaitItems();
	
	public void install(ManagerBean bean);
	
	public boolean isWait(ManagerBean bean);
	
	public boolean isRunning(ManagerBean bean);
	
	public ManagerBean[] getRunningBeans();
	
	public Mainifest parseGPK(ManagerBean bean);
}

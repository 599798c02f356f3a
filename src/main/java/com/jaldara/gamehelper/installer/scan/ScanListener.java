/*
 * Callbacks a scanner sends as a scan starts, progresses, finds an item, fails and completes.
 */
package com.jaldara.gamehelper.installer.scan;

import com.jaldara.gamehelper.installer.domain.Nop;

public interface ScanListener {
	void onScanedOne(Nop sba);

	void onScanError(Object scanBean);

	void onScanStart(Object scanBean);

	void onScaning(Object scanBean);

	void onScanComplte(Object scanBean);
}

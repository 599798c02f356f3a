/*
 * Extends a drive-backed task with its default save path, drive type and file type.
 */
package com.jaldara.lib.drive;

public interface DownloadPath extends Driveable {

	String getDefaultDownloadPath();

	boolean needLoadUrl();

	int getDriveType();

	String getFileType();

}

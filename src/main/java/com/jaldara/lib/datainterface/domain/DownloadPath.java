/*
 * Declares what a download target exposes: default path, item, file type, URL-load flag and drive
 * type.
 */
package com.jaldara.lib.datainterface.domain;

public interface DownloadPath extends Driveable {
    public String getDefaultDownloadPath();

    public Downloadable getItem();

    public String getFileType();

    public boolean needLoadUrl();

    public int getDriveType();
}

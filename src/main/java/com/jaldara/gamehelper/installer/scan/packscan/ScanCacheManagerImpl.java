/*
 * Saves the scan bean with Java serialization to scaned.ser in the app cache directory and reads
 * it back. Both directions log errors instead of throwing them.
 */
package com.jaldara.gamehelper.installer.scan.packscan;

import android.content.Context;

import com.jaldara.gamehelper.installer.bean.InstallPackScanBean;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ScanCacheManagerImpl  implements ScanCacheManager{

	@Override
	public void setScanCache(InstallPackScanBean scanBean) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			// The directory comes from the bean's own context. Without a context, or if anything
			// the bean holds is not Serializable, the exception is only logged and nothing usable
			// is written.
			fos = new FileOutputStream(scanBean.getContext().getCacheDir()+"/scaned.ser");
			oos = new ObjectOutputStream(fos);
			oos.writeObject(scanBean);
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(oos!=null){
				try {
					oos.flush();
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(fos!=null){
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public InstallPackScanBean getScanCache(Context context) {
		try {
			FileInputStream fis = new FileInputStream(context.getCacheDir()+"/scaned.ser");
			ObjectInputStream ois = new ObjectInputStream(fis);
			// Any failure, such as a missing file, a truncated stream or a class mismatch, returns
			// null, and PackScaner then runs a fresh scan.
			InstallPackScanBean scanBean = (InstallPackScanBean) ois.readObject();
			return scanBean;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}

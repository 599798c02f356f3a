/*
 * Extracts zip archives into a target directory, in one of three ways: all entries, one named
 * entry, or every data entry with progress reporting. It can also sum the uncompressed size of the
 * data entries. Every write builds its output path as folderPath + "//" + entry name and passes it
 * through isInsideFolder, so entries that resolve outside the folder are skipped or rejected. The
 * task-aware methods check NewInstallTask.isStoped between entries and between buffer reads.
 * calcuteDataSize and zipToDirectory skip the same three names, application.apk, icon.png and
 * mainifest.dat. Most failures are printed and swallowed, so callers cannot tell success from
 * failure, except where zipToDirectory rethrows.
 */
package com.jaldara.lib.installer.newgpk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipInputStream;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

/**
 * Stateless helper; every method is static and opens and closes its own archive handles.
 */
public class NewZipUtils {

    
    /**
     * 解压缩一个文件
     * 
     * @param zipFile
     *            压缩文件
     * @param folderPath
     *            解压缩的目标目录
     */
    @SuppressWarnings("unchecked")
    public static void zip(String zipFile, String folderPath) {
        // Reads entries sequentially with java.util.zip.ZipInputStream rather than the
        // random-access Ant ZipFile used by the other methods; fos is reopened for each file
        // entry.
        FileInputStream fis = null;
        ZipInputStream zis = null;
        FileOutputStream fos = null;
        try {
            //1-读取zip文件
            fis = new FileInputStream(zipFile);
            zis = new ZipInputStream(fis);
            int count;
            byte data[] = new byte[2048];
            java.util.zip.ZipEntry zipEntry = null;
            while (true) {
            	zipEntry = zis.getNextEntry();
            	if(zipEntry==null) {
            		break;
            	}
                // File normalizes the doubled separator, so "/out" + "//" + "a/b.txt" becomes
                // /out/a/b.txt.
                String outPutPath = folderPath + "//" + zipEntry.getName();
                File file = new File(outPutPath);
                // An entry such as "../x" resolves outside folderPath and is skipped silently;
                // closeEntry advances the stream to the next entry.
                if (!isInsideFolder(folderPath, file)) {
                	zis.closeEntry();
                	continue;
                }
                File parent = new File(file.getParentFile().getPath());
                if (zipEntry.isDirectory()) {
                	if(!file.exists()) {
                		file.mkdirs();
                	}
                	zis.closeEntry();
                	continue;
                }
                if(!parent.exists()) {
                	parent.mkdirs();
                }
                // false truncates any existing file of the same name instead of appending to it.
                fos = new FileOutputStream(file, false);
                while ((count = zis.read(data)) != -1) {
                    fos.write(data, 0, count);
                }
                zis.closeEntry();
                fos.close();
            }
        } catch (Exception e) {
            // Any failure stops extraction at that point and leaves already written files in
            // place.
            e.printStackTrace();
        } finally {
            try {
                if(zis!=null) {
                	zis.close();
                }
                if(fis!=null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 解压zip内的一个文件到目标目录
     * 
     * @param zipFile
     *            压缩文件
     * @param folderPath
     *            解压缩的目标目录
     * @param zipEntryName
     *            zip文件内的条目名
     */
    public static void zipToFile(String zipFile, String folderPath,String zipEntryName) {
    	// The entry is looked up by its exact stored name; if it is absent, zipEntry is null and
    	// the next lines fail, the Throwable handler prints it, and no file is written.
    	ZipFile zFile = null;
        InputStream mzwInputStream = null;
        FileOutputStream fos = null;
    	try{
    		//1-读取zip文件
            zFile = new ZipFile(zipFile);
            ZipEntry zipEntry= zFile.getEntry(zipEntryName);
            mzwInputStream=zFile.getInputStream(zipEntry);
            int count;
            byte data[] = new byte[2048];
        	String outPutPath = folderPath + "//" + zipEntry.getName();
            File file = new File(outPutPath);
            // Unlike zip, an escaping entry raises an IOException here, which the catch below
            // prints.
            if (!isInsideFolder(folderPath, file)) {
            	throw new IOException("Entry is outside the target directory: " + zipEntry.getName());
            }
            File parent = new File(file.getParentFile().getAbsolutePath());
            if(!parent.exists()) {
            	parent.mkdirs();
            }
            fos = new FileOutputStream(file, false);
            while ((count = mzwInputStream.read(data)) != -1) {
            	fos.write(data, 0, count);
            }
    	}catch(Throwable ex){
    		ex.printStackTrace();
    	}finally{
    		// Each close sits in its own try, so a failing close does not skip the remaining ones.
    		if(fos!=null){
        		try {
					fos.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
        	}
        	if(mzwInputStream!=null){
        		try {
					mzwInputStream.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
        	}
        	if(zFile!=null){
        		try {
					zFile.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
        	}
    	}
    }
    
    
    /**
     * Same as the three-argument zipToFile, but it checks task.isStoped before writing each
     * 2048-byte chunk; stopping leaves a truncated file on disk.
     */
    @SuppressWarnings("unchecked")
    public static void zipToFile(String zipFile, String folderPath,String zipEntryName,NewInstallTask task) {
    	ZipFile zFile = null;
        InputStream mzwInputStream = null;
        FileOutputStream fos = null;
    	try{
    		//1-读取zip文件
            zFile = new ZipFile(zipFile);
            ZipEntry zipEntry= zFile.getEntry(zipEntryName);
            mzwInputStream=zFile.getInputStream(zipEntry);
            int count;
            byte data[] = new byte[2048];
        	String outPutPath = folderPath + "//" + zipEntry.getName();
            File file = new File(outPutPath);
            if (!isInsideFolder(folderPath, file)) {
            	throw new IOException("Entry is outside the target directory: " + zipEntry.getName());
            }
            File parent = new File(file.getParentFile().getAbsolutePath());
            if(!parent.exists()) {
            	parent.mkdirs();
            }
            fos = new FileOutputStream(file, false);
            while ((count = mzwInputStream.read(data)) != -1) {
            	// The check follows the read, so the chunk just read is discarded rather than
            	// written.
            	if(task.isStoped()){
    				break;
    			}
            	fos.write(data, 0, count);
            }
    	}catch(Throwable ex){
    		ex.printStackTrace();
    	}finally{
    		if(fos!=null){
        		try {
					fos.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
        	}
        	if(mzwInputStream!=null){
        		try {
					mzwInputStream.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
        	}
        	if(zFile!=null){
        		try {
					zFile.close();
				} catch (Throwable e) {
					e.printStackTrace();
				}
        	}
    	}
    }
    
    /**
     * 计算数据文件大小，不包含zip文件必须的apk,icon,mainifest.dat
     */
    @SuppressWarnings("unchecked")
	public static long calcuteDataSize(String zipPath) {
    	// Sums uncompressed sizes of non-directory entries; with data/a.bin of 100 bytes and
    	// icon.png of 50 bytes the result is 100. If opening or iterating fails, the total so far
    	// (possibly 0) is returned.
    	Enumeration enums = null;
    	long total = 0 ;
        ZipFile zFile = null;
		try {
			zFile = new ZipFile(zipPath);
			 enums= zFile.getEntries();
		        while (enums.hasMoreElements()) {
	            	ZipEntry zipEntry= null;
	            	String fileName=null;
	            	zipEntry= (ZipEntry)enums.nextElement();
	    			if(zipEntry!=null) {
	    				// Backslashes become slashes first, but only exact top-level names are
	    				// excluded, so "res/icon.png" is still counted.
	    				fileName= zipEntry.getName().replace("\\", "/");
	    				if(!fileName.equals("application.apk")
	    						&&!fileName.equals("icon.png")
	    						&&!fileName.equals("mainifest.dat")
	    						&&!zipEntry.isDirectory()) {
	    					// ZipEntry.getSize returns -1 when the size is unknown, which would
	    					// lower the total.
	    					total +=zipEntry.getSize();
	    				}
	    			}
		    		
		    	}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
        return total;
    }
    
    /**
     * Extracts every entry except the three excluded names, reporting progress through
     * task.publish. currentSum accumulates bytes across all entries, while readed restarts for
     * each entry.
     */
    @SuppressWarnings("unchecked")
	public static void zipToDirectory(String zipPath, String folderPath,final NewInstallListener listener,long totalFileSize,NewInstallTask task){
    	
    	Enumeration enums = null;
        long currentSum=0;
        long entryFileSize=0;
    	ZipFile zFile = null;
    	try{
    		// Starting at 0 makes the first chunk publish immediately.
    		long timeStamp = 0;
    		zFile = new ZipFile(zipPath);
	        enums= zFile.getEntries();
	        int count;
            byte data[] = new byte[2048];
            FileOutputStream fos = null;
            InputStream mzwInputStream = null;
            ZipEntry zipEntry=null;
            while (enums.hasMoreElements()) {
            	// A stop request is honoured between entries as well as inside the copy loop
            	// below.
            	if(task.isStoped())
            		break;
            	zipEntry= (ZipEntry)enums.nextElement();
            	if(zipEntry!=null) {
            		String fileName= zipEntry.getName().replace("\\", "/");
        			String outPutPath = folderPath + "//" + fileName;
                    File file = new File(outPutPath);
                    if(fileName.equals("application.apk")
                    		||fileName.equals("icon.png")
                    		||fileName.equals("mainifest.dat")){
                    	continue;
                    }
                    // Escaping entries are skipped silently, as in zip.
                    if (!isInsideFolder(folderPath, file)) {
                    	continue;
                    }
                    File parent = new File(file.getParentFile().getPath());
                    // A directory that already exists is skipped; a new one is created and the
                    // loop moves on.
                    if (zipEntry.isDirectory()) {
                    	if(!file.exists()) {
                    		file.mkdirs();
                    	}else{
                    		continue;
                    	}
                    }else{
                    	if(!parent.exists()) {
                    		parent.mkdirs();
                    	}
                    	if(file.getParentFile()!=null&&!file.getParentFile().exists()){
                    		file.getParentFile().mkdirs();
                    	}
                    	// Passed to publish as the per-entry total; it is -1 if the archive does
                    	// not record the size.
                    	entryFileSize=zipEntry.getSize();
                    	fos = null;
                    	mzwInputStream = null;
                    	try{
                             //1-读取zip文件
                             fos = new FileOutputStream(file, false);
                             mzwInputStream=zFile.getInputStream(zipEntry);
                             long readed=0;
                             while ((count = mzwInputStream.read(data)) != -1) {
                             	if(task.isStoped()){
                     				 break;
                     			}
                             	fos.write(data, 0, count);
                             	readed+=count;
                             	currentSum+=count;
                             	// 每1.5秒最多发布一次进度
                     			if(System.currentTimeMillis()-timeStamp>1500){
                     				task.publish(currentSum, totalFileSize,entryFileSize, readed);
                     				timeStamp = System.currentTimeMillis();
                     			}
                             }
                    	}catch(Exception ex){
                    		ex.printStackTrace();
                    	}finally{
                    		if(mzwInputStream!=null){
                    			try {
                    				mzwInputStream.close();
    							} catch (Exception e) {
    								e.printStackTrace();
    							}
                    		}
                    		
                    		if(fos!=null){
                    			try {
                    				fos.close();
    							} catch (Exception e) {
    								e.printStackTrace();
    							}
                    		}
                    	}
                    }
            	}else{
            		// A null element ends the method without error.
            		return;
            	}
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Failures outside the per-entry handler, such as opening the archive, reach the
            // caller wrapped in a RuntimeException.
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Compares canonical paths, which resolve ".." and symbolic links; getCanonicalPath can throw
     * IOException.
     */
    private static boolean isInsideFolder(String folderPath, File file) throws IOException {
        String base = new File(folderPath + "//").getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            // The trailing separator stops a sibling such as /data/out2/x from matching base
            // /data/out.
            base = base + File.separator;
        }
        // For base /data/out/ and entry "../evil", the file resolves to /data/evil, which does not
        // start with the base, so false.
        return file.getCanonicalPath().startsWith(base);
    }
    
    /**
     * 获取一个zip内部文件的crc值
     */
    public static long getCrcValue(String zipFile, String entryName) {
        // Returns 0 on IOException; a missing entry makes zEntry null, and that
        // NullPointerException is not caught here.
        try {
            ZipFile zf = new ZipFile(zipFile);
            ZipEntry zEntry = zf.getEntry(entryName);
            return zEntry.getCrc();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

}

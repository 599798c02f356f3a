/*
 * Persists a string map to a single file with Java serialization, behind a lazily created
 * singleton. The constructor makes sure the file and its folders exist; load swaps in the
 * deserialized map, put edits memory only, and save rewrites the file with the entire map. Because
 * getAll loads only while the map is empty, entries put before the first getAll or load would
 * cause save to discard what was stored.
 */
package com.jaldara.lib.installer.mount;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class UnbindpathLocalData {
	private Context mContext;
	private File mFile;
	protected Map mMap;
	private static UnbindpathLocalData instance;

	/**
	 * The filename matters only on the first call; every later call returns that same instance.
	 */
	public static UnbindpathLocalData getInstance(Context context, String filename) {
		if (instance == null) {
			instance = new UnbindpathLocalData(context, filename);
		}
		return instance;
	}

	private UnbindpathLocalData() {

	}

	@SuppressWarnings("rawtypes")
	public UnbindpathLocalData(Context context, String filename) {
		mContext = context;
		File file = new File(filename);
		if (!file.exists()) {
			try {
				File parentFile = file.getParentFile();
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}
				file.createNewFile();
				mFile = file;
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			mFile = file;
		}
		mMap = new HashMap();
	}

	@SuppressWarnings("rawtypes")
	public Map load() {
		if (mFile != null) {
			FileInputStream is = null;
			try {
				is = new FileInputStream(mFile);
				ObjectInputStream ois = new ObjectInputStream(is);
				// Reading an empty file fails here; mMap then keeps its previous value.
				mMap = (Map) ois.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return mMap;
	}

	public void put(String key, String string) {
		if (mMap != null) {
			mMap.put(key, string);
		}
	}

	public Map getAll() {
		if (mFile == null) {
			mFile = new File("/mnt/sdcard/jaldara/data/mount/unbindpath");
		}

		// A nonempty map is returned as is, without rereading the file.
		if (mFile.exists() && mMap != null && mMap.size() == 0) {
			mMap = load();
		}
		return mMap;
	}

	public void save() {
		if (mFile != null) {
			FileOutputStream os = null;
			try {
				os = new FileOutputStream(mFile);
				ObjectOutputStream out = new ObjectOutputStream(os);
				out.writeObject(mMap);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}

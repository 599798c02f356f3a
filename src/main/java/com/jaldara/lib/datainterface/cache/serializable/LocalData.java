/*
 * Keeps an in-memory list of arbitrary objects and persists it to a file with Java serialization.
 * DefaultLocalData wraps a LinkedList in a synchronized list. Its Object-typed path methods cast
 * the path to String and delegate to the String overloads. save writes a LinkedList snapshot. load
 * reads a file back only while the list is empty, so it must run before any add or insert for the
 * stored items to appear. asyncSave runs save on the shared thread pool and returns at once.
 */
package com.jaldara.lib.datainterface.cache.serializable;

import com.jaldara.lib.utils.ThreadPoolFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public interface LocalData {

	void clear();

	void sort(Comparator comparator);

	void insert(int position, Object data);

	void add(Object data);

	boolean remove(Object data);

	boolean contain(Object data);

	void save(final Object path);

	List getList();

	void asyncSave(Object path);

	List load(Object path);

	public static class DefaultLocalData implements LocalData {

		/**
		 * Replaced in the constructor by a synchronized wrapper, so every member below goes
		 * through that wrapper.
		 */
		List data = new LinkedList();

		public DefaultLocalData() {
			data = Collections.synchronizedList(data);
		}

		@Override
		public void asyncSave(Object path) {
			asyncSave((String) path);
		}

		@Override
		public List load(Object path) {
			return load((String) path);
		}

		@Override
		public void save(Object path) {
			save((String) path);
		}

		/**
		 * Returns the same live list in every case. A missing file, a non-empty list or a read
		 * failure leaves it unchanged; failures are only printed.
		 */
		@SuppressWarnings("unchecked")
		public List load(String path) {
			File file = new File(path);
			if (file.exists() && file.isFile() && data.size() <= 0) {
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(file);
					ObjectInputStream ois = new ObjectInputStream(fis);
					// The cast matches what save writes; a file holding any other type fails here
					// and is caught.
					data.addAll((LinkedList) ois.readObject());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
				}
			}

			return data;
		}

		/**
		 * Synchronized on the instance so two asyncSave runs cannot write at the same time. The
		 * stream truncates an existing file, and the copy makes the file hold the LinkedList that
		 * load casts to.
		 */
		public synchronized void save(final String path) {
			FileOutputStream fio = null;
			try {
				fio = new FileOutputStream(path);
				ObjectOutputStream ois = new ObjectOutputStream(fio);
				ois.writeObject(new LinkedList(data));
				ois.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fio != null) {
					try {
						fio.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		};

		/**
		 * Exceptions from the pooled save are only printed on the pool thread; the caller is never
		 * told.
		 */
		public void asyncSave(final String path) {
			ThreadPoolFactory.defaultInstance().execute(new Runnable() {
				@Override
				public void run() {
					save(path);
				}
			});
		}

		@Override
		public void sort(Comparator comparator) {
			Collections.sort(data, comparator);
		}

		@Override
		public void add(Object value) {
			data.add(value);
		}

		@Override
		public void clear() {
			data.clear();
		}

		/**
		 * Returns the live list rather than a copy, so caller changes are included in the next
		 * save.
		 */
		@Override
		public List getList() {
			return data;
		}

		@Override
		public void insert(int position, Object data) {
			this.data.add(position, data);
		}

		@Override
		public boolean remove(Object value) {
			return data.remove(value);
		}

		@Override
		public boolean contain(Object value) {
			return data.contains(value);
		}

	}
}

/*
 * Keeps an in-memory list of strings and persists or restores it as one Java-serialized list
 * object in a file. The mutators and save synchronize on this object, and asyncSave hands save to
 * a shared thread pool. load appends whatever the file holds to the current contents instead of
 * replacing them, so clear must be called first to get a fresh read.
 */
package com.jaldara.gamehelper;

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

public class LocalData$DefaultLocalData implements LocalData<String> {
   List data = new LinkedList();

   public LocalData$DefaultLocalData() {
      // the wrapper is discarded; data stays the plain LinkedList that save() writes and load() reads back
      Collections.synchronizedList(this.data);
   }

   @Override
   public List load(String path) {
      File file = new File(path);
      // If the path is missing or is a directory, reading is skipped and the current list is
      // returned unchanged.
      if(file.exists() && file.isFile()) {
         FileInputStream in = null;

         try {
            try {
               in = new FileInputStream(file);
               ObjectInputStream objectIn = new ObjectInputStream(in);
               // Any failure here, including an unreadable file or a failed cast, is printed and
               // leaves the list as it was, because addAll never runs.
               this.data.addAll((LinkedList)objectIn.readObject());
            } catch (Exception e) {
               e.printStackTrace();
            }
         } finally {
            if(in != null) {
               try {
                  in.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }

         }
      }

      // Returns the live list, not a copy.
      return this.data;
   }

   @Override
   public synchronized void save(String path) {
      FileOutputStream out = null;

      try {
         try {
            // Opening the stream truncates any existing file, so a write that fails can leave the
            // file empty or partial.
            out = new FileOutputStream(path);
            (new ObjectOutputStream(out)).writeObject(this.data);
         } catch (Exception e) {
            e.printStackTrace();
         }
      } finally {
         if(out != null) {
            try {
               out.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

      }

   }

   @Override
   public void asyncSave(String path) {
      // Returns immediately. The write happens later on the pool and takes the same lock as the
      // mutators, so it sees the list either before or after each one.
      ThreadPoolFactory.defaultInstance().execute(new LocalData$DefaultLocalData$1(this, path));
   }

   @Override
   public synchronized boolean remove(String o) {
      // Removes the first equal entry and reports whether one was found.
      return this.data.remove(o);
   }

   @Override
   public synchronized void sort(Comparator comparator) {
      Collections.sort(this.data, comparator);
   }

   @Override
   public synchronized void add(String o) {
      this.data.add(o);
   }

   @Override
   public synchronized void clear() {
      this.data.clear();
   }

   @Override
   public List getList() {
      return this.data;
   }

   @Override
   public synchronized void insert(int idx, String o) {
      // idx must be between 0 and the list size inclusive, or LinkedList throws
      // IndexOutOfBoundsException.
      this.data.add(idx, o);
   }
}

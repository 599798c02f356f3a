/*
 * Runnable that calls save with the captured path on the store it was built with, so that
 * asyncSave can run the save on a pool thread.
 */
package com.jaldara.gamehelper;

class LocalData$DefaultLocalData$1 implements Runnable {
   final LocalData$DefaultLocalData localData;
   final String path;

   LocalData$DefaultLocalData$1(LocalData$DefaultLocalData localData, String path) {
      this.localData = localData;
      this.path = path;
   }

   @Override
   public void run() {
      this.localData.save(this.path);
   }
}

/*
 * Receives push callbacks for the application. It logs each incoming message under the PUSH tag.
 * When a device token arrives, it converts the token to a string, stores it, and binds it to this
 * device's id for analytics.
 */
package com.jaldara.gamehelper;

import android.util.Log;

import com.altetix.sdk.analystic.analytics.AnalysticAgent;
import com.altetix.sdk.push.api.IMsgReceiver;
import com.altetix.sdk.push.api.SmartPushOpenUtils;

class App$1 implements IMsgReceiver {
   final App app;

   App$1(App app) {
      this.app = app;
   }

   @Override
   public void onMessage(String message) {
      Log.i("PUSH", "\u900f\u4f20\u6d88\u606f:" + message);
   }

   @Override
   public void onDeviceToken(byte[] token) {
      // A null or empty token leaves deviceToken null, and that null is still saved and bound.
      String deviceToken = null;
      if(token != null && token.length > 0) {
         deviceToken = SmartPushOpenUtils.convertDeviceTokenArrary(token);
      }

      SmartPushOpenUtils.saveDeviceToken(this.app, deviceToken);
      AnalysticAgent.bindPlayerIdToToken(this.app, deviceToken, App.getDeviceId(this.app));
   }
}

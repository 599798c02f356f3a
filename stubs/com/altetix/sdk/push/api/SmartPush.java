// Stand-in for the push SDK's com.altetix.sdk.push.api.SmartPush (the SDK can't be had here).
// Plain: there is no push service; it keeps the registered receiver, and a caller hands it a
// device token or a message as the service would.
package com.altetix.sdk.push.api;

import android.content.Context;

public class SmartPush {

	private static IMsgReceiver receiver;

	public static void registerReceiver(IMsgReceiver msgReceiver) {
		receiver = msgReceiver;
	}

	/**
	 * No service to start here.
	 */
	public static void registerService(Context context) {
	}

	public static void deliverDeviceToken(byte[] token) {
		if (receiver != null) {
			receiver.onDeviceToken(token);
		}
	}

	public static void deliverMessage(String message) {
		if (receiver != null) {
			receiver.onMessage(message);
		}
	}
}

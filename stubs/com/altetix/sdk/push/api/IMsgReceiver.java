// Stand-in for the push SDK's com.altetix.sdk.push.api.IMsgReceiver (the SDK can't be had here):
// what the push service hands the app, a pass-through message or the device token.
package com.altetix.sdk.push.api;

public interface IMsgReceiver {

	public void onMessage(String message);

	public void onDeviceToken(byte[] token);
}

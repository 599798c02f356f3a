package com.altetix.sdk.analystic.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.altetix.sdk.analystic.DeviceBindTask;
import com.altetix.sdk.analystic.HexUtil;
import com.altetix.sdk.analystic.PushTokenStore;
import com.altetix.sdk.analystic.SharedIdStore;

/**
 * The analytics calls the app makes.
 */
public class AnalysticAgent {

	/**
	 * Keeps the push token (hex text) and the player, and binds them on the server when that
	 * binding has not been sent yet. A null or empty token keeps the stored one.
	 */
	public static void bindPlayerIdToToken(Context context, String token, String playerId) {
		PushTokenStore store = PushTokenStore.getInstance(context);
		if (!TextUtils.isEmpty(token)) {
			// The token arrives as hex text and is stored in decoded form.
			store.setToken(HexUtil.fromHex(token));
		}
		store.setPlayerId(playerId);
		// The player id is written to both stores before the pending check below.
		SharedIdStore.getInstance(context).setPlayerId(playerId);
		// A bind task starts only while the store reports the binding as not yet sent.
		if (store.isPendingUpload()) {
			new DeviceBindTask(context, playerId).captureStack();
		}
	}
}

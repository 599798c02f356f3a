/*
 * Test screen that starts a feedback sync and an analytics call on creation, then lets a button
 * open the feedback screen and create a shared exchange data service.
 */
package com.umeng.libs.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.umeng.example.R;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;
import com.umeng.libs.UmengAgentUtil;
import com.umeng.libs.UmengFeedBackUtil;
import com.umeng.newxp.controller.ExchangeDataService;

import java.util.List;

public class MainActivity extends Activity {

	/**
	 * Static, so other classes can reach the service and it outlives this activity; each button
	 * click replaces it with a new instance.
	 */
	public static ExchangeDataService preloadDataService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both callbacks are empty, so replies sent or received during this sync are ignored here.
		UmengFeedBackUtil.updateFeedBack(this, new Conversation.SyncListener() {
			@Override
			public void onSendUserReply(List<Reply> replies) {
				
			}
			
			@Override
			public void onReceiveDevReply(List<DevReply> replies) {
				
			}
		});
		UmengAgentUtil.updateUmeng(this, true);
		setContentView(R.layout.activity_main_umengtest);
		// Must come after setContentView, or findViewById returns null and this call throws.
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UmengFeedBackUtil.startFeedBack(MainActivity.this);
				MainActivity.preloadDataService = new ExchangeDataService("YOUR_SLOT_ID");
			}
		});
	}
}

/*
 * Modal loading dialog that uses the MyDialog style and a layout with one title text. The text
 * comes from a string or a string resource, and an optional callback runs whenever the back key
 * goes down.
 */
package com.jaldara.libs.accounts.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldara.libs.accounts.R;

public class SimpleProgressDialog extends Dialog {

	public SimpleProgressDialog(Context context, String info) {
		
		super(context, R.style.MyDialog);
		this.context=context;
		this.setContentView(R.layout.mzw_simple_progress_dialog);
		titleView=(TextView) findViewById(R.id.mzw_simple_loading_title);
		titleView.setText(info);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
	}

	/**
	 * Resolves the resource id to text through the context, then delegates to the String
	 * constructor.
	 */
	public SimpleProgressDialog(Context context, int resource) {
		this(context, context.getString(resource));
	}

	public SimpleProgressDialog(Context context) {
		this(context, context.getString(R.string.dialog_loading));
	}

	private TextView titleView;
	private Context context;
	
	
	public void setInfo(String info) {
		titleView.setText(info);
	}
	
	public void setInfo(int resource) {
		setInfo(context.getString(resource));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The callback runs before the default Dialog handling, and the event is still passed on,
		// so the callback does not consume the back key.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			if (callBack!=null) {
				callBack.extraOperate();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private SimpleProgressDialog$CallBackforBackKey callBack;
	
	public SimpleProgressDialog$CallBackforBackKey getCallBack() {
		return callBack;
	}

	public void setCallBack(SimpleProgressDialog$CallBackforBackKey callBack) {
		this.callBack = callBack;
	}
}

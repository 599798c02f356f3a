/*
 * Shows a transparent-style dialog with a progress layout and one message line, which defaults to
 * the operating string. The Context and resource-id constructors chain to the String one, which
 * sets the layout and the message; setInfo replaces the text later. A back key press runs an
 * optional callback before the default Dialog handling.
 */
package com.jaldara.gamehelper.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldara.gamehelper.R;

public class SimpleProgressDialog extends Dialog {
	private Context context;
	public int type;
	private TextView date;
	private CallBackforBackKey callBack;

	public SimpleProgressDialog(Context context) {
		this(context, context.getString(R.string.operating));
	}
	public SimpleProgressDialog(Context context,int resId) {
		this(context, context.getString(resId));
	}

	public SimpleProgressDialog(Context context, String date) {
		super(context, R.style.transparentDialog);
		this.context = context;
		setContentView(R.layout.simple_progress_view);
		this.date=(TextView)findViewById(R.id.dialog_info);
		this.date.setText(date);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}
	
	public void setInfo(String date){
		this.date.setText(date);
	}
	
	public void setInfo(int resId){
		setInfo(context.getString(resId));
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The callback runs on every back press, and super still handles the key afterwards.
		if(keyCode==KeyEvent.KEYCODE_BACK&&callBack!=null){
			callBack.extraOperate();
		}
		return super.onKeyDown(keyCode, event);
	}

	public CallBackforBackKey getCallBack() {
		return callBack;
	}

	public void setCallBack(CallBackforBackKey callBack) {
		this.callBack = callBack;
	}

	public interface CallBackforBackKey {
		void extraOperate();
	}
	
}

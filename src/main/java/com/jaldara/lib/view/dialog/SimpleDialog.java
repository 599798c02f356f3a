/*
 * Shows a dialog with a title, a body and a bottom bar of two buttons; the constructor looks up
 * each of these once from one layout. The body is either the built-in text view mInfo or a single
 * caller view placed in mLayoutInfo, and each body setter removes the other kind, so one instance
 * can be refilled many times. Showing or hiding a button recomputes the divider. The back key runs
 * the stored callback before the dialog's default back handling.
 */
package com.jaldara.lib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldara.lib.view.R;

/**
 * 通用对话框：标题、内容（一段文字或一个视图）、底部两个按钮。
 * 同一个对话框可由 createOrUpdate 一再换成别的内容；返回键关闭它前先调用 CallBackforBackKey。
 */
public class SimpleDialog extends Dialog {

	/**
	 * 按返回键关闭对话框时要做的事
	 */
	public interface CallBackforBackKey {
		void extraOperate();
	}

	private TextView mTitle;

	private RelativeLayout mLayoutInfo;

	private TextView mInfo;

	private View mLayoutBottom;

	private Button mButton1;

	private Button mButton2;

	private View mButtonDivider;

	private CallBackforBackKey callBack;

	public SimpleDialog(Context context) {
		super(context);
		// The feature must be requested before setContentView, because the framework rejects it
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mzw_simple_dialog2);
		mTitle = (TextView) findViewById(android.R.id.title);
		mLayoutInfo = (RelativeLayout) findViewById(R.id.relativelayout_dialog_infolayout);
		mInfo = (TextView) findViewById(R.id.relativelayout_dialog_infoview);
		mLayoutBottom = findViewById(R.id.linearlayout_dialog_bottomlayout);
		mButton1 = (Button) findViewById(android.R.id.button1);
		mButton2 = (Button) findViewById(android.R.id.button2);
		mButtonDivider = findViewById(R.id.mzw_dialog_button3_divider);
		mTitle.setText(R.string.mzw_dialog_title);
	}

	/**
	 * 标题与一个内容视图；返回键时调用 callBack（可为 null）
	 */
	public void createOrUpdate(int titleId, View view, CallBackforBackKey callBack) {
		mTitle.setText(titleId);
		// A view that is already the body is left in place, so a second call with the same view
		// only updates the title, visibility and callback.
		if (view.getParent() != mLayoutInfo) {
			// A view can have only one parent, and adding it while it is still attached elsewhere
			// would throw, so it is detached first.
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			clearBody();
			mLayoutInfo.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
		}
		mInfo.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
		this.callBack = callBack;
	}

	/**
	 * 标题与一段文字
	 */
	public void createOrUpdate(int titleId, int infoId) {
		mTitle.setText(titleId);
		setInfo(infoId);
		// Cleared so that a back callback given with an earlier view body does not run for a text
		// body.
		this.callBack = null;
	}

	public void setCallBack(CallBackforBackKey callBack) {
		this.callBack = callBack;
	}

	public void setInfo(int infoId) {
		setInfo(getContext().getString(infoId));
	}

	/**
	 * 内容换成这段文字（取代 createOrUpdate 放入的视图）
	 */
	public void setInfo(String info) {
		clearBody();
		mInfo.setText(info);
		mInfo.setVisibility(View.VISIBLE);
	}

	public void setButton1(int textId, View.OnClickListener listener) {
		mButton1.setText(textId);
		mButton1.setOnClickListener(listener);
	}

	public void setButton2(int textId, View.OnClickListener listener) {
		mButton2.setText(textId);
		mButton2.setOnClickListener(listener);
	}

	public void showButton1() {
		mButton1.setVisibility(View.VISIBLE);
		updateDivider();
	}

	public void showButton2() {
		mButton2.setVisibility(View.VISIBLE);
		updateDivider();
	}

	public void hideButton1() {
		mButton1.setVisibility(View.GONE);
		updateDivider();
	}

	public void hideButton2() {
		mButton2.setVisibility(View.GONE);
		updateDivider();
	}

	public void setBottomViewVisibility(boolean visible) {
		mLayoutBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public View getmLayoutBottom() {
		return mLayoutBottom;
	}

	@Override
	public void onBackPressed() {
		if (callBack != null) {
			callBack.extraOperate();
		}
		super.onBackPressed();
	}

	private void clearBody() {
		// Runs from the last child down so that removing index i does not shift the children still
		// to be checked; mInfo stays because it belongs to the layout.
		for (int i = mLayoutInfo.getChildCount() - 1; i >= 0; i--) {
			if (mLayoutInfo.getChildAt(i) != mInfo) {
				mLayoutInfo.removeViewAt(i);
			}
		}
	}

	private void updateDivider() {
		// INVISIBLE counts as not shown: with button1 VISIBLE and button2 GONE or INVISIBLE, the
		// divider is GONE.
		boolean both = mButton1.getVisibility() == View.VISIBLE && mButton2.getVisibility() == View.VISIBLE;
		mButtonDivider.setVisibility(both ? View.VISIBLE : View.GONE);
	}
}

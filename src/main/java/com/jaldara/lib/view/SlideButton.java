/*
 * A two-state slide switch built as a RelativeLayout holding four child views: full-size closed
 * and open backgrounds plus two half-width views. initLayout creates the children and loads the
 * animations once, and onDraw sizes them from the current width and height. A click runs toggle,
 * which calls open or close. Those swap which children are visible, optionally animate them,
 * record the state in opened and may notify an OnStateChangeListener.
 */
package com.jaldara.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

public class SlideButton extends RelativeLayout implements View.OnClickListener {
	private View closeTextView, openTextView, leftView, rightView;
	private Drawable closeBackground, openBackground, buttonDrawable;
	private OnStateChangeListener listener;
	private boolean opened;
	private Animation closeInAnimation, openInAnimation, fade_in, fade_out;
	private Context context;
	/**
	 * Set at the end of initLayout so that a second call returns early instead of adding another
	 * four children.
	 */
	private boolean inited;

	public SlideButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public SlideButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SlideButton(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Must run before the view is drawn or open, close or toggle are used, because those
	 * dereference the child views created here.
	 */
	public void initLayout(int closeRes, int openRes) {
		if (inited)
			return;
		closeBackground = context.getResources().getDrawable(closeRes);
		openBackground = context.getResources().getDrawable(openRes);
		buttonDrawable = null;
		closeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
		fade_in = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
		fade_out = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
		openInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
		openTextView = new View(context);
		openTextView.setBackgroundDrawable(openBackground);
		closeTextView = new View(context);
		closeTextView.setBackgroundDrawable(closeBackground);
		leftView = new View(context);
		leftView.setBackgroundDrawable(buttonDrawable);
		rightView = new View(context);
		rightView.setBackgroundDrawable(buttonDrawable);
		// Later children draw over earlier ones, so the two half-width views sit on top of the
		// full-size backgrounds.
		addView(closeTextView);
		addView(openTextView);
		addView(leftView);
		addView(rightView);
		this.setBackgroundColor(0x00000000);
		this.setOnClickListener(this);
		// The switch starts with the closed background shown and opened false.
		rightView.setVisibility(View.GONE);
		openTextView.setVisibility(View.GONE);
		leftView.setVisibility(View.VISIBLE);
		closeTextView.setVisibility(View.VISIBLE);
		inited = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The layout is recomputed on every draw. For example, with w = 200, rightView gets width
		// 100 at left margin 99, leftView gets width 100 at margin 1, and closeTextView gets 130
		// px of left padding.
		final int w = getWidth(), h = getHeight();
		LayoutParams leftLayoutParams = new LayoutParams(w / 2, h);
		leftLayoutParams.leftMargin = w / 2 - 1;
		rightView.setLayoutParams(leftLayoutParams);
		LayoutParams rightLayoutParams = new LayoutParams(w / 2, h);
		rightLayoutParams.leftMargin = 1;
		leftView.setLayoutParams(rightLayoutParams);
		LayoutParams openLayoutParams = new LayoutParams(w, h);
		LayoutParams closeLayoutParams = new LayoutParams(w, h);
		closeTextView.setLayoutParams(closeLayoutParams);
		openTextView.setLayoutParams(openLayoutParams);
		openTextView.setPadding(30, 10, 0, 0);
		closeTextView.setPadding(w / 2 + 30, 10, 0, 0);
		super.onDraw(canvas);
	}

	/**
	 * Hides the closed background and shows the open one. Each animation starts only when
	 * ainimation is true, and the listener is told true only if one is set and callListener is
	 * true.
	 */
	public void open(boolean ainimation, boolean callListener) {
		leftView.setVisibility(View.VISIBLE);
		if (ainimation)
			closeTextView.startAnimation(fade_out);
		closeTextView.setVisibility(View.GONE);
		if (ainimation)
			rightView.startAnimation(openInAnimation);
		rightView.setVisibility(View.GONE);
		if (ainimation)
			openTextView.startAnimation(fade_in);
		openTextView.setVisibility(View.VISIBLE);
		opened = true;
		if (listener != null && callListener)
			listener.onChange(opened);
	}

	/**
	 * Mirrors open: it shows the closed background, fades it in when animating, and reports false.
	 */
	public void close(boolean ainimation, boolean callListener) {
		rightView.setVisibility(View.VISIBLE);
		if (ainimation)
			openTextView.startAnimation(fade_out);
		openTextView.setVisibility(View.GONE);
		if (ainimation)
			leftView.startAnimation(closeInAnimation);
		leftView.setVisibility(View.GONE);
		if (ainimation)
			closeTextView.startAnimation(fade_in);
		closeTextView.setVisibility(View.VISIBLE);
		opened = false;
		if (listener != null && callListener)
			listener.onChange(opened);
	}

	public void setOnStateChangeListener(OnStateChangeListener listener) {
		this.listener = listener;
	}

	public OnStateChangeListener getOnStateChangeListener() {
		return listener;
	}

	/**
	 * Always animates and notifies the listener, so a click behaves like open(true, true) or
	 * close(true, true).
	 */
	public void toggle() {
		if (!opened) {
			open(true, true);
		} else {
			close(true, true);
		}
	}

	@Override
	public void onClick(View v) {
		toggle();
	}

	/**
	 * onChange receives the new value of opened: true after open, false after close.
	 */
	public static interface OnStateChangeListener {
		void onChange(boolean state);
	}
}

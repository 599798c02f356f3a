/*
 * Draws a circular progress ring in three layers: a grey full disc, a green wedge whose sweep is
 * the progress share of 360 degrees, and a background disc 5 pixels smaller on top. Only a ring of
 * green and grey shows. setfMax must be given a non-zero maximum before setProgress, because the
 * sweep divides by it.
 */
package com.jaldara.gamehelper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.jaldara.gamehelper.R;

public class ProgressView extends View {
    private Paint mPaint;
    private static final int mBgColorResource = R.color.bg_gray;
    private static final int mGreenColorResource = R.color.green4;
    private static final int mGreyResource = R.color.backup_grey;
    private static final int OUTTER = 5;
    private int mBgColor;
    private int mGreenColor;
    private int mGreyColor;
    private float fArcNum;// 绿色的角度大小
    private float fMax;

    public ProgressView(Context context) {
        super(context);
        initResource(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResource(context);
    }

    private void initResource(Context context) {
        mPaint = new Paint();
        mPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.ITALIC));
        mPaint.setAntiAlias(true);
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mBgColor = context.getResources().getColor(mBgColorResource);
        mGreenColor = context.getResources().getColor(mGreenColorResource);
        mGreyColor = context.getResources().getColor(mGreyResource);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mGreyColor);
        canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, this.getWidth() / 2, mPaint);
        mPaint.setColor(mGreenColor);
        // The sweep starts at 0 degrees, the 3 o'clock position, and runs clockwise. useCenter
        // true makes it a wedge, and the next circle covers its middle.
        canvas.drawArc(new RectF(0, 0, this.getWidth(), this.getHeight()), 0.0f, fArcNum, true, mPaint);
        mPaint.setColor(mBgColor);
        canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, this.getWidth() / 2 - OUTTER, mPaint);
    }

    public void setProgress(float f) {
        // For example, fMax 200 and f 50 give 50 / 200 * 360 = 90 degrees, a quarter ring. An f
        // above fMax gives more than 360 degrees, and the ring is drawn full.
        fArcNum = f / fMax * 360;
        this.postInvalidate();
    }

    /**
     * Same sweep calculation, but without posting a redraw; the new value shows on the next draw.
     */
    public void setProgressNoInvalidate(float f) {
        fArcNum = f / fMax * 360;
    }

    public float getfArcNum() {
        return fArcNum;
    }

    public void setfArcNum(float fArcNum) {
        this.fArcNum = fArcNum;
    }

    public float getfMax() {
        return fMax;
    }

    public void setfMax(float fMax) {
        this.fMax = fMax;
    }

}

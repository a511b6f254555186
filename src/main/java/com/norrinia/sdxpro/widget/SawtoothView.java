/*
 * Draws a health gauge as a row of saw teeth under a band kept free for the number. changeProgress
 * clamps the index and invalidates; onDraw splits the padded width into 20 teeth, colours each
 * tooth whose centre lies at or left of the point proportional to the index, and writes the
 * rounded index above that point, kept within the row.
 */
package com.norrinia.sdxpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Health-index gauge: a row of saw teeth from 0 to 100; the teeth up to the index are coloured
 * and the index is written above them.
 */
public class SawtoothView extends View {

    /**
     * 20 teeth over 0 to 100 puts 5 index points on each tooth.
     */
    private static final int TEETH = 20;
    private static final float MAX = 100f;

    private final Paint mOnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOffPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mProgress;

    public SawtoothView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOnPaint.setColor(Color.parseColor("#38AD5A"));
        mOffPaint.setColor(Color.parseColor("#E6E6E6"));
        mTextPaint.setColor(Color.parseColor("#38AD5A"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Sets the health index (0 to 100; values outside are clamped) and redraws.
     */
    public void changeProgress(float progress) {
        mProgress = Math.max(0f, Math.min(progress, MAX));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The text band is 1.5 times the text size; teeth start below it.
        float textHeight = mTextPaint.getTextSize() * 1.5f;
        float top = getPaddingTop() + textHeight;
        float bottom = getHeight() - getPaddingBottom();
        // Nothing is drawn when padding leaves no width or height for the teeth.
        if (width <= 0 || bottom <= top) {
            return;
        }
        float tooth = width / TEETH;
        // With width 400 and progress 37, tooth is 20 and split is left+148: tooth 6's centre 130
        // is on, tooth 7's centre 150 is off, so 7 teeth are coloured.
        float split = left + width * mProgress / MAX;
        for (int i = 0; i < TEETH; i++) {
            float x = left + i * tooth;
            mPath.reset();
            // Each tooth is a right triangle rising from its bottom-left corner to its top-right,
            // then straight down.
            mPath.moveTo(x, bottom);
            mPath.lineTo(x + tooth, top);
            mPath.lineTo(x + tooth, bottom);
            mPath.close();
            canvas.drawPath(mPath, x + tooth / 2 <= split ? mOnPaint : mOffPaint);
        }
        // Centred text stays between one tooth in from each end, so at 0 it sits over the first
        // tooth's right edge rather than spilling past the left.
        float textX = Math.max(left + tooth, Math.min(split, left + width - tooth));
        // Baseline a third of the band above the teeth, e.g. text size 28 gives band 42 and
        // baseline 14 px above them.
        canvas.drawText(String.valueOf(Math.round(mProgress)), textX, top - textHeight / 3, mTextPaint);
    }
}

/*
 * Draws three concentric rings and, while running, a sweep gradient turned by mAngle. start posts
 * mTurn, which adds 3 degrees every 16 ms and re-posts itself only while isRunning holds, so a
 * full turn takes 120 frames, about 1.9 s. stop clears the flag, removes the pending post and
 * redraws without the sweep. All posts go through the view's own handler.
 */
package com.norrinia.sdxpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar shown while machines are scanned for: rings and a sweep that turns while running.
 */
public class RadarView extends View {

    private static final long FRAME_DELAY = 16;
    private static final int DEGREES_PER_FRAME = 3;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isRunning;
    private int mAngle;

    /**
     * Wraps at 360; since it re-posts only after checking isRunning, clearing the flag ends the
     * chain even if a run is already under way.
     */
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            mAngle = (mAngle + DEGREES_PER_FRAME) % 360;
            invalidate();
            if (isRunning) {
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        mCirclePaint.setColor(Color.parseColor("#6638AD5A"));
    }

    public void start() {
        // Prevents a second post chain, which would double the turning speed.
        if (isRunning) {
            return;
        }
        isRunning = true;
        postDelayed(mTurn, FRAME_DELAY);
    }

    public void stop() {
        isRunning = false;
        removeCallbacks(mTurn);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops posting to a detached view.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on each size change because the gradient's centre depends on the view size; it
        // fades from transparent at angle 0 to green around the circle.
        mSweepPaint.setShader(new SweepGradient(w / 2f, h / 2f,
                new int[]{Color.TRANSPARENT, Color.parseColor("#9938AD5A")}, null));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // In a 200x300 view with a 2 px stroke: cx 100, cy 150, radius 98, rings at about 32.7,
        // 65.3 and 98.
        float radius = Math.min(cx, cy) - mCirclePaint.getStrokeWidth();
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3, mCirclePaint);
        }
        if (isRunning) {
            canvas.save();
            // Rotating the canvas turns the gradient's start line, which makes the sweep move.
            canvas.rotate(mAngle, cx, cy);
            canvas.drawCircle(cx, cy, radius, mSweepPaint);
            canvas.restore();
        }
    }
}

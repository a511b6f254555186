/*
 * Draws a task dial as a 240-degree arc over a dim track, with a coloured arc whose sweep is
 * proportional to mShownValue out of 100. setCreditValue clamps the target into mCreditValue and
 * animates mShownValue toward it over 500 ms, invalidating on each frame so onDraw repaints.
 * stopTasKView cancels that animation and snaps mShownValue to the target. The two values are
 * shared by the animator's listener and onDraw, all on the UI thread.
 */
package com.norrinia.sdxpro.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Task dial: a 240-degree arc filled to the task progress (0 to 100 %). The number is a TextView
 * laid over the dial. A new value is reached by a short animation; stopTasKView ends it at once.
 */
public class DashboardView extends View {

    /**
     * Canvas angles run clockwise from 3 o'clock, so 150 plus 240 ends at 390 (30 degrees),
     * leaving a 120-degree gap centred on the bottom.
     */
    private static final float START_ANGLE = 150;
    private static final float SWEEP_ANGLE = 240;
    private static final int MAX = 100;
    private static final long ANIM_TIME = 500;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mCreditValue;
    private float mShownValue;
    private ValueAnimator mAnimator;

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(10 * density);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mTrackPaint.setColor(Color.parseColor("#33FFFFFF"));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(10 * density);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.parseColor("#38AD5A"));
    }

    public void setCreditValue(int creditValue) {
        // Clamps, e.g. 130 becomes 100 and -5 becomes 0.
        mCreditValue = Math.max(0, Math.min(creditValue, MAX));
        if (mAnimator != null) {
            // Cancelling first keeps the old listener from writing mShownValue alongside the new
            // animation.
            mAnimator.cancel();
        }
        // Starts from the drawn value, so a new target set mid-animation continues from where the
        // arc is instead of jumping.
        mAnimator = ValueAnimator.ofFloat(mShownValue, mCreditValue);
        mAnimator.setDuration(ANIM_TIME);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mShownValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * Ends a running animation and leaves the dial on the last value set.
     */
    public void stopTasKView() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Snaps to the target even when no animation was running.
        mShownValue = mCreditValue;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A cancelled animator stops calling invalidate on a view that is no longer attached.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rect is inset by half the stroke so the stroke stays inside the view: a 20 px stroke
        // in a 300x200 view gives size 200, left 50, rect (60, 10, 240, 190).
        float half = mTrackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE, false, mTrackPaint);
        // At 0 only the track is drawn; at 50 the arc below sweeps 120 degrees.
        if (mShownValue > 0) {
            canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE * mShownValue / MAX, false, mArcPaint);
        }
    }
}

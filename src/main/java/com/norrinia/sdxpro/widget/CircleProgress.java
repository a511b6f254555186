/*
 * Draws a square ring centred in the padded area: a grey track over the full sweep, then a green
 * arc over the share of that sweep given by the shown value divided by the max. setValue animates
 * the shown value from where it is to the new value and redraws on each frame; detaching from the
 * window cancels the animation.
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

import com.norrinia.sdxpro.ItemType;

/**
 * Ring progress: a grey track with an arc for value / max. Defaults come from ItemType.DEFAULT_*.
 * The numbers themselves are TextViews laid over the ring (fragment_home), so none is drawn here.
 */
public class CircleProgress extends View {

    private final Paint mTrackPaint = new Paint();
    private final Paint mArcPaint = new Paint();
    private final RectF mRect = new RectF();
    private float mMaxValue = ItemType.DEFAULT_MAX_VALUE;
    // The value being drawn; setValue moves it to the new value over DEFAULT_ANIM_TIME.
    private float mShownValue = ItemType.DEFAULT_VALUE;
    private ValueAnimator mAnimator;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The width is in dp and becomes pixels here, e.g. a width of 10 at density 3 gives 30.
        float arcWidth = ItemType.DEFAULT_ARC_WIDTH * context.getResources().getDisplayMetrics().density;
        mTrackPaint.setAntiAlias(ItemType.ANTI_ALIAS);
        mArcPaint.setAntiAlias(ItemType.ANTI_ALIAS);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(arcWidth);
        mTrackPaint.setColor(Color.parseColor("#E6E6E6"));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(arcWidth);
        // Round caps on the arc only; they reach past each end of the arc by half the stroke
        // width.
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.parseColor("#38AD5A"));
    }

    /**
     * Redraws at once with no animation; the shown value is kept, so the arc jumps to the new
     * ratio.
     */
    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        // Cancelling leaves mShownValue where the old animation stopped, so the new one starts
        // from there with no jump.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mShownValue, value);
        mAnimator.setDuration(ItemType.DEFAULT_ANIM_TIME);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mShownValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops update callbacks from invalidating a view that is no longer attached.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the rect's edge, so the rect is inset by half the width to keep
        // the ring inside the view.
        float half = mTrackPaint.getStrokeWidth() / 2;
        // E.g. a 300x200 view with no padding gives size 200, left 50 and top 0.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        // Continuing the example with a 20 px stroke: half is 10, so the rect is 60, 10, 240, 190.
        mRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mRect, ItemType.DEFAULT_START_ANGLE, ItemType.DEFAULT_SWEEP_ANGLE, false, mTrackPaint);
        // A max of 0 (no target yet) draws an empty ring; a value past the max draws a full ring.
        float ratio = mMaxValue > 0 ? Math.min(mShownValue / mMaxValue, 1f) : 0f;
        if (ratio > 0) {
            // E.g. a shown value of 75 with a max of 100 and a 360 degree sweep draws 270 degrees.
            canvas.drawArc(mRect, ItemType.DEFAULT_START_ANGLE, ItemType.DEFAULT_SWEEP_ANGLE * ratio, false, mArcPaint);
        }
    }
}

// Stand-in for MPAndroidChart 3.0's com.github.mikephil.charting.charts.LineChart (not served by any
// registry here): only the members the app calls. It draws each data set as a polyline scaled into
// the view (x over the data's x range, y over the left axis minimum/maximum when set, else the
// data's y range) in the set's colour, with circles at the points and the set's fill drawable under
// the line when filling is on, and the x-axis labels (through its value formatter) along the bottom.
// A tap selects the entry nearest the touch and reports it to the OnChartValueSelectedListener.
// Gestures other than taps (drag, scale, zoom), grid, borders, legend and description are not
// drawn or handled: their setters do nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.TreeSet;

public class LineChart extends View {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mLinePath = new Path();
    private final Path mFillPath = new Path();
    /** The plot area, set by {@link #computeFrame()}. */
    private final RectF mContent = new RectF();
    private LineData mData;
    private OnChartValueSelectedListener mListener;
    /** The value range mapped onto the plot area, set by {@link #notifyDataSetChanged()}. */
    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;
    private boolean mTouchEnabled = true;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(1f));
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mLabelPaint.setColor(Color.DKGRAY);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return mData;
    }

    /** Takes the value range again from the data (and the left axis limits); call after the data changed. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mXMin = mData.getXMin();
            mXMax = mData.getXMax();
            mYMin = mAxisLeft.getAxisMinimum(mData.getYMin());
            mYMax = mAxisLeft.getAxisMaximum(mData.getYMax());
            if (mYMax <= mYMin) {
                mYMax = mYMin + 1f;
            }
        }
        invalidate();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    /** When false, taps are left to the plain View handling and select nothing. */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        // Not drawn or handled here.
    }

    public void setScaleEnabled(boolean enabled) {
        // Not drawn or handled here.
    }

    public void setPinchZoom(boolean enabled) {
        // Not drawn or handled here.
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        // Not drawn or handled here.
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        // Not drawn or handled here.
    }

    public void setDrawGridBackground(boolean enabled) {
        // Not drawn or handled here.
    }

    public void setDrawBorders(boolean enabled) {
        // Not drawn or handled here.
    }

    /** Draws the lines at once: the chart does not animate. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /** Sets the plot area inside the padding, circles and x labels; false when there is nothing to draw. */
    private boolean computeFrame() {
        if (mData == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float inset = mLinePaint.getStrokeWidth();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            inset = Math.max(inset, dp(mData.getDataSetByIndex(s).getCircleRadius()));
        }
        float bottom = getHeight() - getPaddingBottom() - inset;
        if (mXAxis.isEnabled()) {
            mLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
            Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
            bottom -= fm.descent - fm.ascent + dp(4f);
        }
        mContent.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, bottom);
        return mContent.width() > 0 && mContent.height() > 0;
    }

    private float toPixelX(float x) {
        if (mXMax == mXMin) {
            return mContent.centerX();
        }
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    private float toPixelY(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!computeFrame()) {
            return;
        }
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            drawDataSet(canvas, mData.getDataSetByIndex(s));
        }
        if (mXAxis.isEnabled()) {
            drawXLabels(canvas);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        mLinePath.reset();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) {
                mLinePath.moveTo(toPixelX(e.getX()), toPixelY(e.getY()));
            } else {
                mLinePath.lineTo(toPixelX(e.getX()), toPixelY(e.getY()));
            }
        }
        Drawable fill = set.getFillDrawable();
        if (set.isDrawFilledEnabled() && fill != null) {
            mFillPath.set(mLinePath);
            mFillPath.lineTo(toPixelX(set.getEntryForIndex(count - 1).getX()), mContent.bottom);
            mFillPath.lineTo(toPixelX(set.getEntryForIndex(0).getX()), mContent.bottom);
            mFillPath.close();
            canvas.save();
            canvas.clipPath(mFillPath);
            fill.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
            fill.draw(canvas);
            canvas.restore();
        }
        mLinePaint.setColor(set.getColor());
        canvas.drawPath(mLinePath, mLinePaint);
        float radius = dp(set.getCircleRadius());
        if (radius > 0) {
            mCirclePaint.setColor(set.getCircleColor());
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawCircle(toPixelX(e.getX()), toPixelY(e.getY()), radius, mCirclePaint);
            }
        }
    }

    /** One label per distinct entry x, centred under its point, on the bottom line of the view. */
    private void drawXLabels(Canvas canvas) {
        TreeSet<Float> xs = new TreeSet<>();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                xs.add(set.getEntryForIndex(i).getX());
            }
        }
        float baseline = getHeight() - getPaddingBottom() - mLabelPaint.getFontMetrics().descent;
        for (float x : xs) {
            String label = mXAxis.getFormattedLabel(x);
            if (label == null) {
                continue;
            }
            float cx = toPixelX(x);
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float half = mLabelPaint.measureText(label) / 2;
                cx = Math.max(getPaddingLeft() + half, Math.min(getWidth() - getPaddingRight() - half, cx));
            }
            canvas.drawText(label, cx, baseline, mLabelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            selectNearest(event.getX(), event.getY());
            performClick();
        }
        return true;
    }

    /** Reports the entry nearest x (then y) to the touch, or nothing selected when there is none. */
    private void selectNearest(float touchX, float touchY) {
        Entry best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        if (computeFrame()) {
            for (int s = 0; s < mData.getDataSetCount(); s++) {
                ILineDataSet set = mData.getDataSetByIndex(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float dx = Math.abs(toPixelX(e.getX()) - touchX);
                    float dy = Math.abs(toPixelY(e.getY()) - touchY);
                    if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                        best = e;
                        bestDx = dx;
                        bestDy = dy;
                    }
                }
            }
        }
        if (mListener == null) {
            return;
        }
        if (best == null) {
            mListener.onNothingSelected();
        } else {
            mListener.onValueSelected(best, new Highlight());
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}

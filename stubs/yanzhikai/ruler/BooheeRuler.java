// Stand-in for BooheeRuler's yanzhikai.ruler.BooheeRuler: a horizontal ruler the user drags; the
// scale under the centre line changes in whole steps and each change goes to the RulerCallback.
// The value shown for a scale is scale x factor. The range, start and factor come from the
// framework attributes android:min, android:max, android:progress and android:stepSize when the
// layout gives them (defaults 0, 1000, min and 0.1).
package yanzhikai.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;

import yanzhikai.ruler.Utils.RulerStringUtil;

/**
 * Draws its own ticks and cursor and lays out no child views, and the scale moves only while the
 * finger moves, with no glide after release. The library's BooheeRuler instead places an inner
 * ruler view inside itself and keeps scrolling after a fling.
 */
public class BooheeRuler extends ViewGroup {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mSpacing;
    private int mMinScale = 0;
    private int mMaxScale = 1000;
    private int mCurrentScale;
    private float mFactor = 0.1f;
    private RulerCallback mCallback;
    private float mDownX;
    private int mDownScale;

    public BooheeRuler(Context context) {
        this(context, null);
    }

    public BooheeRuler(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        if (attrs != null) {
            mMinScale = attrs.getAttributeIntValue(ANDROID_NS, "min", mMinScale);
            mMaxScale = Math.max(mMinScale, attrs.getAttributeIntValue(ANDROID_NS, "max", mMaxScale));
            mCurrentScale = attrs.getAttributeIntValue(ANDROID_NS, "progress", mMinScale);
            mFactor = attrs.getAttributeFloatValue(ANDROID_NS, "stepSize", mFactor);
        }
        mCurrentScale = Math.max(mMinScale, Math.min(mMaxScale, mCurrentScale));
        mSpacing = dp(8);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(dp(1));
        mCursorPaint.setColor(0xFF2FDFBD);
        mCursorPaint.setStrokeWidth(dp(3));
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setCallback(RulerCallback callback) {
        mCallback = callback;
    }

    public float getFactor() {
        return mFactor;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownScale = mCurrentScale;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Dragging left brings higher scales under the centre line.
                int scale = mDownScale + Math.round((mDownX - event.getX()) / mSpacing);
                scale = Math.max(mMinScale, Math.min(mMaxScale, scale));
                if (scale != mCurrentScale) {
                    mCurrentScale = scale;
                    invalidate();
                    if (mCallback != null) {
                        mCallback.onScaleChanging(scale);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float height = getHeight();
        int half = (int) (centerX / mSpacing) + 1;
        for (int s = Math.max(mMinScale, mCurrentScale - half); s <= Math.min(mMaxScale, mCurrentScale + half); s++) {
            float x = centerX + (s - mCurrentScale) * mSpacing;
            boolean major = s % 10 == 0;
            canvas.drawLine(x, 0, x, height * (major ? 0.4f : 0.2f), mLinePaint);
            if (major) {
                canvas.drawText(RulerStringUtil.resultValueOf(s, mFactor), x, height * 0.4f + mTextPaint.getTextSize() * 1.2f, mTextPaint);
            }
        }
        canvas.drawLine(centerX, 0, centerX, height * 0.5f, mCursorPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

/*
 * Draws a line chart with one value per label. setScore stores the label and value arrays, and
 * initData turns the values into pixel points in scorePoints; initData also runs from
 * onSizeChanged. onDraw then paints the dashed grid, the axis labels, both axes, the polyline with
 * a gradient fill under it, and the point markers. The selected point gets a filled dot and a
 * value bubble. A finger lift near a point, or near a label in the bottom band, changes the
 * 1-based selectKeyIndex, reports the 0-based index to the listener and redraws; the draw steps
 * share paints, paths and textSize, so their order in onDraw matters.
 */
package com.norrinia.sdxpro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norrinia.sdxpro.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {

    /**
     * 折线宽度
     */
    private float brokenLineWith = 0.5f;
    /**
     * 折线颜色
     */
    private int brokenLineColor = 0xff02bbb7;
    /**
     * 直线颜色
     */
    private int straightLineColor = Color.parseColor("#e5e5e5");

    /**
     * 折线画笔
     */
    private Paint brokenPaint, straightXPaint, straightYPaint, dottedPaint;

    /**
     * Fill colour of the selected dot and of its value bubble. The polyline uses a hard-coded
     * colour with the same value.
     */
    private int mLineColor = Color.parseColor("#06c1ae");
    /**
     * Fills the area under the polyline. drawBrokenLine gives it a new vertical LinearGradient on
     * each draw.
     */
    private Paint mBgPaint;

    /**
     * 文字画笔
     */
    private Paint textPaint;

    /**
     * 路径
     */
    private Path brokenPath, bgPath;

    /**
     * view宽高
     */
    private float viewWith, viewHeight;

    /**
     * 文字颜色(默认颜色)
     */
    private int textNormalColor = 0xff7e7e7e;

    /**
     * 分数上限和下限
     */
    private int maxScore = 1200, minScore = 0;

    /**
     * x轴刻度数量
     */
    private int monthCount = 7;

    /**
     * Set to 20dp in initData. It is the left and right inset of the plot and the height of the
     * label band below the x axis.
     */
    private int mMargin;

    /**
     * 选中的记录下标
     */
    private int selectKeyIndex = 1;


    /**
     * 选中的记录值
     */
    private String selectValue = "";
    /**
     * 第n个坐标点对应的月份
     */
    private String[] monthText = new String[]{"01","02","03","04","05","06","07"};
    /**
     * 第n个坐标点对应的分数
     */
    private float[] score = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,0.0f};
    /**
     * 折线转折点集合
     */
    private List<Point> scorePoints = new ArrayList<>();

    /**
     * 字体大小
     */
    private int textSize = dipToPx(10);

    /**
     * 是否仍需根据 selectValue 确定选中项
     */
    private boolean isSelectPending = true;
    /**
     * Formats the bubble value with two decimals. onSizeChanged switches it to HALF_UP rounding,
     * so 2.125 prints as 2.13.
     */
    private DecimalFormat mFormats = new DecimalFormat("##0.00");
    /**
     * A quarter of the height above the x axis. The grid lines and y labels sit at whole multiples
     * of it.
     */
    private float mIntervalY;
    /**
     * Pixel y of the highest value's point, where the fill gradient reaches the line colour.
     */
    private float mMainY;
    /**
     * Largest value of the last array passed to setScore, taken before initData clamps it.
     */
    private float mHighestScore;
    /**
     * Used for the ContextCompat colour lookups in drawText and drawPoint.
     */
    private Context mContext;

    public LineChart(Context context) {
        super(context);
        initConfig(context, null);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initConfig(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConfig(context, attrs);
        init();
    }

    /**
     * Nothing is redrawn here. The value is compared with the monthText entries the next time
     * initData runs, from setScore or from a size change.
     */
    public void setSelectValue(String selectValue) {
        this.selectValue = selectValue;
    }

    private void initConfig(Context context, AttributeSet attrs) {
        // When maxScore is not given it becomes 1600, so the 1200 field initializer never survives
        // construction.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineChart);
        this.mContext = context;
        maxScore = typedArray.getInt(R.styleable.LineChart_lc_maxScore, 1600);
        minScore = typedArray.getInt(R.styleable.LineChart_lc_minScore, 0);
        brokenLineColor = typedArray.getColor(R.styleable.LineChart_lc_lineColor, brokenLineColor);
        typedArray.recycle();
    }

    /**
     * Most stroke widths and text sizes set here are replaced by the draw methods, which set their
     * own before each use.
     */
    private void init() {
        brokenPath = new Path();
        bgPath = new Path();
        brokenPaint = new Paint();
        brokenPaint.setAntiAlias(true);
        brokenPaint.setStyle(Paint.Style.STROKE);
        brokenPaint.setStrokeWidth(dipToPx(brokenLineWith));
        brokenPaint.setStrokeCap(Paint.Cap.ROUND);

        straightXPaint = new Paint();
        straightXPaint.setAntiAlias(true);
        straightXPaint.setStyle(Paint.Style.STROKE);
        straightXPaint.setStrokeWidth(brokenLineWith);
        straightXPaint.setColor(straightLineColor);
        straightXPaint.setStrokeCap(Paint.Cap.ROUND);

        straightYPaint = new Paint();
        straightYPaint.setAntiAlias(true);
        straightYPaint.setStyle(Paint.Style.STROKE);
        straightYPaint.setStrokeWidth(brokenLineWith);
        straightYPaint.setColor(straightLineColor);
        straightYPaint.setStrokeCap(Paint.Cap.ROUND);

        dottedPaint = new Paint();
        dottedPaint.setAntiAlias(true);
        dottedPaint.setStyle(Paint.Style.STROKE);
        dottedPaint.setStrokeWidth(brokenLineWith);
        dottedPaint.setColor(Color.parseColor("#f5f5f5"));
        dottedPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textNormalColor);
        textPaint.setTextSize(dipToPx(5));

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setColor(Color.parseColor("#5006c1ae"));
        mBgPaint.setStrokeWidth(brokenLineWith);
        mBgPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * x spreads the indices over the width minus 20dp on each side, always dividing by monthCount
     * - 1, so index 6 lands on the right inset. y puts maxScore at the top (0) and minScore 20dp
     * above the bottom. Example for a 720 by 400 view at density 2: index 3 gets x = 3/6 * 640 +
     * 40 = 360, and a value of 400 in the range 0 to 1600 gets y = 360 * 0.75 = 270.
     */
    private void initData() {
        scorePoints.clear();
        float maxScoreYCoordinate = 0;
        float minScoreYCoordinate = viewHeight - dipToPx(20);
        /**
         * 底部留出dipToPx(20)的空间给x轴文字
         */
        mMargin = dipToPx(20);

        // The height from the top down to the x axis, split into four bands. With 400px and a 40px
        // margin, each band is 90px.
        mIntervalY = (viewHeight - mMargin) / 4f;
        float newWith = viewWith - dipToPx(20) * 2;
        for (int i = 0; i < score.length; i++) {
            Point point = new Point();
            //第i个点的横坐标位置
            int coordinateX = (int) (((float) i / (monthCount - 1)) * newWith + dipToPx(20));
            point.x = coordinateX;
            // Clamping writes into the same array that setScore received and that getScore
            // returns.
            if (score[i] > maxScore) {
                //超过最大上限赋值成上限分
                score[i] = maxScore;
            } else if (score[i] < minScore) {
                //低于下限赋值成下限分
                score[i] = minScore;
            }

            // selectKeyIndex is 1-based. The match from selectValue happens only once. After that,
            // isSelectPending stays false, so later setSelectValue calls change nothing. monthText
            // needs at least score.length non-null entries.
            if (isSelectPending && monthText[i].equals(selectValue)) {
                selectKeyIndex = i + 1;
                isSelectPending = false;
            }

            //描点的纵坐标，按分数在上下限之间的比例计算
            float scale = (maxScore - score[i]) / (maxScore - minScore);
            point.y = (int) ((minScoreYCoordinate - maxScoreYCoordinate) * scale + maxScoreYCoordinate);
            scorePoints.add(point);

            // mHighestScore is taken before clamping. If the maximum is above maxScore it never
            // equals a clamped value, and mMainY keeps its previous value (0 at first).
            if (score[i] == mHighestScore) {
                mMainY = scorePoints.get(i).y;
            }
        }
        invalidate();
    }

    /**
     * Every coordinate in scorePoints is in pixels of the old size, so the points are rebuilt for
     * the new one.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWith = w;
        viewHeight = h;
        initData();
        mFormats.setRoundingMode(RoundingMode.HALF_UP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dashed lines at the top edge and at one, two and three intervals above the x axis. With
        // 90px intervals they fall at y 0, 270, 180 and 90, the heights of the values maxScore
        // minus k quarters of the range.
        drawDottedLine(canvas, mMargin, 0, viewWith - mMargin, 0);
        drawDottedLine(canvas, mMargin, viewHeight - mMargin - mIntervalY, viewWith - mMargin, viewHeight - mMargin - mIntervalY);
        drawDottedLine(canvas, mMargin, viewHeight - mMargin - mIntervalY * 2, viewWith - mMargin, viewHeight - mMargin - mIntervalY * 2);
        drawDottedLine(canvas, mMargin, viewHeight - mMargin - mIntervalY * 3, viewWith - mMargin, viewHeight - mMargin - mIntervalY * 3);
        // Must run before drawPoint. It sets textSize, which drawPoint uses to lift the bubble
        // text, and it resets the textPaint size and colour that drawPoint changed in the previous
        // frame.
        drawText(canvas);
        drawXMonthLine(canvas);
        drawYLine(canvas);
        // The line and the fill are drawn before the markers, so the markers cover the line.
        drawBrokenLine(canvas);
        drawPoint(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps a scrolling parent from taking the gesture while the finger is down. The block is
        // released again on UP or CANCEL.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                onActionUpEvent(event);
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

        }
        // Returning true for every action, including ACTION_DOWN, is what lets this view receive
        // the later ACTION_UP.
        return true;
    }

    /**
     * 处理手指松开事件
     *
     * @param event
     */
    private void onActionUpEvent(MotionEvent event) {
        // Redraws only when validateTouch reports a changed selection.
        boolean isValidTouch = validateTouch(event.getX(), event.getY());
        if (isValidTouch) {
            invalidate();
        }
    }


    /**
     * 触摸验证
     */
    private boolean validateTouch(float touchX, float touchY) {
        // Points are tested first, each with a square reaching 16dp on either side (32px at
        // density 2), and the first match wins. Touching the item that is already selected returns
        // false, so the listener is not called and nothing is redrawn.
        for (int i = 0; i < scorePoints.size(); i++) {
            if ((touchX > scorePoints.get(i).x - dipToPx(8) * 2
                    && touchX < scorePoints.get(i).x + dipToPx(8) * 2) && (touchY > scorePoints.get(i).y - dipToPx(8) * 2
                    && touchY < scorePoints.get(i).y + dipToPx(8) * 2)) {
                if (selectKeyIndex == i + 1)
                    return false;

                if (mOnClickSelectListener != null) {
                    // The listener gets the 0-based index before selectKeyIndex changes.
                    mOnClickSelectListener.selectIndex(i);
                }

                selectKeyIndex = i + 1;
                return true;
            }
        }

        // Second chance: a touch below 70% of the height minus 3dp selects the label whose centre
        // is within 8dp horizontally. The centres use the same formula as drawText.
        float monthTouchY = viewHeight * 0.7f - dipToPx(3);
        float newWith = viewWith - mMargin * 2;
        float[] validTouchX = new float[monthText.length];

        for (int i = 0; i < monthText.length; i++) {
            validTouchX[i] = (i / (float) (monthCount - 1)) * newWith + mMargin;
        }

        if (touchY > (monthTouchY)) {
            for (int i = 0; i < validTouchX.length; i++) {
                if (touchX < validTouchX[i] + dipToPx(8) && touchX > validTouchX[i] - dipToPx(8)) {
                    if (selectKeyIndex == i + 1)
                        return false;

                    if (mOnClickSelectListener != null) {
                        mOnClickSelectListener.selectIndex(i);
                    }
                    selectKeyIndex = i + 1;
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 描点和写数值
     *
     * @param canvas
     */
    protected void drawPoint(Canvas canvas) {
        if (scorePoints != null) {
            // This width matters only for the stroked rings around unselected points. The filled
            // circles ignore it.
            brokenPaint.setStrokeWidth(dipToPx(1.5f));
            for (int i = 0; i < scorePoints.size(); i++) {
                brokenPaint.setColor(0xffffffff);
                brokenPaint.setStyle(Paint.Style.FILL);

                //选中状态的点（就是手指按下那个）
                if (i == selectKeyIndex - 1) {
                    //外圈圆环
                    brokenPaint.setColor(0xffd0f3f2);
                    // The 5dp light disc under a 4dp dot leaves a 1dp ring around the selected
                    // point.
                    canvas.drawCircle(scorePoints.get(i).x, scorePoints.get(i).y, dipToPx(5), brokenPaint);

                    //中心画圈
                    brokenPaint.setColor(mLineColor);
                    canvas.drawCircle(scorePoints.get(i).x, scorePoints.get(i).y, dipToPx(4), brokenPaint);

                    // The size and colour set here stay on textPaint until the next drawText
                    // resets them.
                    textPaint.setTextSize(dipToPx(10));
                    textPaint.setColor(ContextCompat.getColor(mContext, R.color.text_color_white));


                    // The first point's bubble opens to the right, so it stays inside the left
                    // edge; other bubbles open to the left. The text baseline is 5dp plus textSize
                    // above the point.
                    if (i == 0) {
                        drawFloatTextBackgroundLeft(canvas, scorePoints.get(i).x, scorePoints.get(i).y - dipToPx(5));
                        canvas.drawText(mFormats.format(score[i]) + "千卡", scorePoints.get(i).x + dipToPx(16), scorePoints.get(i).y - dipToPx(5) - textSize, textPaint);
                    } else {
                        drawFloatTextBackground(canvas, scorePoints.get(i).x, scorePoints.get(i).y - dipToPx(5));
                        canvas.drawText(mFormats.format(score[i]) + "千卡", scorePoints.get(i).x - dipToPx(15), scorePoints.get(i).y - dipToPx(5) - textSize, textPaint);
                    }

                } else {
                    //选中不是这个点，就画白色圆
                    brokenPaint.setColor(0xffffffff);
                    //白色底部
                    canvas.drawCircle(scorePoints.get(i).x, scorePoints.get(i).y, dipToPx(3.5f), brokenPaint);
                    //外圈折线颜色的圈
                    brokenPaint.setStyle(Paint.Style.STROKE);
                    // Stroke style plus the 1.5dp width set above turns this circle into a ring
                    // around the white disc.
                    brokenPaint.setColor(brokenLineColor);
                    canvas.drawCircle(scorePoints.get(i).x, scorePoints.get(i).y, dipToPx(4), brokenPaint);
                }
            }
        }
    }

    /**
     * The x axis runs along the baseline, with a 4dp tick pointing down at each of the monthCount
     * positions.
     */
    private void drawXMonthLine(Canvas canvas) {
        straightXPaint.setStrokeWidth(dipToPx(0.5f));
        canvas.drawLine(mMargin, viewHeight - mMargin, viewWith - mMargin, viewHeight - mMargin, straightXPaint);

        float newWith = viewWith - mMargin * 2;
        for (int i = 0; i < monthCount; i++) {
            float coordinateX = (i / (float) (monthCount - 1)) * newWith + mMargin;
            canvas.drawLine(coordinateX, viewHeight - mMargin, coordinateX, viewHeight - mMargin + dipToPx(4), straightXPaint);
        }
    }

    /**
     * The y axis runs along the left inset, from the top down to the x axis.
     */
    private void drawYLine(Canvas canvas) {
        straightYPaint.setStrokeWidth(dipToPx(0.5f));
        canvas.drawLine(mMargin, 0, mMargin, viewHeight - mMargin, straightYPaint);
    }

    private void drawBrokenLine(Canvas canvas) {
        brokenPath.reset();
        bgPath.reset();


        brokenPaint.setColor(Color.parseColor("#06c1ae"));
        brokenPaint.setStrokeWidth(dipToPx(1.5f));

        brokenPaint.setStyle(Paint.Style.STROKE);
        brokenPaint.setStrokeWidth(dipToPx(1.5f));

        // initData builds one point per value, so this check also keeps scorePoints.get(0) within
        // range.
        if (score.length != 0) {
            int x = scorePoints.get(0).x;
            int y = scorePoints.get(0).y;
            // The loop adds the first point again, which leaves the drawn line unchanged.
            brokenPath.moveTo(x, y);
            bgPath.moveTo(x, y);
            int size = scorePoints.size();
            for (int i = 0; i < size; i++) {
                brokenPath.lineTo(scorePoints.get(i).x, scorePoints.get(i).y);
                bgPath.lineTo(scorePoints.get(i).x, scorePoints.get(i).y);
            }
            canvas.drawPath(brokenPath, brokenPaint);

            /**
             * 渐变背景
             * 首先明确路径的闭合
             * 创建一个LinearGradient对象
             * 参数1,2是渐变起点的x,y坐标
             * 参数3,4是渐变终点的x,y坐标
             * 参数5是起点颜色，参数6是终点颜色
             * 参数7是tile mode,CLAMP 重复最后一个颜色至最后
             **/
            LinearGradient lg = new LinearGradient(mMargin, viewHeight - mMargin,  mMargin,mMainY,
                    Color.parseColor("#bFffffff"), Color.parseColor("#06c1ae"),
                    Shader.TileMode.CLAMP);
            // The gradient runs vertically from the white start colour at the x axis to the line
            // colour at mMainY. CLAMP keeps the line colour above mMainY.
            mBgPaint.setShader(lg);
            // Closes the area: down from the last point to the axis, back along the axis, then up
            // to the first point.
            bgPath.lineTo(scorePoints.get(size - 1).x, viewHeight - mMargin);
            bgPath.lineTo(scorePoints.get(0).x, viewHeight - mMargin);
            bgPath.lineTo(scorePoints.get(0).x, scorePoints.get(0).y);
            canvas.drawPath(bgPath, mBgPaint);
        }
    }

    private void drawText(Canvas canvas) {
        //y轴刻度文字
        textPaint.setTextSize(dipToPx(9));
        textPaint.setColor(textNormalColor);

        // Labels split the range from minScore to maxScore, using integer division. For example,
        // 0 to 1600 gives 400, so the labels read 1200, 800 and 400.
        int yData = (maxScore - minScore) / 4;
        int textMargin = dipToPx(4);

        // Centred at x = 35dp. The baseline is 4dp minus 2px below its grid line, so at density 2
        // the top label's baseline is at 96 for a line at 90.
        canvas.drawText(String.valueOf(maxScore - yData), dipToPx(35), viewHeight - mMargin - 2 - mIntervalY * 3 + textMargin, textPaint);
        canvas.drawText(String.valueOf(maxScore - yData * 2), dipToPx(35), viewHeight - mMargin - 2 - mIntervalY * 2 + textMargin, textPaint);
        canvas.drawText(String.valueOf(maxScore - yData * 3), dipToPx(35), viewHeight - mMargin - 2 - mIntervalY + textMargin, textPaint);
        textPaint.setColor(0xff7c7c7c);

        float newWith = viewWith - mMargin * 2;

        textPaint.setTextSize(dipToPx(11));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(ContextCompat.getColor(mContext, R.color.text_color_999999));
        // Stores the 11dp size in pixels. drawPoint later reads it to place the bubble text.
        textSize = (int) textPaint.getTextSize();
        for (int i = 0; i < monthText.length; i++) {
            // Same x formula as the points in initData, so each label sits under its point.
            float coordinateX = (i / (float) (monthCount - 1)) * newWith + mMargin;// textView中心的X轴坐标
            // The selected label is drawn as outlined text in the line colour.
            if (i == selectKeyIndex - 1) {
                textPaint.setStyle(Paint.Style.STROKE);
                textPaint.setColor(brokenLineColor);
                RectF r2 = new RectF();
                r2.left = coordinateX - textSize - dipToPx(4);
                r2.top = viewHeight * 0.7f + dipToPx(4) + textSize / 2;
                r2.right = textSize + coordinateX +dipToPx(4) ;
                r2.bottom = viewHeight * 0.7f + dipToPx(4) + textSize + dipToPx(8);
            }

            // Baselines sit 5dp above the bottom edge, inside the margin band.
            canvas.drawText(monthText[i], coordinateX, viewHeight - dipToPx(5), textPaint);
            // Only the selected label keeps brokenLineColor and the outline; the next label and the
            // value bubble start from the normal colour and a fill.
            textPaint.setColor(textNormalColor);
            textPaint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * 绘制选中点弹出的浮框
     */
    private void drawFloatTextBackgroundLeft(Canvas canvas, int centerX, int centerY) {
        // Reuses brokenPath, which drawBrokenLine has already drawn this frame. It builds a
        // pointer triangle with its tip at (centerX, centerY) and corners at -2dp and +4.5dp, 5dp
        // higher. On top sits a 19dp-high rounded box from x-14dp to x+45dp. The corner radius 13
        // is in raw pixels.
        brokenPath.reset();
        brokenPaint.setColor(mLineColor);
        brokenPaint.setStyle(Paint.Style.FILL);
        Point point = new Point(centerX, centerY);
        brokenPath.moveTo(point.x, point.y);
        brokenPath.lineTo(point.x, point.y);
        point.x -= dipToPx(2);
        point.y -= dipToPx(5);
        brokenPath.lineTo(point.x, point.y);
        point.x += dipToPx(6.5F);
        brokenPath.lineTo(point.x, point.y);

        RectF rectF = new RectF(point.x - dipToPx(18.5F), point.y - dipToPx(19), point.x + dipToPx(40.5F), point.y);
        brokenPath.addRoundRect(rectF, 13, 13, Path.Direction.CW);
        canvas.drawPath(brokenPath, brokenPaint);
    }

    /**
     * 绘制选中点弹出的浮框
     */
    private void drawFloatTextBackground(Canvas canvas, int centerX, int centerY) {
        // Mirror of the left-opening bubble. The triangle corners are at +2dp and -4.5dp, and the
        // box spans x-45dp to x+14dp, so its centre is near the text's x-15dp.
        brokenPath.reset();
        brokenPaint.setColor(mLineColor);
        brokenPaint.setStyle(Paint.Style.FILL);
        Point point = new Point(centerX, centerY);
        brokenPath.moveTo(point.x, point.y);
        brokenPath.lineTo(point.x, point.y);
        point.x += dipToPx(2);
        point.y -= dipToPx(5);
        brokenPath.lineTo(point.x, point.y);
        point.x -= dipToPx(6.5F);
        brokenPath.lineTo(point.x, point.y);

        RectF rectF = new RectF(point.x - dipToPx(40.5F), point.y - dipToPx(19), point.x + dipToPx(18.5F), point.y);
        brokenPath.addRoundRect(rectF, 13, 13, Path.Direction.CW);
        canvas.drawPath(brokenPath, brokenPaint);
    }

    /**
     * @param canvas 画布
     * @param startX x轴起始点
     * @param startY y轴起始点
     * @param stopX  x轴结束点
     * @param stopY  y轴结束点
     */
    private void drawDottedLine(Canvas canvas, float startX, float startY, float stopX, float stopY) {
        // The dash pattern is 20px on and 10px off in raw pixels, not dp.
        dottedPaint.setPathEffect(new DashPathEffect(new float[]{20, 10}, 0));
        dottedPaint.setStrokeWidth(dipToPx(1));
        Path path = new Path();
        path.reset();
        path.moveTo(startX, startY);
        path.lineTo(stopX, stopY);
        canvas.drawPath(path, dottedPaint);
    }


    /**
     * Returns the stored array itself, including any clamping initData applied.
     */
    public float[] getScore() {
        return score;
    }

    /**
     * 设置score，y轴key，monthText,x轴key
     *
     * @param monthText
     * @param score
     */
    public void setScore(String[] monthText, float[] score) {
        // Both arrays are kept as given, not copied. If this is called before layout, the points
        // use a zero size until onSizeChanged rebuilds them.
        this.monthText = monthText;
        this.score = score;
        mHighestScore = getMax(score);

        initData();
    }

    /**
     * Ties keep the first index. An empty array gives 0.
     */
    private float getMax(float[] array)
    {
       int maxIndex=0;
        for(int i=0;i<array.length;i++)
        {
            if(array[i]>array[maxIndex])maxIndex=i;
        }
        return array.length == 0 ? 0 : array[maxIndex];
    }

    /**
     * 设置最大分数
     *
     * @param maxScore
     */
    public void setMaxScore(int maxScore) {
        // Nothing is recomputed here. The point positions follow the new bound at the next
        // setScore or size change, and the y labels at the next draw.
        this.maxScore = maxScore;
    }

    public void setMinScore(int minScore) {
        // Like setMaxScore, this takes effect only at the next initData for the points and the
        // next draw for the labels.
        this.minScore = minScore;
    }

    private int dipToPx(float dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero. At density 2.75, 10dp gives 27.5 + 0.5, which truncates to
        // 28px.
        return (int) (dip * density + (dip >= 0 ? 0.5f : -0.5f));
    }

    /**
     * Null until set. Each call site checks for null before notifying.
     */
    private OnClickSelectListener mOnClickSelectListener;

    public void setOnClickSelectListener(OnClickSelectListener onClickSelectListener) {
        mOnClickSelectListener = onClickSelectListener;
    }

    public interface OnClickSelectListener {
        void selectIndex(int index);
    }
}

/*
 * Draws a success mark: a circular arc, then a check mark, with the stage picked from a progress
 * value each time onDraw runs. onLayout makes the view square from its measured width, works out
 * the radius, and then calls initPaints. initPaints builds both paints and the three check points
 * from the radius and stroke width. Because of this, a new stroke width or line color only shows
 * after the next layout pass.
 */
package com.quararo.common.presentation.widget.toast;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 成功动画：先画圆弧，再画对号
 */

public class SucceedView extends View {

    private int lineColor = Color.parseColor("#00A560");
    private Context context;
    private int radius;//半径
    private int height, width;
    private int strokeWidth;
    private int duration = 1500;

    private float checkStartX;
    private float checkStartY;
    private float checkMidX;
    private float checkMidY;
    private float checkEndX;
    private float checkEndY;

    // interpolator
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();

    // paint for the circle and check
    private Paint p, cp;

    /**
     * 0~0.5 = 圆；
     * 0.5~0.7 = 对号的左边；
     * 0.7~1 = 对号的右边；
     */
    private float progress;

    public SucceedView(Context context) {
        this(context, null);
    }

    public SucceedView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SucceedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 显示时 progress 在 duration 毫秒内从 0 走到 1
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCheck(canvas);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = height = getMeasuredWidth();
        // Uses strokeWidth as it is before initPaints runs. If setLineWidth was never called, it
        // is still 0 on the first pass, so radius is width / 2. With width 100 and strokeWidth 3,
        // integer division gives 50 - 1 = 49.
        radius = width / 2 - strokeWidth / 2;
        // Changes the existing layout params in place without asking for a new layout, so the
        // square height only applies the next time the parent lays out the view.
        getLayoutParams().height = height;
        initPaints();

    }

    public void setOnShowAnimationListener(OnShowAnimationListener animationListener) {

    }

    public interface OnShowAnimationListener {
    }

    /**
     * Draw the circle and check
     */
    private void drawCheck(Canvas canvas) {
        if (progress > 0) {
            // Nothing is drawn when progress is 0 or less. In the arc stage the sweep is progress
            // / 0.5 × 315 degrees counterclockwise from -60, so 0.25 gives 157.5. In the middle
            // stage the left stroke reaches (progress - 0.5) / 0.2 of the way from start to mid,
            // halfway at 0.6. In the last stage the right stroke reaches (progress - 0.7) / 0.3 of
            // the way to the end, and gets there at 1.
            if (progress <= 0.5) { //小于0.5是为圆,刚刚开始
                // The oval is inset by half the stroke plus 2 px on every side, so the arc's
                // stroke is not clipped at the view edges.
                canvas.drawArc(new RectF(strokeWidth / 2 + 2, strokeWidth / 2 + 2, width - strokeWidth / 2 - 2,
                        height - strokeWidth / 2 - 2), -60, progress / 0.5f * -315f, false, p);
            } else if (progress <= 0.7) {
                //画圆弧
                canvas.drawArc(new RectF(strokeWidth / 2 + 2, strokeWidth / 2 + 2, width - strokeWidth / 2 - 2,
                        height - strokeWidth / 2 - 2), -60, -315, false, p);
                //画对号左一半
                canvas.drawLine(checkStartX, checkStartY, checkStartX + (checkMidX - checkStartX) * (progress - 0.5f) / 0.2f,
                        checkStartY + (checkMidY - checkStartY) * (progress - 0.5f) / 0.2f, cp);
            } else {
                //画圆弧
                canvas.drawArc(new RectF(strokeWidth / 2 + 2, strokeWidth / 2 + 2, width - strokeWidth / 2 - 2,
                        height - strokeWidth / 2 - 2), -60, -315, false, p);
                //画对号左一半
                canvas.drawLine(checkStartX, checkStartY, checkMidX, checkMidY, cp);
                //画对号右一半
                canvas.drawLine(checkMidX, checkMidY, checkMidX + (checkEndX - checkMidX) * (progress - 0.7f) / 0.3f,
                        checkMidY + (checkEndY - checkMidY) * (progress - 0.7f) / 0.3f, cp);

            }
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    private int dpToPx(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel; 1 dp at density 2.75 gives
        // 3.25, so 3 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Set the color for the circle and the check mark
     */
    public void setLineColor(int color) {
        this.lineColor = color;
    }

    /**
     * Set the interpolator
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    private void initPaints() {
        // A stroke width of 0 means no width was set, so it falls back to 1 dp.
        if (strokeWidth == 0)
            strokeWidth = dpToPx(1);

        if (p == null)
            p = new Paint();
        p.setStrokeWidth(strokeWidth);
        p.setColor(lineColor);
        p.setStyle(Paint.Style.STROKE);
        p.setAntiAlias(true);
        p.setStrokeCap(Paint.Cap.ROUND);

        if (cp == null)
            cp = new Paint();
        cp.setStrokeWidth(strokeWidth * 1.5f);
        cp.setColor(lineColor);
        cp.setStyle(Paint.Style.STROKE);
        cp.setAntiAlias(true);
        cp.setStrokeCap(Paint.Cap.ROUND);

        // The check points use int arithmetic before being stored as floats. With radius 49 and
        // strokeWidth 3, start is (1 + 19, 1 + 49) = (20, 50) and mid is (1 + 49 - 6, 1 + 68) =
        // (44, 69).
        checkStartX = strokeWidth / 2 + radius * 2 / 5;
        checkStartY = strokeWidth / 2 + radius;

        checkMidX = strokeWidth / 2 + radius - strokeWidth * 2;
        checkMidY = strokeWidth / 2 + radius * 7 / 5;

        // The end point is offset from the arc's centre by radius times the cosine and sine of a
        // fixed angle, to the right and upward, so it lands near the circle's upper right.
        checkEndX = strokeWidth / 2 + radius + (float) radius * (float) Math.cos(0.6544984694978736);
        checkEndY = strokeWidth / 2 + radius - (float) radius * (float) Math.sin(0.6544984694978736);
    }

    public void setLineWidth(int lineWidth) {
        strokeWidth = dpToPx(lineWidth);
    }
}

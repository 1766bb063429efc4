/*
 * Draws a circle split into two coloured slices around a smaller centre disc, animates it, and
 * reports taps on the slices to a listener. The fill animation grows a single-colour disc. The
 * sweep animation first grows both slices with slice 1 centred at the top and then leaves the view
 * expanded; after that, each new sweep rotates the colours half a turn and turns the slices to the
 * opposite side. The start methods only record a start time and invalidate. onDraw reads those
 * timestamps and the shared flags to pick what to draw, and keeps requesting frames until 1500 ms
 * have passed. The split is read while drawing, so setSliceRatio() takes effect on the next frame
 * drawn.
 */
package com.nd.hairdressing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nd.hairdressing.R;

import java.util.Arrays;
import java.util.Collections;

public class CircleAnimateView extends View
{
    public interface OnSliceClickedListener
    {
        void onSliceClicked(int clickedSlice);
    }

    /**
     * The inset fields are static, so every instance shares them. initialize() overwrites them from
     * resources each time an instance is built.
     */
    private float        startAngle     = 180;
    private static float sliceInset     = 10.0f;
    private static float centerInset    = 95.0f;

    /**
     * Index 1 is slice 1's fraction of the circle. Index 0 stays 1.0, and slice 0 is drawn as the
     * remaining 360 - 360*sliceRatios[1] degrees, except in the first sweep, where it grows to a
     * full circle beneath slice 1.
     */
    private float[]      sliceRatios;

    /**
     * Last value reported to the listener: 1 for the arc drawn with sliceBounds[1] and 2 for the
     * arc drawn with sliceBounds[0]. It starts at 2, so an early tap on the sliceBounds[0] arc
     * reports nothing.
     */
    private int          selectedSlice  = 2;
    /**
     * Zero means no animation of that kind is running; a positive value is the wall-clock start
     * time from which onDraw computes progress.
     */
    private long         sweepStartTime = 0;
    private long         fillStartTime  = 0;
    private boolean      animating      = false;
    /**
     * Set once the first sweep has settled. From then on, taps are handled and each new sweep runs
     * the half-turn branch of onDraw instead of the growing one.
     */
    private boolean      expanded       = false;
    /**
     * Set when the first sweep ends, so the next frame draws the settled slices and sets expanded.
     */
    private boolean      sweepPending   = false;

    private AccelerateDecelerateInterpolator interpolator;
    private Paint[]                  slicePaints;
    private boolean[]                sliceFilled;
    private RectF[]                  sliceBounds;
    private RectF                    centerBounds;
    private Paint                    centerPaint;

    private OnSliceClickedListener   sliceClickListener;

    public CircleAnimateView(Context context)
    {
        this(context, null);
    }

    public CircleAnimateView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CircleAnimateView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        initialize();
    }

    /**
     * Every arc drawn here starts at startAngle; for full 360 degree arcs such as the centre disc,
     * the start does not matter.
     */
    private void drawSlice(Canvas canvas, float sweepAngle, RectF bounds, boolean center, Paint piePaint)
    {
        canvas.drawArc(bounds, startAngle, sweepAngle, center, piePaint);
    }

    /**
     * Paints 0 and 1 draw the two slices, and paint 2 draws the single-colour disc of the fill
     * animation. The insets come from dimension resources as pixel sizes.
     */
    private void initialize()
    {
        interpolator = new AccelerateDecelerateInterpolator();

        sliceInset = getResources().getDimensionPixelSize(R.dimen.animation_circle_inset);
        centerInset = getResources().getDimensionPixelSize(R.dimen.animation_center_inset);

        slicePaints = new Paint[3];
        sliceFilled = new boolean[2];
        sliceBounds = new RectF[2];
        sliceRatios = new float[2];

        // register text slice's ratio = 100%
        sliceRatios[0] = 1.0f;
        // second slice's default ratio = 70%
        sliceRatios[1] = 0.7f;

        slicePaints[0] = new Paint();
        slicePaints[0].setAntiAlias(true);
        slicePaints[0].setStrokeCap(Paint.Cap.ROUND);
        slicePaints[0].setStyle(Style.FILL);
        slicePaints[0].setStrokeWidth(10.0f);
        slicePaints[0].setTextSize(45.0f);
        slicePaints[0].setColor(getResources().getColor(R.color.animation_cirple_register));
        sliceFilled[0] = true;

        slicePaints[1] = new Paint();
        slicePaints[1].setAntiAlias(true);
        slicePaints[1].setStrokeCap(Paint.Cap.ROUND);
        slicePaints[1].setStyle(Style.FILL);
        slicePaints[1].setStrokeWidth(10.0f);
        slicePaints[1].setTextSize(45.0f);
        slicePaints[1].setColor(getResources().getColor(R.color.animation_cirple_login));
        sliceFilled[1] = true;

        slicePaints[2] = new Paint();
        slicePaints[2].setAntiAlias(true);
        slicePaints[2].setStrokeCap(Paint.Cap.ROUND);
        slicePaints[2].setStyle(Style.FILL);
        slicePaints[2].setColor(getResources().getColor(R.color.animation_cirple_tip));

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setColor(getResources().getColor(R.color.animation_cirple_center));

        // The fill disc grows clockwise from the left side, at 180 degrees, until a sweep
        // recentres the slices.
        startAngle = 180;
    }

    /**
     * The bounds are rebuilt from the current width, so this should run after layout; a zero width
     * gives empty bounds.
     */
    public void startFillAnimation()
    {
        sliceBounds[0] = new RectF(sliceInset, sliceInset, getWidth() - sliceInset, getWidth() - sliceInset);
        sliceBounds[1] = new RectF(sliceInset, sliceInset, getWidth() - sliceInset, getWidth() - sliceInset);
        centerBounds = new RectF(centerInset, centerInset, getWidth() - centerInset, getWidth() - centerInset);

        fillStartTime = System.currentTimeMillis();
        animating = true;
        invalidate();
    }

    /**
     * Example: register 3 and login 7 give sliceRatios[1] = 0.3. If both are zero, the division
     * gives NaN. Nothing is redrawn until the next invalidation.
     */
    public void setSliceRatio(double registerRatio, double loginRatio)
    {
        sliceRatios[0] = 1.0f;
        sliceRatios[1] = (float) (registerRatio / (registerRatio + loginRatio));
    }

    /**
     * Clearing fillStartTime keeps the fill branch of onDraw from taking over. Rebuilding the
     * bounds also removes any 10 px shift left by an earlier half-turn. Before expansion the
     * slices grow from nothing; afterwards onDraw runs the half-turn instead.
     */
    public void startSweepAnimation()
    {
        sliceBounds[0] = new RectF(sliceInset, sliceInset, getWidth() - sliceInset, getWidth() - sliceInset);
        sliceBounds[1] = new RectF(sliceInset, sliceInset, getWidth() - sliceInset, getWidth() - sliceInset);
        centerBounds = new RectF(centerInset, centerInset, getWidth() - centerInset, getWidth() - centerInset);

        fillStartTime = 0;
        sweepStartTime = System.currentTimeMillis();
        animating = true;
        invalidate();
    }

    /**
     * Each frame picks one state by checking, in order, the growing sweep, the fill, the one-frame
     * settle after the sweep, and the expanded state. The centre shadow and disc are then drawn on
     * top of whatever was drawn.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        float sweepAngle = 0.0f;
        long timeElapsed = 0;

        canvas.drawColor(getResources().getColor(R.color.animation_cirple_center));

        if (sweepStartTime > 0 && !expanded)
        {
            // Start sweep animation
            timeElapsed = System.currentTimeMillis() - sweepStartTime;

            if (timeElapsed < 1500 && animating)
            {
                for (int i=0; i<2; i++)
                {
                    // Sets startAngle to 270 - sliceRatios[1]*180 whatever its old value, which
                    // centres slice 1 on the top of the circle. Example: ratio 0.7 gives 144, so
                    // slice 1 spans 144 to 396 degrees around 270.
                    startAngle += (270 - (startAngle + sliceRatios[1] * 360 / 2));
                    if (i == 0)
                    {
                        // Both slices grow from the same start with the same eased progress: slice
                        // 0 towards a full circle, and slice 1, drawn over it, towards its share.
                        sweepAngle = sliceRatios[i] * 360 * interpolator.getInterpolation(timeElapsed / 1500.0f);
                    }
                    else if (i == 1)
                    {
                        sweepAngle = sliceRatios[i] * 360 * interpolator.getInterpolation(timeElapsed / 1500.0f);
                    }

                    canvas.drawArc(sliceBounds[i], startAngle, sweepAngle, sliceFilled[i], slicePaints[i]);
                }
                invalidate();
            }
            else
            {
                // The last frame draws slice 1 and then slice 0 as the remainder after it, and
                // hands over to the sweepPending branch on the next frame.
                animating = false;
                canvas.drawArc(sliceBounds[1], startAngle, 360 * sliceRatios[1], sliceFilled[1], slicePaints[1]);
                canvas.drawArc(sliceBounds[0], 360 * sliceRatios[1] + startAngle, 360 - 360 * sliceRatios[1], sliceFilled[0], slicePaints[0]);
                sweepStartTime = 0;
                sweepPending = true;
                invalidate();
            }
        }
        else if (fillStartTime > 0)
        {
            // Start fill animation
            timeElapsed = System.currentTimeMillis() - fillStartTime;

            if (timeElapsed < 1500 && animating)
            {
                // The disc grows from 0 to 360 degrees over 1500 ms, eased at both ends.
                sweepAngle = 360 * interpolator.getInterpolation(timeElapsed / 1500.0f);
                drawSlice(canvas, sweepAngle, sliceBounds[0], true, slicePaints[2]);
                invalidate();
            }
            else
            {
                animating = false;
                fillStartTime = 0;
                drawSlice(canvas, 360f, sliceBounds[0], true, slicePaints[2]);
            }
        }
        else if (sweepPending)
        {
            // Recalculate start angle and draw both slices
            sweepPending = false;
            // Uses the same formula as the sweep loop, so the angle is the same as on the sweep's
            // last frame.
            startAngle += (270 - (startAngle + sliceRatios[1] * 360 / 2));
            canvas.drawArc(sliceBounds[1], startAngle, 360 * sliceRatios[1], sliceFilled[1], slicePaints[1]);
            canvas.drawArc(sliceBounds[0], 360 * sliceRatios[1] + startAngle, 360 - 360 * sliceRatios[1], sliceFilled[0], slicePaints[0]);
            expanded = true;
        }
        else if (expanded)
        {
            // sweepStartTime is reset to 0 whenever a sweep settles, so timeElapsed is huge here
            // and the static branch runs, unless startSweepAnimation() has just set a new start
            // time.
            timeElapsed = System.currentTimeMillis() - sweepStartTime;
            if (timeElapsed < 1500)
            {
                canvas.drawArc(sliceBounds[1], startAngle, 360 * sliceRatios[1], sliceFilled[1], slicePaints[1]);
                canvas.drawArc(sliceBounds[0], 360 * sliceRatios[1] + startAngle, 360 - 360 * sliceRatios[1], sliceFilled[0], slicePaints[0]);

                // Half-turn: each slice's colour is painted over a 180 degree arc that grows from
                // where the other slice begins, so the colours appear to rotate. The ratio test
                // only changes the drawing order and adds a one-degree overlap.
                float tempSweepAngle = 180 * interpolator.getInterpolation(timeElapsed / 1500.0f);
                if (sliceRatios[1] > 0.5f)
                {
                    canvas.drawArc(sliceBounds[0], startAngle-1, tempSweepAngle, sliceFilled[0], slicePaints[0]);
                    canvas.drawArc(sliceBounds[1], 360 * sliceRatios[1] + (startAngle - 1), tempSweepAngle, sliceFilled[1], slicePaints[1]);
                }
                else
                {
                    canvas.drawArc(sliceBounds[1], 360 * sliceRatios[1] + startAngle, tempSweepAngle, sliceFilled[1], slicePaints[1]);
                    canvas.drawArc(sliceBounds[0], startAngle, tempSweepAngle, sliceFilled[0], slicePaints[0]);
                }
                invalidate();
            }
            else
            {
                if (sweepStartTime > 0)
                {
                    // The slices turn by 180 degrees and the angle stays within 0 to 360; for
                    // example, 144 becomes 324. Clearing sweepStartTime makes this happen once per
                    // sweep.
                    startAngle = (startAngle + 180) % 360;
                    sweepStartTime = 0;
                }
                // When the resting start angle is below 180, the slice holding less than half the
                // circle is drawn 10 px lower. Its bounds stay shifted until a layout or a new
                // animation rebuilds them.
                if (sliceRatios[1] < 0.5f && startAngle < 180)
                {
                    sliceBounds[1] = new RectF(sliceInset, sliceInset + 10, getWidth() - sliceInset, getWidth() + 10 - sliceInset);
                }
                else if ((1 - sliceRatios[1]) < 0.5f && startAngle < 180)
                {
                    sliceBounds[0] = new RectF(sliceInset, sliceInset + 10, getWidth() - sliceInset, getWidth() + 10 - sliceInset);
                }
                canvas.drawArc(sliceBounds[1], startAngle, 360 * sliceRatios[1], sliceFilled[1], slicePaints[1]);
                canvas.drawArc(sliceBounds[0], 360 * sliceRatios[1] + startAngle, 360 - 360 * sliceRatios[1], sliceFilled[0], slicePaints[0]);
            }
        }

        // A disc in the shadow colour, 20 px wider on each side, is drawn under the centre disc to
        // form a ring. centerBounds is then reset to its normal size, which the touch test uses.
        float grandchildInset = 20.0f;
        centerBounds = new RectF(centerInset - grandchildInset, centerInset - grandchildInset, getWidth() - centerInset + grandchildInset, getWidth()
                - centerInset + grandchildInset);
        centerPaint.setColor(getResources().getColor(R.color.animation_cirple_shadow));
        drawSlice(canvas, 360f, centerBounds, false, centerPaint);

        centerBounds = new RectF(centerInset, centerInset, getWidth() - centerInset, getWidth() - centerInset);
        centerPaint.setColor(getResources().getColor(R.color.animation_cirple_center));
        drawSlice(canvas, 360f, centerBounds, false, centerPaint);
    }

    /**
     * The bounds are rebuilt from the width alone, so the drawing is a square with side getWidth()
     * anchored at the top left, whatever the height.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        sliceBounds[0] = new RectF(sliceInset, sliceInset, getWidth() - sliceInset, getWidth() - sliceInset);
        sliceBounds[1] = new RectF(sliceInset, sliceInset, getWidth() - sliceInset, getWidth() - sliceInset);
        centerBounds = new RectF(centerInset, centerInset, getWidth() - centerInset, getWidth() - centerInset);

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Every event is consumed. Taps are acted on only once expanded, and only on ACTION_UP.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!expanded)
        {
            return true;
        }

        Point touchPoint = new Point();

        touchPoint.x = (int) event.getX();
        touchPoint.y = (int) event.getY();

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                double distanceFromCenter = Math.sqrt(Math.pow(touchPoint.x - (int) centerBounds.centerX(), 2.0)
                        + Math.pow(touchPoint.y - (int) centerBounds.centerY(), 2.0));

                // The tap must land in the ring between the centre disc's radius and the radius of
                // sliceBounds[0].
                if (distanceFromCenter > centerBounds.width() / 2 && distanceFromCenter < sliceBounds[0].width() / 2)
                {
                    // atan2 gives -180 to 180 with y pointing down. Adding 360 for points above
                    // the centre maps the angle onto 0 to 360, the same clockwise degrees that
                    // drawArc uses.
                    double touchAngle = touchAngle = Math.atan2(touchPoint.y - centerBounds.centerY(), touchPoint.x - centerBounds.centerX()) * 180 / Math.PI;
                    if (touchPoint.y - centerBounds.centerY() < 0)
                    {
                        touchAngle += 360;
                    }

                    // While the ratio is not negative, every entry is at least startAngle, so
                    // minAngle equals startAngle. Lower angles get 360 added so both tests cover
                    // startAngle to startAngle+360. Example: with startAngle 324 and ratio 0.7, a
                    // tap at 90 becomes 450, inside slice 1's range of 324 to 576.
                    float minAngle = Collections.min(Arrays.asList(startAngle, startAngle + sliceRatios[1] * 360, startAngle + sliceRatios[1] * 360, startAngle
                            + sliceRatios[1] * 360 + 360 - sliceRatios[1] * 360));

                    if (minAngle > touchAngle)
                    {
                        touchAngle += 360;
                    }

                    // A tap exactly on a slice edge matches neither range and is ignored.
                    if (touchAngle > (startAngle) && touchAngle < (startAngle + (sliceRatios[1] * 360)))
                    {
                        // A tap on the slice already selected does nothing. A new selection starts
                        // a sweep, which is the half-turn once expanded, and then notifies the
                        // listener with 1.
                        if (selectedSlice != 1)
                        {
                            selectedSlice = 1;
                            startSweepAnimation();
                            if (sliceClickListener != null)
                            {
                                sliceClickListener.onSliceClicked(1);
                            }
                        }
                    }
                    else if (touchAngle > (startAngle + (sliceRatios[1] * 360))
                            && touchAngle < (startAngle + (sliceRatios[1] * 360) + 360 - sliceRatios[1] * 360))
                    {
                        // The arc of sliceBounds[0] is reported as 2.
                        if (selectedSlice != 2)
                        {
                            selectedSlice = 2;
                            startSweepAnimation();
                            if (sliceClickListener != null)
                            {
                                sliceClickListener.onSliceClicked(2);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            default:
                break;
        }
        return true;
    }

    public void setOnSliceClickedListener(OnSliceClickedListener listener)
    {
        this.sliceClickListener = listener;
    }
}

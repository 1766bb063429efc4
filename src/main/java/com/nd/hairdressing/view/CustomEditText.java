/*
 * An EditText that remembers its compound drawables and reports taps on them to a
 * DrawableClickListener, naming the side that was hit. Touch coordinates are stored on ACTION_DOWN
 * and tested against the bottom, top, left and right drawables in that order. Top and bottom hits
 * still let the normal EditText handling run, while left and right hits with a listener cancel the
 * event and return false. The stored drawables come from setCompoundDrawables(),
 * setLeftDrawables() and setRightDrawables(), which keep the last non-null drawable for each side.
 */
package com.nd.hairdressing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class CustomEditText extends EditText
{
	 // 右侧的Drawable
    private Drawable rightDrawable;
    // 左侧的Drawable
    private Drawable leftDrawable;

    private Drawable topDrawable;

    private Drawable bottomDrawable;
    
    // drawable点击事件接口
    private DrawableClickListener drawableClickListener;

    public CustomEditText(Context context)
    {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Drops the drawable references before the normal finalization.
     */
    @Override
    protected void finalize() throws Throwable
    {
        rightDrawable = null;
        bottomDrawable = null;
        leftDrawable = null;
        topDrawable = null;
        super.finalize();
    }

    int height = 0;

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // 获取控件的高度
        height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Places the drawable where a centred top or bottom compound drawable is laid out and tests
     * the stored touch point against that rectangle. Example: width 300, compound paddings 20 each
     * and drawable width 40 give hspace 260 and an x offset of 20 + 110 = 130, so the drawable
     * spans 130 to 170.
     */
    private boolean hitsVerticalDrawable(Drawable d, boolean top)
    {
        Rect bounds = new Rect(d.getBounds());
        int hspace = getWidth() - getCompoundPaddingRight() - getCompoundPaddingLeft();
        int dy = top ? getPaddingTop() : getHeight() - getPaddingBottom() - bounds.height();
        bounds.offset(getCompoundPaddingLeft() + (hspace - bounds.width()) / 2, dy);
        return bounds.contains(touchX, touchY);
    }

    int touchX;
    int touchY;
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	// Only ACTION_DOWN runs the drawable tests; every other action goes straight to EditText
    	// handling at the end.
    	if (event.getAction() == MotionEvent.ACTION_DOWN) {

			touchX = (int) event.getX();
			touchY = (int) event.getY();
		
    	
        if (bottomDrawable != null && hitsVerticalDrawable(bottomDrawable, false))
        {
            if (drawableClickListener != null)
            {
                drawableClickListener.onDrawableClick(DrawableClickListener.DrawablePosition.BOTTOM);
            }
            // A top or bottom hit notifies the listener but still returns the normal EditText
            // result.
            return super.onTouchEvent(event);
        }
   
        if (topDrawable != null && hitsVerticalDrawable(topDrawable, true))
        {
            if (drawableClickListener != null)
            {
                drawableClickListener.onDrawableClick(DrawableClickListener.DrawablePosition.TOP);
            }
            return super.onTouchEvent(event);
        }

        if (leftDrawable != null)
        {
            // The left test uses the drawable's own bounds rather than a position on screen.
            Rect leftDrawableBounds = leftDrawable.getBounds();
            // If the raw point misses, it is moved up and left by 13 dp. An axis that would fall
            // to zero or below keeps its raw value, and the smaller coordinate is then used for
            // both. Example: density 2 gives distance 26, so touch (30, 50) becomes (4, 24) and
            // then (4, 4).
            int distance = (int) (13 * getResources().getDisplayMetrics().density + 0.5);
            int myTouchX = touchX;
            int myTouchY = touchY;
            // do-while(false) runs once and lets break skip the adjustment when the raw point
            // already hits.
            do
            {
            	
                if (leftDrawableBounds.contains(touchX, touchY))
                {
                    break;
                }
                myTouchX = touchX - distance;
                myTouchY = touchY - distance;
                // 如果X或Y坐标值不为正，取原触点坐标
                if (myTouchX <= 0)
                    myTouchX = touchX;
                if (myTouchY <= 0)
                    myTouchY = touchY;

                if (myTouchX < myTouchY)
                {
                    myTouchY = myTouchX;
                }
            } while (false);

            // Without a listener, a left hit falls through to the right-drawable test.
            if (leftDrawableBounds.contains(myTouchX, myTouchY))
            {
                if (drawableClickListener != null)
                {
                    drawableClickListener.onDrawableClick(DrawableClickListener.DrawablePosition.LEFT);
                    // The event is rewritten to ACTION_CANCEL and false is returned without
                    // calling super, so the EditText itself does not process this tap.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    return false;
                }
            }
        }
        if (rightDrawable != null)
        {
            Rect rightDrawableBounds = rightDrawable.getBounds();

            // The touch point is moved 13 px right and up, then mirrored from the right edge.
            // Example: width 300 and touch (280, 30) give x = 300 - 293 = 7 and y = 17, which are
            // tested against the drawable's own bounds; an x of zero or below gets 13 added back.
            int distance = (int) (13);
            int myTouchX = touchX + distance;
            int myTouchY = touchY - distance;
            myTouchX = getWidth() - myTouchX;
            if (myTouchX <= 0)
            {
                myTouchX = myTouchX + distance;
            }

            if (myTouchY <= 0)
            {
                myTouchY = touchY;
            }

            if (rightDrawableBounds.contains(myTouchX, myTouchY))
            {
                // 回调接口，由调用者提供具体的行为
                if (drawableClickListener != null)
                {
                    drawableClickListener.onDrawableClick(DrawableClickListener.DrawablePosition.RIGHT);
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    return false;
                }
            }
        }
        else
        {
            // With no right drawable set, the down event is passed straight to EditText handling.
            return super.onTouchEvent(event);
        }
    	}
        return super.onTouchEvent(event);
    }

    /**
     * A null argument clears that side on screen through super but keeps the earlier stored
     * drawable, so taps on that side can still be reported.
     */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom)
    {
        if (left != null)
        {
            leftDrawable = left;
        }
        if (right != null)
        {
            rightDrawable = right;
        }
        if (top != null)
        {
            topDrawable = top;
        }
        if (bottom != null)
        {
            bottomDrawable = bottom;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    public void setDrawableClickListener(DrawableClickListener listener)
    {
        this.drawableClickListener = listener;
    }
    
    /**
     * The other sides come from the stored fields, so a null argument hides the left drawable
     * while the stored one is kept.
     */
    public void setLeftDrawables(Drawable leftDrawable)
    {
        if (leftDrawable != null)
        {
            this.leftDrawable = leftDrawable;
        }
        super.setCompoundDrawables(leftDrawable, this.topDrawable, this.rightDrawable, this.bottomDrawable);
    }

    /**
     * Mirrors setLeftDrawables for the right side; a null argument hides the drawable but keeps
     * the stored one.
     */
    public void setRightDrawables(Drawable rightDrawable)
    {
        if (rightDrawable != null)
        {
            this.rightDrawable = rightDrawable;
        }
        super.setCompoundDrawables(this.leftDrawable, this.topDrawable, rightDrawable, this.bottomDrawable);
    }

    /**
     * Called from onTouchEvent on ACTION_DOWN with the side that was hit; the caller decides what
     * the tap does.
     */
    public interface DrawableClickListener
    {
        // 表示图标的位置
        public static enum DrawablePosition
        {
            TOP, BOTTOM, LEFT, RIGHT
        };

        public void onDrawableClick(DrawablePosition target);
    }

	
}

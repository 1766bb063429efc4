package com.nd.hairdressing.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 把每个触摸事件先报给 TapListener 的 ViewPager。
 */
public class TapViewPager extends ViewPager {

    public interface TapListener {
        void onTouched(MotionEvent ev);
    }

    private TapListener tapListener;

    public TapViewPager(Context context) {
        super(context);
    }

    public TapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (tapListener != null) {
            tapListener.onTouched(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}

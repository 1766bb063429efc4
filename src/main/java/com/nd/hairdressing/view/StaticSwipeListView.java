package com.nd.hairdressing.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.hairdressing.widget.swipe.SwipeMenuListView;

/**
 * 不滚动的侧滑菜单列表：高度撑开到全部行，放在 ScrollView 里使用。
 */
public class StaticSwipeListView extends SwipeMenuListView {

    public StaticSwipeListView(Context context) {
        super(context);
    }

    public StaticSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

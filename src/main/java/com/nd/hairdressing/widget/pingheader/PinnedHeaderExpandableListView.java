package com.nd.hairdressing.widget.pingheader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组标题停在顶部的 ExpandableListView：顶部画一个标题 View，显示第一个可见分组，
 * 下一个分组上来时把它顶上去。标题由 OnHeaderUpdateListener 创建和绑定。
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    public interface OnHeaderUpdateListener {
        View createHeaderView();

        /**
         * 第一个可见分组变化时调用
         */
        void bindHeaderView(View headerView, int firstVisibleGroupPos);
    }

    private OnHeaderUpdateListener headerUpdateListener;
    private View headerView;
    private int boundGroup = -1;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        headerView = listener == null ? null : listener.createHeaderView();
        boundGroup = -1;
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // 换了数据，标题重新绑定
        boundGroup = -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            headerView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
    }

    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        // 数据变化或分组展开/收起后，标题重新绑定
        boundGroup = -1;
    }

    private int groupAt(int flatPosition) {
        return getPackedPositionGroup(getExpandableListPosition(flatPosition));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        int group = groupAt(first);
        if (group < 0) {
            return;
        }
        if (group != boundGroup) {
            boundGroup = group;
            headerUpdateListener.bindHeaderView(headerView, group);
        }
        int offset = 0;
        View next = getChildAt(1);
        if (next != null && groupAt(first + 1) == group + 1 && next.getTop() < headerView.getHeight()) {
            offset = next.getTop() - headerView.getHeight();
        }
        canvas.save();
        canvas.translate(0, offset);
        headerView.draw(canvas);
        canvas.restore();
    }
}

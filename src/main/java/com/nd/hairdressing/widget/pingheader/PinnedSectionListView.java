package com.nd.hairdressing.widget.pingheader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * 分组标题停在顶部的 ListView：适配器标出哪些行是标题，滚动时当前分组的标题画在列表顶部，
 * 下一个标题上来时把它顶上去。
 */
public class PinnedSectionListView extends ListView {

    /**
     * 适配器标出标题行
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemPinned(int position);
    }

    // 顶部标题的 View 及其行类型
    private View pinnedView;
    private int pinnedViewType;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private PinnedSectionListAdapter getPinnedAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    /**
     * 第一可见行及其之前最近的标题行，没有则 -1（位置不含列表头）
     */
    private int findSection(PinnedSectionListAdapter adapter, int from) {
        for (int i = Math.min(from, adapter.getCount() - 1); i >= 0; i--) {
            if (adapter.isItemPinned(i)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        PinnedSectionListAdapter adapter = getPinnedAdapter();
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        int section = findSection(adapter, first);
        // 标题行本身还完整露在顶部时不必另画
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }
        // 每次重绘都重新绑定，数据变了标题也跟着变
        boolean reuse = pinnedView != null && adapter.getItemViewType(section) == pinnedViewType;
        pinnedView = adapter.getView(section, reuse ? pinnedView : null, this);
        pinnedViewType = adapter.getItemViewType(section);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());

        // 下一个标题行进入顶部标题的范围时把顶部标题往上推
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            if (position >= 0 && position < adapter.getCount() && adapter.isItemPinned(position)) {
                int top = getChildAt(i).getTop() - getPaddingTop();
                offset = Math.min(0, top - pinnedView.getMeasuredHeight());
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedView.draw(canvas);
        canvas.restore();
    }
}

package com.nd.hairdressing.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.nd.hairdressing.widget.pingheader.PinnedSectionListView;

/**
 * 可下拉刷新、上拉加载的 PinnedSectionListView（分组标题停在顶部）。
 */
public class PullToREfreshPinnedSectionListView extends PullToRefreshListView {

    public PullToREfreshPinnedSectionListView(Context context) {
        super(context);
    }

    public PullToREfreshPinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new PinnedSectionListView(context, attrs);
    }
}

package com.nd.hairdressing.widget.common;

/**
 * 滚动位置变化的回调，ObservableScrollView 和 ObservableHorScrollView 在每次滚动后调用。
 */
public interface ScrollViewListener {

    void onScrollChanged(int x, int y, int oldX, int oldY);
}

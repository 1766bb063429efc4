package com.nd.hairdressing.widget.swipe;

/**
 * 为每一行创建侧滑菜单
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}

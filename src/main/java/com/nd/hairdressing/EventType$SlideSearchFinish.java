package com.nd.hairdressing;

import android.view.View;

/**完成搜索界面滑动到对应页面*/
public class EventType$SlideSearchFinish {
    public View view;

    /**
     * Holds the view the search screen slid to, by reference.
     */
    public EventType$SlideSearchFinish(View view) {
        this.view = view;
    }
}

package com.nd.hairdressing;

import android.view.View;

import java.util.ArrayList;

/**完成日常ListView显示完成事件*/
public class EventType$DailyListFinish {
    public ArrayList<View> views;

    /**
     * The caller's list reference is stored as is, so later changes to that list show through.
     */
    public EventType$DailyListFinish(ArrayList<View> views) {
        this.views = views;
    }
}

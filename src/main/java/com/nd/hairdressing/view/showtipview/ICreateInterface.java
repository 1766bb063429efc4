package com.nd.hairdressing.view.showtipview;

import android.view.View;

import java.util.ArrayList;

/**
 * ShowTipsView 显示后，由它回调来添加提示内容（箭头、文字等）。子类只需覆盖用到的方法。
 */
public abstract class ICreateInterface {

    /**
     * 添加提示内容之前调用
     */
    public void onCreateTips() {
    }

    /**
     * 只有一个目标（setTarget）时调用
     */
    public void createTipForTarget(View target) {
    }

    /**
     * 有多个目标（setTargetViews）时调用
     */
    public void createTipsForTargets(ArrayList<View> targetViews) {
    }
}

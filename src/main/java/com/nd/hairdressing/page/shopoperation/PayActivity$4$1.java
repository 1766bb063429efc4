/*
 * Handles a tap on the confirm-button guide target by running the activity's payNow, so the tap
 * acts like pressing the button.
 */
package com.nd.hairdressing.page.shopoperation;

import com.nd.hairdressing.util.noviceguide.TargetViewConfig;

class PayActivity$4$1 implements TargetViewConfig.ITargetClickLisenter {
    final PayActivity$4 guideTask;

    PayActivity$4$1(PayActivity$4 guideTask) {
        this.guideTask = guideTask;
    }

    @Override
    public void onTargetClick() { this.guideTask.activity.payNow(); }
}

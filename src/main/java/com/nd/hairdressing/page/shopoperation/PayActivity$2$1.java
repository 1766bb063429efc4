/*
 * Handles a tap on the cash pay-type guide target by opening the activity's pay popup through its
 * showPayPopup method.
 */
package com.nd.hairdressing.page.shopoperation;

import com.nd.hairdressing.util.noviceguide.TargetViewConfig;

class PayActivity$2$1 implements TargetViewConfig.ITargetClickLisenter {
    final PayActivity$2 guideTask;

    PayActivity$2$1(PayActivity$2 guideTask) {
        this.guideTask = guideTask;
    }

    @Override
    public void onTargetClick() { this.guideTask.activity.showPayPopup(); }
}

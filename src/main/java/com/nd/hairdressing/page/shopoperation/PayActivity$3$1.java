/*
 * Handles a tap on the manual-number guide target by asking the activity to show its dialog with
 * id 4.
 */
package com.nd.hairdressing.page.shopoperation;

import com.nd.hairdressing.util.noviceguide.TargetViewConfig;

class PayActivity$3$1 implements TargetViewConfig.ITargetClickLisenter {
    final PayActivity$3 guideTask;

    PayActivity$3$1(PayActivity$3 guideTask) {
        this.guideTask = guideTask;
    }

    @Override
    public void onTargetClick() { this.guideTask.activity.showDialog(4); }
}

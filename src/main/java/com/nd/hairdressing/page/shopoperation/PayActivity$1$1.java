/*
 * Handles a tap on the subject-list guide target: it lays out the payment area through the
 * activity's postPayLayout, then sets the activity's mode to 1.
 */
package com.nd.hairdressing.page.shopoperation;

import com.nd.hairdressing.util.noviceguide.TargetViewConfig;

class PayActivity$1$1 implements TargetViewConfig.ITargetClickLisenter {
    final PayActivity$1 guideTask;

    PayActivity$1$1(PayActivity$1 guideTask) {
        this.guideTask = guideTask;
    }

    @Override
    public void onTargetClick() { this.guideTask.activity.postPayLayout();
        this.guideTask.activity.mode = 1;
    }
}

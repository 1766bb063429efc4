/*
 * Runnable, posted to the right button, that shows the first guide step highlighting that button;
 * its listener then opens the add-title dialog.
 */
package com.nd.hairdressing.page.shopsetting;

import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;

class TitleInfoActivity$3 implements Runnable {
    final TitleInfoActivity activity;

    TitleInfoActivity$3(TitleInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NoviceGuideUtils.showTargetGuide(activity, activity.rightButton, new TitleInfoActivity$3$1(this));
    }
}

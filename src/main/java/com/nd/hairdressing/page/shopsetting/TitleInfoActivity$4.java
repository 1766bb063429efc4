/*
 * Click listener for the last guide step on the back button: it announces on the default EventBus
 * that the position-title guide is over, then closes the screen.
 */
package com.nd.hairdressing.page.shopsetting;

import com.nd.hairdressing.util.noviceguide.NoviceEvent;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;

import de.greenrobot.event.EventBus;

class TitleInfoActivity$4 implements TargetViewConfig.ITargetClickLisenter {
    final TitleInfoActivity activity;

    TitleInfoActivity$4(TitleInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetClick() {
        // Subscribers registered on the default bus receive PositionTitleOver before the activity
        // finishes.
        EventBus.getDefault().post(new NoviceEvent.PositionTitleOver());
        activity.finish();
    }
}

/*
 * Guide target listener for the first guide step: tapping the highlighted right button acts like a
 * tap on the add button, opening the add-title dialog.
 */
package com.nd.hairdressing.page.shopsetting;

import com.nd.hairdressing.R;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;

class TitleInfoActivity$3$1 implements TargetViewConfig.ITargetClickLisenter {
    final TitleInfoActivity$3 guideTask;

    TitleInfoActivity$3$1(TitleInfoActivity$3 guideTask) {
        this.guideTask = guideTask;
    }

    @Override
    public void onTargetClick() {
        guideTask.activity.onOtherClick(R.id.saveTv);
    }
}

/*
 * Builds and shows a novice-guide overlay on the activity's okBtn. It places the same decoded
 * bitmap in the same way as the cash pay-type guide in PayActivity$2: a resource-based entry tied
 * to the button plus the bitmap to its left. Taps on the target are forwarded by PayActivity$4$1
 * to payNow.
 */
package com.nd.hairdressing.page.shopoperation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;

import java.util.ArrayList;
import java.util.List;

class PayActivity$4 implements Runnable {
    final PayActivity activity;

    PayActivity$4(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() { List<NoviceGuideUtils.NoviceBitmapConfig> noviceBitmapConfigList = new ArrayList<>();
        noviceBitmapConfigList.add(new NoviceGuideUtils.NoviceBitmapConfig(this.activity, this.activity.viewHolder.okBtn, 2130837613, 0));

        int[] location = new int[2];
        this.activity.viewHolder.okBtn.getLocationInWindow(location);

        Bitmap bitmap = BitmapFactory.decodeResource(this.activity.getResources(), 2130837602);

        // Subtracting the bitmap's width puts its right edge on the button's left edge; y sits a
        // third of the button's height below its top.
        int bitmap_X = location[0] - bitmap.getWidth();

        int bitmap_Y = location[1] + this.activity.viewHolder.okBtn.getHeight() / 3;
        noviceBitmapConfigList.add(new NoviceGuideUtils.NoviceBitmapConfig(bitmap, bitmap_X, bitmap_Y));

        TargetViewConfig targetViewConfig = new TargetViewConfig(this.activity.viewHolder.okBtn, 1, new PayActivity$4$1(this));

        NoviceGuideUtils.showTipsForView(this.activity, targetViewConfig, noviceBitmapConfigList); }
}

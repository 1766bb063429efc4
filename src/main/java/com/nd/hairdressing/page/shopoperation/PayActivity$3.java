/*
 * Builds and shows a novice-guide overlay on the activity's manualNoLl view. The overlay has one
 * resource-based entry tied to the view and one decoded bitmap placed below it. Taps on the target
 * are forwarded by PayActivity$3$1 to showDialog(4).
 */
package com.nd.hairdressing.page.shopoperation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;

import java.util.ArrayList;
import java.util.List;

class PayActivity$3 implements Runnable {
    final PayActivity activity;

    PayActivity$3(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() { List<NoviceGuideUtils.NoviceBitmapConfig> noviceBitmapConfigList = new ArrayList<>();
        noviceBitmapConfigList.add(new NoviceGuideUtils.NoviceBitmapConfig(this.activity, this.activity.viewHolder.manualNoLl, 2130837613, 0));

        int[] location = new int[2];
        this.activity.viewHolder.manualNoLl.getLocationInWindow(location);

        Bitmap bitmap = BitmapFactory.decodeResource(this.activity.getResources(), 2130837601);
        // The bitmap's left edge starts at the view's horizontal middle and its top at the view's
        // bottom; e.g. a view at (20, 400) that is 300 by 60 gives (170, 460). An unlaid view
        // reports zero size, so layout must be done first.
        int bitmap_X = location[0] + this.activity.viewHolder.manualNoLl.getWidth() / 2;
        int bitmap_Y = location[1] + this.activity.viewHolder.manualNoLl.getHeight();
        noviceBitmapConfigList.add(new NoviceGuideUtils.NoviceBitmapConfig(bitmap, bitmap_X, bitmap_Y));

        TargetViewConfig targetViewConfig = new TargetViewConfig(this.activity.viewHolder.manualNoLl, 1, new PayActivity$3$1(this));

        NoviceGuideUtils.showTipsForView(this.activity, targetViewConfig, noviceBitmapConfigList); }
}

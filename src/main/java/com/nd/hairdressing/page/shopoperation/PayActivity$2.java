/*
 * Builds and shows a novice-guide overlay on the activity's payTypeCashLl view. The overlay has
 * one resource-based entry tied to the view plus one decoded bitmap placed beside it. A tap on the
 * target is handled by PayActivity$2$1, and the view must be laid out before run() executes.
 */
package com.nd.hairdressing.page.shopoperation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;

import java.util.ArrayList;
import java.util.List;

class PayActivity$2 implements Runnable {
    final PayActivity activity;

    PayActivity$2(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() { List<NoviceGuideUtils.NoviceBitmapConfig> noviceBitmapConfigList = new ArrayList<>();
        noviceBitmapConfigList.add(new NoviceGuideUtils.NoviceBitmapConfig(this.activity, this.activity.viewHolder.payTypeCashLl, 2130837594, 0));

        int[] location = new int[2];
        this.activity.viewHolder.payTypeCashLl.getLocationInWindow(location);

        Bitmap bitmap = BitmapFactory.decodeResource(this.activity.getResources(), 2130837602);

        // The bitmap's right edge meets the view's left edge and its top sits a third of the way
        // down; e.g. a view at (300, 600) that is 90 high, with a 120-wide bitmap, gives (180,
        // 630).
        int bitmap_X = location[0] - bitmap.getWidth();
        int bitmap_Y = location[1] + this.activity.viewHolder.payTypeCashLl.getHeight() / 3;
        noviceBitmapConfigList.add(new NoviceGuideUtils.NoviceBitmapConfig(bitmap, bitmap_X, bitmap_Y));

        TargetViewConfig targetViewConfig = new TargetViewConfig(this.activity.viewHolder.payTypeCashLl, 0, new PayActivity$2$1(this));

        NoviceGuideUtils.showTipsForView(this.activity, targetViewConfig, noviceBitmapConfigList); }
}

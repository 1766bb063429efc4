/*
 * Builds and shows a novice-guide overlay anchored on the activity's subjectSslv view. It collects
 * four overlay entries in order: two resource-based entries tied to the view, each followed by a
 * decoded bitmap placed from the view's window location. It then wraps the view in a
 * TargetViewConfig whose tap handler is PayActivity$1$1 and passes both to
 * NoviceGuideUtils.showTipsForView. Positions and sizes are read from the view, so it must already
 * be laid out when run() executes; an unlaid view reports zero width and height.
 */
package com.nd.hairdressing.page.shopoperation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;

import java.util.ArrayList;
import java.util.List;

class PayActivity$1 implements Runnable {
    final PayActivity activity;

    PayActivity$1(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() { List<NoviceGuideUtils.NoviceBitmapConfig> noviceBitmapConfigList = new ArrayList<>();
        noviceBitmapConfigList.add(new NoviceGuideUtils.NoviceBitmapConfig(this.activity, this.activity.viewHolder.subjectSslv, 2130837613, 0));

        int[] location = new int[2];
        this.activity.viewHolder.subjectSslv.getLocationInWindow(location);

        Bitmap bitmap = BitmapFactory.decodeResource(this.activity.getResources(), 2130837744);

        // The first bitmap sits a quarter of the view's width in from its left edge and right at
        // its bottom; e.g. a view at (40, 300) that is 400 wide and 80 high gives (140, 380).
        int bitmap_X = location[0] + this.activity.viewHolder.subjectSslv.getWidth() / 4;
        int bitmap_Y = location[1] + this.activity.viewHolder.subjectSslv.getHeight();
        noviceBitmapConfigList.add(new NoviceGuideUtils.NoviceBitmapConfig(bitmap, bitmap_X, bitmap_Y));

        noviceBitmapConfigList.add(new NoviceGuideUtils.NoviceBitmapConfig(this.activity, this.activity.viewHolder.subjectSslv, 2130837563, 0));

        Bitmap secondBitmap = BitmapFactory.decodeResource(this.activity.getResources(), 2130837742);
        bitmap_X = location[0] + this.activity.viewHolder.subjectSslv.getWidth() / 5;
        // Unlike the first placement, y here adds the heights of both decoded bitmaps to the
        // view's top instead of using the view's height.
        bitmap_Y = location[1] + bitmap.getHeight() + secondBitmap.getHeight();
        noviceBitmapConfigList.add(new NoviceGuideUtils.NoviceBitmapConfig(secondBitmap, bitmap_X, bitmap_Y));

        TargetViewConfig targetViewConfig = new TargetViewConfig(this.activity.viewHolder.subjectSslv, 1, new PayActivity$1$1(this));

        NoviceGuideUtils.showTipsForView(this.activity, targetViewConfig, noviceBitmapConfigList); }
}

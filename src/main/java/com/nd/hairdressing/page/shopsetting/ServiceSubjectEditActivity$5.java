/*
 * Builds and shows the guide overlay for creating a first item: the cards view and the state radio
 * group are highlighted and framed, and two tip bitmaps are placed from the views' window
 * positions. startNoviceGuide posts it to cardsView so it runs after layout, when positions and
 * heights are real.
 */
package com.nd.hairdressing.page.shopsetting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;

import java.util.ArrayList;
import java.util.List;

class ServiceSubjectEditActivity$5
  implements Runnable
{
  final ServiceSubjectEditActivity activity;

  ServiceSubjectEditActivity$5(ServiceSubjectEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    List<TargetViewConfig> targetViews = new ArrayList<TargetViewConfig>();
    targetViews.add(new TargetViewConfig(this.activity.holder.cardsView, 1, null));
    targetViews.add(new TargetViewConfig(this.activity.holder.stateRg, 1, null));
    List<NoviceGuideUtils.NoviceBitmapConfig> bitmapConfigs = new ArrayList<NoviceGuideUtils.NoviceBitmapConfig>();
    bitmapConfigs.add(new NoviceGuideUtils.NoviceBitmapConfig(this.activity, this.activity.holder.cardsView, 2130837612, 0));
    bitmapConfigs.add(new NoviceGuideUtils.NoviceBitmapConfig(this.activity, this.activity.holder.stateRg, 2130837612, 0));
    int[] location = new int[2];
    this.activity.holder.cardsView.getLocationInWindow(location);
    Bitmap cardsTip = BitmapFactory.decodeResource(this.activity.getResources(), 2130837609);
    int x = location[0];
    // The cards tip sits above the cards view with a gap of a quarter of the view's height: a view
    // at y 600 and 200 tall with a 150 px tip gives 600 - 150 - 50 = 400.
    int y = location[1] - cardsTip.getHeight() - this.activity.holder.cardsView.getHeight() / 4;
    bitmapConfigs.add(new NoviceGuideUtils.NoviceBitmapConfig(cardsTip, x, y));
    // The location array is reused, so this call overwrites the cards coordinates, which have
    // already been used above.
    this.activity.holder.stateRg.getLocationInWindow(location);
    Bitmap stateTip = BitmapFactory.decodeResource(this.activity.getResources(), 2130837611);
    int stateTipY = location[1] + this.activity.holder.stateRg.getHeight();
    bitmapConfigs.add(new NoviceGuideUtils.NoviceBitmapConfig(stateTip, 0, stateTipY));
    NoviceGuideUtils.showTips(this.activity, targetViews, bitmapConfigs, "我知道了，我来新建个项目");
  }
}

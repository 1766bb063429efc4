/*
 * Runnable that builds a three-image novice guide for the given view and passes it to
 * NoviceGuideUtils.showTipsForView. One config is tied to the view, and two decoded bitmaps are
 * positioned from the view's window position and size. Clicking the target runs
 * HomePageActivity$26$1, which opens the shop editor and hides guideView.
 */
package com.nd.hairdressing.page;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils$NoviceBitmapConfig;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;

import java.util.ArrayList;
import java.util.List;

class HomePageActivity$26 implements Runnable
{
	final HomePageActivity activity;
	final View view;
	
	HomePageActivity$26(final HomePageActivity activity, final View view)
	{
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void run()
	{
		final List<NoviceGuideUtils$NoviceBitmapConfig> configList = new ArrayList<NoviceGuideUtils$NoviceBitmapConfig>();
		final NoviceGuideUtils$NoviceBitmapConfig bitmapConfig0 = new NoviceGuideUtils$NoviceBitmapConfig(this.activity,
				this.view, 2130837613, 0);
		
		final int[] buttonLocation = new int[2];
		this.view.getLocationInWindow(buttonLocation);
		
		final Bitmap bitmap1 = BitmapFactory.decodeResource(this.activity.getResources(), 2130837606);
		final int x1 = buttonLocation[0] + this.view.getWidth() / 10;
		final int y1 = buttonLocation[1] + this.view.getHeight() * 5 / 6;
		final NoviceGuideUtils$NoviceBitmapConfig bitmapConfig1 = new NoviceGuideUtils$NoviceBitmapConfig(bitmap1, x1, y1);
		
		final Bitmap bitmap2 = BitmapFactory.decodeResource(this.activity.getResources(), 2130837600);
		final int x2 = buttonLocation[0] + this.view.getWidth() * 2 / 5;
		// For a 500×120 view at window (0, 600) and a 40-pixel-high bitmap2, the first image lands
		// at (50, 700) and the second at (200, 600 + 80 − 40) = (200, 640).
		final int y2 = buttonLocation[1] + this.view.getHeight() * 2 / 3 - bitmap2.getHeight();
		final NoviceGuideUtils$NoviceBitmapConfig bitmapConfig2 = new NoviceGuideUtils$NoviceBitmapConfig(bitmap2, x2, y2);
		
		configList.add(bitmapConfig0);
		configList.add(bitmapConfig1);
		configList.add(bitmapConfig2);
		
		final TargetViewConfig targetViewConfig = new TargetViewConfig(this.view, 1, new HomePageActivity$26$1(this));
		
		NoviceGuideUtils.showTipsForView(this.activity, targetViewConfig, configList);
	}
}

/*
 * Runnable that builds a three-image novice guide for the given view and passes it to
 * NoviceGuideUtils.showTipsForView. One config is tied to the view itself, and two decoded bitmaps
 * are placed relative to the view's window position and size. Clicking the target runs
 * HomePageActivity$25$1, which reveals the menu's setting entry and moves on to the close tip.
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

class HomePageActivity$25 implements Runnable
{
	final HomePageActivity activity;
	final View view;
	
	HomePageActivity$25(final HomePageActivity activity, final View view)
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
		
		final Bitmap bitmap1 = BitmapFactory.decodeResource(this.activity.getResources(), 2130837607);
		final int x1 = buttonLocation[0] + this.view.getWidth() / 10;
		// For a 400×100 view at window (0, 300), the first image lands at (40, 420), just below
		// its left end, and the second at (360, 380), inside its right end.
		final int y1 = buttonLocation[1] + this.view.getHeight() * 6 / 5;
		final NoviceGuideUtils$NoviceBitmapConfig bitmapConfig1 = new NoviceGuideUtils$NoviceBitmapConfig(bitmap1, x1, y1);
		
		final Bitmap bitmap2 = BitmapFactory.decodeResource(this.activity.getResources(), 2130837601);
		final int x2 = buttonLocation[0] + this.view.getWidth() * 9 / 10;
		final int y2 = buttonLocation[1] + this.view.getHeight() * 4 / 5;
		final NoviceGuideUtils$NoviceBitmapConfig bitmapConfig2 = new NoviceGuideUtils$NoviceBitmapConfig(bitmap2, x2, y2);
		
		configList.add(bitmapConfig0);
		configList.add(bitmapConfig1);
		configList.add(bitmapConfig2);
		
		final TargetViewConfig targetViewConfig = new TargetViewConfig(this.view, 1, new HomePageActivity$25$1(this));
		
		NoviceGuideUtils.showTipsForView(this.activity, targetViewConfig, configList);
	}
}

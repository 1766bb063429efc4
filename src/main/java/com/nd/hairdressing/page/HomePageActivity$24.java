/*
 * Runnable that builds a three-image novice guide around the activity's menu button and passes it
 * to NoviceGuideUtils.showTipsForView. The first config is tied to the button itself, and the
 * other two are decoded bitmaps placed at points computed from the button's window position and
 * size. Clicking the target runs HomePageActivity$24$1, which opens the sliding menu and moves on
 * to the add tip.
 */
package com.nd.hairdressing.page;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils$NoviceBitmapConfig;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;

import java.util.ArrayList;
import java.util.List;

class HomePageActivity$24 implements Runnable
{
	final HomePageActivity activity;
	
	HomePageActivity$24(final HomePageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		final List<NoviceGuideUtils$NoviceBitmapConfig> configList = new ArrayList<NoviceGuideUtils$NoviceBitmapConfig>();
		final NoviceGuideUtils$NoviceBitmapConfig bitmapConfig0 = new NoviceGuideUtils$NoviceBitmapConfig(this.activity,
				this.activity.menuButton, 2130837594, 0);
		
		final int[] buttonLocation = new int[2];
		this.activity.menuButton.getLocationInWindow(buttonLocation);
		
		final Bitmap bitmap1 = BitmapFactory.decodeResource(this.activity.getResources(), 2130837604);
		final int x1 = buttonLocation[0] + this.activity.menuButton.getWidth() / 2;
		// Points are offsets from the button's top-left corner in window coordinates. For a 96×96
		// button at (20, 40), the first image lands at (68, 168), below the button, and the second
		// at (92, 88), inside its right half.
		final int y1 = buttonLocation[1] + this.activity.menuButton.getHeight() * 4 / 3;
		final NoviceGuideUtils$NoviceBitmapConfig bitmapConfig1 = new NoviceGuideUtils$NoviceBitmapConfig(bitmap1, x1, y1);
		
		final Bitmap bitmap2 = BitmapFactory.decodeResource(this.activity.getResources(), 2130837601);
		final int x2 = buttonLocation[0] + this.activity.menuButton.getWidth() * 3 / 4;
		final int y2 = buttonLocation[1] + this.activity.menuButton.getHeight() / 2;
		final NoviceGuideUtils$NoviceBitmapConfig bitmapConfig2 = new NoviceGuideUtils$NoviceBitmapConfig(bitmap2, x2, y2);
		
		configList.add(bitmapConfig0);
		configList.add(bitmapConfig1);
		configList.add(bitmapConfig2);
		final TargetViewConfig targetViewConfig = new TargetViewConfig(this.activity.menuButton, 0,
				new HomePageActivity$24$1(this));
		
		NoviceGuideUtils.showTipsForView(this.activity, targetViewConfig, configList);
	}
}

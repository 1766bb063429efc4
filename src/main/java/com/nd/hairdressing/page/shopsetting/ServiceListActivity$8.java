/*
 * Builds the second novice-guide step, which showAddButtonGuide runs after a 500 ms Handler post.
 * It highlights the activity's right title-bar button and sends taps on it to onOtherClick. Three
 * tips sit around the button: a step image tied to the button and two decoded bitmaps placed from
 * its window position.
 */
package com.nd.hairdressing.page.shopsetting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nd.hairdressing.R;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;

import java.util.ArrayList;
import java.util.List;

class ServiceListActivity$8 implements Runnable{
	final ServiceListActivity activity;

	ServiceListActivity$8(ServiceListActivity serviceListActivity) {
		activity = serviceListActivity;
	}

	@Override
	public void run() {
		TargetViewConfig targetConfig = new TargetViewConfig(activity.rightButton, 0,
				new ServiceListActivity$8$1(this));
		List<NoviceGuideUtils.NoviceBitmapConfig> bitmapConfigs = new ArrayList<NoviceGuideUtils.NoviceBitmapConfig>();

		// 提示图片按目标控件的位置摆放
		int[] location = new int[2];
		activity.rightButton.getLocationInWindow(location);
		bitmapConfigs.add(new NoviceGuideUtils.NoviceBitmapConfig(activity, activity.rightButton, R.drawable.novice_step_addpackage, 0));

		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.novice_up_arrow);
		// The up arrow ends one sixth of the button width past the button's left edge. Example: a
		// button at x = 600 that is 60 wide, with an 80-wide arrow, gives x = 600 - 80 + 10 = 530.
		int x = location[0] - bitmap.getWidth() + activity.rightButton.getWidth() / 6;
		int y = location[1] + (activity.rightButton.getHeight() / 4);
		bitmapConfigs.add(new NoviceGuideUtils.NoviceBitmapConfig(bitmap, x, y));

		bitmap = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.novice_load_tip);
		// The load tip ends at the button's horizontal centre and starts a quarter of its height
		// below its bottom. Example: with the same button at y = 20 and 48 high, a 200-wide tip
		// gets x = 600 + 30 - 200 = 430 and y = 20 + 60 = 80.
		x = location[0] + (activity.rightButton.getWidth() / 2) - bitmap.getWidth();
		y = location[1] + (activity.rightButton.getHeight() * 5 / 4);
		bitmapConfigs.add(new NoviceGuideUtils.NoviceBitmapConfig(bitmap, x, y));

		NoviceGuideUtils.showTipsForView(activity, targetConfig, bitmapConfigs);
	}
}

/*
 * Builds and shows the first novice-guide step over the header menu's button. The target config
 * wraps that view with a click handler that moves on to the add-button step. The tips are an image
 * tied to the view and two arrow bitmaps placed from its window position and size. It is posted
 * with a 500 ms delay from showFirstRunGuide because getLocationInWindow and getWidth only give
 * real values after layout.
 */
package com.nd.hairdressing.page.shopsetting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.nd.hairdressing.R;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.TargetViewConfig;

import java.util.ArrayList;
import java.util.List;

class ServiceListActivity$7 implements Runnable {
	final ServiceListActivity activity;
	final View anchorView;

	ServiceListActivity$7(ServiceListActivity serviceListActivity, View addBtn) {
		activity = serviceListActivity;
		anchorView = addBtn;
	}

	@Override
	public void run() {
		TargetViewConfig targetConfig = new TargetViewConfig(anchorView, 1,
				new ServiceListActivity$7$1(this));
		List<NoviceGuideUtils.NoviceBitmapConfig> bitmapConfigs = new ArrayList<NoviceGuideUtils.NoviceBitmapConfig>();
		bitmapConfigs.add(new NoviceGuideUtils.NoviceBitmapConfig(activity, anchorView,
				R.drawable.novice_tip_addproject, 0));

		// 提示图片按目标控件的位置摆放
		int[] location = new int[2];
		anchorView.getLocationInWindow(location);
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.novice_down_arrow_big);
		// Example: a 200x50 view at window (100, 40) puts the big arrow at x = 100 + 20 = 120 and
		// y = 40 + 60 = 100, just under the view's bottom edge at 90.
		int x = location[0] + (anchorView.getWidth() / 10);
		int y = location[1] + (anchorView.getHeight() * 6 / 5);
		bitmapConfigs.add(new NoviceGuideUtils.NoviceBitmapConfig(bitmap, x, y));

		bitmap = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.novice_down_arrow_small);
		// With the same view, the small arrow goes to x = 100 + 180 = 280 and y = 40 + 40 = 80.
		// That is near the right end and inside the lower part of the view; multiplying before
		// dividing keeps the integer result exact.
		x = location[0] + (anchorView.getWidth() * 9 / 10);
		y = location[1] + (anchorView.getHeight() * 4 / 5);
		bitmapConfigs.add(new NoviceGuideUtils.NoviceBitmapConfig(bitmap, x, y));

		NoviceGuideUtils.showTipsForView(activity, targetConfig, bitmapConfigs);
	}
}

/*
 * Tip builder that adds three arrow images to the activity's tipsView, each placed from one target
 * view's window position. The first goes below targetViews[0], the second along the bottom edge up
 * to targetViews[1], and the third at the bottom-right up to targetViews[2]. targetViews must hold
 * at least three views, or get throws IndexOutOfBoundsException. The single-target and no-target
 * hooks do nothing.
 */
package com.nd.hairdressing.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.utils.SystemUtil;
import com.nd.hairdressing.view.showtipview.ICreateInterface;

import java.util.ArrayList;

// 首页tip ------------------------------------------------------------
class HomePageActivity$20 extends ICreateInterface
{
	final HomePageActivity activity;
	
	HomePageActivity$20(final HomePageActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onCreateTips()
	{
	}
	
	@Override
	public void createTipForTarget(final View v)
	{
	}
	
	@Override
	public void createTipsForTargets(final ArrayList<View> targetViews)
	{
		// 左上
		final ImageView arrowLeftTop = new ImageView(this.activity);
		arrowLeftTop.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.gesture_left_up_tip_arrow));
		final RelativeLayout.LayoutParams paramA = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		final int[] location = new int[2];
		targetViews.get(0).getLocationInWindow(location);
		// The top margin puts the arrow just under the first target: a target at window y 100 with
		// height 48 gives topMargin 148.
		paramA.topMargin = location[1] + targetViews.get(0).getHeight();
		arrowLeftTop.setLayoutParams(paramA);
		this.activity.tipsView.addView(arrowLeftTop);
		
		// 最底
		final ImageView arrowBottom = new ImageView(this.activity);
		arrowBottom.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.gesture_down_tip_arrow));
		final RelativeLayout.LayoutParams paramB = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramB.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		final int[] location1 = new int[2];
		targetViews.get(1).getLocationInWindow(location1);
		// The arrow is pinned to the parent's bottom, and bottomMargin is the second screen-size
		// value minus the target's window y. For example, 1920 − 1700 = 220 lifts the arrow's
		// bottom edge 220 pixels.
		paramB.bottomMargin = SystemUtil.getScreenSize(this.activity)[1] - location1[1];
		arrowBottom.setLayoutParams(paramB);
		this.activity.tipsView.addView(arrowBottom);
		
		// 右下
		final ImageView arrowRightBottom = new ImageView(this.activity);
		arrowRightBottom
				.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.gesture_right_down_tip_arrow));
		final RelativeLayout.LayoutParams paramC = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramC.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramC.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		final int[] location2 = new int[2];
		targetViews.get(2).getLocationInWindow(location2);
		// This uses the same bottom offset as the second arrow, measured from the third target,
		// with the arrow also pinned to the right edge.
		paramC.bottomMargin = SystemUtil.getScreenSize(this.activity)[1] - location2[1];
		arrowRightBottom.setLayoutParams(paramC);
		this.activity.tipsView.addView(arrowRightBottom);
		
	}
}

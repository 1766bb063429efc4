/*
 * Page listener that keeps the tab strip in step with the task pager: once scrolling settles, it
 * selects the tab at the pager's current item, while scroll and select events are ignored.
 */
package com.nd.hairdressing.page;

import android.support.v4.view.ViewPager$OnPageChangeListener;

class HomePageActivity$2 implements ViewPager$OnPageChangeListener
{
	final HomePageActivity activity;
	
	HomePageActivity$2(final HomePageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(final int state)
	{
		// State 0 is the pager's idle state, reached after a drag or fling ends.
		if (state == 0)
		{
			this.activity.tabView.selectTab(this.activity.taskPager.getCurrentItem());
		}
	}
	
	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
	{
	}
	
	@Override
	public void onPageSelected(final int position)
	{
	}
}

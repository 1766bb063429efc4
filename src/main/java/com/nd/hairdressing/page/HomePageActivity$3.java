/*
 * Tab listener that moves the task pager to the selected tab's index with smooth scrolling off, so
 * it jumps without animation.
 */
package com.nd.hairdressing.page;

import com.nd.hairdressing.view.DragTabView$TabListener;

class HomePageActivity$3 implements DragTabView$TabListener
{
	final HomePageActivity activity;
	
	HomePageActivity$3(final HomePageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onTabSelected(final int index)
	{
		this.activity.taskPager.setCurrentItem(index, false);
	}
}

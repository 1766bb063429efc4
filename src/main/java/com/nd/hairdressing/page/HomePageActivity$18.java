/*
 * Runnable that starts a new HomePageActivity$RefreshTaskList2 with the activity and its
 * pull-to-refresh web view.
 */
package com.nd.hairdressing.page;

class HomePageActivity$18 implements Runnable
{
	final HomePageActivity activity;
	
	HomePageActivity$18(final HomePageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		new HomePageActivity$RefreshTaskList2(this.activity, this.activity, this.activity.pullRefreshWebView).execute();
	}
}

/*
 * Pull-to-refresh listener that starts a new HomePageActivity$RefreshTaskList2 for each pull,
 * passing the activity twice and the refresh view that fired.
 */
package com.nd.hairdressing.page;

import com.nd.hairdressing.util.pulltorefresh.PullToRefreshBase;
import com.nd.hairdressing.util.pulltorefresh.PullToRefreshBase$OnRefreshListener;
import com.nd.hairdressing.view.HTML5WebView;

class HomePageActivity$6 implements PullToRefreshBase$OnRefreshListener<HTML5WebView>
{
	final HomePageActivity activity;
	
	HomePageActivity$6(final HomePageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(final PullToRefreshBase<HTML5WebView> refreshView)
	{
		new HomePageActivity$RefreshTaskList2(this.activity, this.activity, refreshView).execute();
	}
}

/*
 * Handler that acts on two message codes: 1 ends the web view's pull-to-refresh and calls
 * cancelRefresh, and 2 selects a tab; any other code only reaches super.handleMessage.
 */
package com.nd.hairdressing.page;

import android.os.Handler;
import android.os.Message;

/** 处理下拉刷新完成 */
class HomePageActivity$1 extends Handler
{
	final HomePageActivity activity;
	
	HomePageActivity$1(final HomePageActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(final Message msg)
	{
		switch (msg.what)
		{
			case 1:
				this.activity.pullRefreshWebView.onRefreshComplete();
				this.activity.cancelRefresh();
				break;

			case 2:
				// msg.obj must hold an Integer tab index here.
				this.activity.tabView.selectTab(((Integer) msg.obj).intValue());
				break;

			default:
				break;
		}
		
		super.handleMessage(msg);
	}
}

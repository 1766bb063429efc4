/*
 * Clears pendingRefresh and pendingUrl whenever a load starts, undoing the error state that
 * HomePageActivity$5 sets.
 */
package com.nd.hairdressing.page;

import com.nd.hairdressing.view.HTML5WebView;

class HomePageActivity$7 implements HTML5WebView.IWebLoaderListener
{
	final HomePageActivity activity;
	
	HomePageActivity$7(final HomePageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onLoadStart()
	{
		this.activity.pendingRefresh = false;
		this.activity.pendingUrl = null;
	}
}

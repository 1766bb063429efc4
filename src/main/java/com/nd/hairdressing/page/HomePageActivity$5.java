/*
 * Web client callbacks that drive bgImage over the web view. It is shown with one image when a
 * page starts and with another after an error, and hidden when loading finishes unless an error is
 * pending.
 */
package com.nd.hairdressing.page;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.nd.hairdressing.view.HTML5WebView;

class HomePageActivity$5 implements HTML5WebView.IWebClient
{
	final HomePageActivity activity;
	
	HomePageActivity$5(final HomePageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(final WebView view, final String url)
	{
		// After an error, pendingRefresh is true and pendingUrl is non-null, so the error image
		// stays up; HomePageActivity$7 clears both when the next load starts.
		if (!this.activity.pendingRefresh || this.activity.pendingUrl == null)
		{
			this.activity.bgImage.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon)
	{
		if (!this.activity.pendingRefresh)
		{
			this.activity.bgImage.setVisibility(View.VISIBLE);
			this.activity.bgImage.setImageResource(2130837849);
		}
	}
	
	@Override
	public void onReceivedError(final WebView view, final int errorCode, final String description,
			final String failingUrl)
	{
		this.activity.pendingRefresh = true;
		this.activity.pendingUrl = description;
		this.activity.bgImage.setVisibility(View.VISIBLE);
		this.activity.bgImage.setImageResource(2130837848);
		
	}
	
}

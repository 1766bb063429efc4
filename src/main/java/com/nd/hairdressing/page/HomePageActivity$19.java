/*
 * Action that reads the tip text from the common manager in compute. On success it shows the text
 * in counterText with the tip panel visible, or hides the panel when the text is empty; errors are
 * ignored.
 */
package com.nd.hairdressing.page;

import android.view.View;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.Action;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.manager.ManagerFactory;

class HomePageActivity$19 extends Action
{
	final HomePageActivity activity;
	
	HomePageActivity$19(final HomePageActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public Object compute()
	{
		return this.getSubtitle();
	}
	
	@Override
	public void onError(final NdException throwable)
	{
	}
	
	@Override
	public void onSuccess(final Object data)
	{
		this.setSubtitle((String) data);
	}
	
	public void setSubtitle(final String result)
	{
		// The base Action's success handling runs first, then the views are updated.
		super.onSuccess(result);
		if (StringUtil.isEmpty(result))
		{
			this.activity.tipPanel.setVisibility(View.GONE);
		}
		else
		{
			this.activity.tipPanel.setVisibility(View.VISIBLE);
			this.activity.counterText.setText(result);
		}
	}
	
	public String getSubtitle()
	{
		return ManagerFactory.getCommonManager().getTipText();
	}
}

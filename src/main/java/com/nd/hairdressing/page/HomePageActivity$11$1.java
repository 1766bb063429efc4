/*
 * Callback run when ModifyNoviceTask reports a change: it marks the novice guide as shown, deletes
 * and recreates the sub-guide data file, sets novice status 5 in ApiManager and dismisses the
 * popup held by the owning click listener.
 */
package com.nd.hairdressing.page;

import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.noviceguide.ModifyNoviceTask$INoviceChangeListener;
import com.nd.hairdressing.util.noviceguide.NoviceGuideUtils;
import com.nd.hairdressing.util.noviceguide.SubGuideData;

class HomePageActivity$11$1 implements ModifyNoviceTask$INoviceChangeListener
{
	final HomePageActivity$11 owner;
	
	HomePageActivity$11$1(final HomePageActivity$11 owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public void onNoviceChanged()
	{
		NoviceGuideUtils.shown = true;
		SubGuideData.deleteData();
		SubGuideData.createDataFile();
		ApiManager.getInstance().setNoviceStatus(5);
		this.owner.window.dismiss();
	}
}

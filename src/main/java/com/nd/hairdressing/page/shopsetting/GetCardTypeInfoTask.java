/*
 * Fetches a card type by id through ApiManager, then stores the result in the owning
 * CardTypeInfoActivity and redraws that screen's fields.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

/**
 *获取CardType信息
 * 
 */
class GetCardTypeInfoTask extends NdTask {

	final CardTypeInfoActivity activity;

	public GetCardTypeInfoTask(CardTypeInfoActivity activity, Context context,
			int option) {
		super(context, option);
		this.activity = activity;
	}

	@Override
	protected Object runTask(Object... params) {
		// params[0] must be the card type id as a String. An NdException from the API is returned
		// as the result instead of being thrown.
		Object result = null;
		try {
			result = ApiManager.getInstance(context).getCardTypeInfo(
					(String) params[0]);
		} catch (NdException e) {
			result = e;
		}
		return result;
	}

	@Override
	protected void onResult(Object result) {
		activity.cardType = (JsCardType)result;
		activity.showCardTypeInfo();
	}

}

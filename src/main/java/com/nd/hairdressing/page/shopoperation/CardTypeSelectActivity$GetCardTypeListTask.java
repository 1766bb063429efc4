/*
 * Loads the card types for one type id on behalf of CardTypeSelectActivity. runTask checks the
 * activity's typeListCache first and calls the API only on a miss, returning either the list or
 * the caught NdException. onResult hands the list to the activity's adapter, and showError shows
 * the exception's message as a long toast.
 */
package com.nd.hairdressing.page.shopoperation;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCardTypeList;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

class CardTypeSelectActivity$GetCardTypeListTask extends NdTask {

	final com.nd.hairdressing.page.shopoperation.CardTypeSelectActivity activity;
	private int cardTypeId;

	public CardTypeSelectActivity$GetCardTypeListTask(com.nd.hairdressing.page.shopoperation.CardTypeSelectActivity activity, Context context, int msgRes, int cardTypeId) {
		super(context, msgRes);
		this.activity = activity;
		this.cardTypeId = cardTypeId;
	}

	@Override
	protected Object runTask(Object... params) {

		try {
			JsCardTypeList list = activity.typeListCache.get(cardTypeId);
			if (list == null) {
				ApiManager.getInstance().prepare();
				list = ApiManager.with(context).getCardTypeList(cardTypeId);
			}
			return list;
		} catch (NdException e) {
			e.printStackTrace();
			// Returned instead of thrown, so the failure travels back as the task's result object.
			return e;
		}
	}

	@Override
	protected void showError(NdException e) {
		Toast.makeText(context, e.getErrorMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onResult(Object result) {
		JsCardTypeList list = (JsCardTypeList) result;
		activity.adapter.setItems(list);
	}
}

/*
 * Saves the shop rights selected in CrossShopSettingActivity's adapter as a progress action.
 * compute sends the selected ids to the common manager and returns SUCCESS. On success it posts a
 * CrossShopRightsChange event carrying the selected count, then closes the activity.
 */
package com.nd.hairdressing.page.shopsetting;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.mvc.Action;
import com.nd.hairdressing.common.mvc.ProgressAction;
import com.nd.hairdressing.manager.ManagerFactory;

import de.greenrobot.event.EventBus;

import java.util.List;

class CrossShopSettingActivity$1 extends ProgressAction {

    CrossShopSettingActivity$1(CrossShopSettingActivity activity) {
		super();
		this.activity = activity;
    }

    @Override
    public Object compute() throws NdException {
        return saveShopRights();
    }

    public void onSaveSuccess(Action.Result result) {
        super.onSuccess(result);
        ShopSettingEventType.CrossShopRightsChange change = new ShopSettingEventType.CrossShopRightsChange();
        // The event carries only the number of selected ids, read again from the adapter after the
        // save.
        change.crossShopRights = activity.adapter.getSelectedIds().size();
        EventBus.getDefault().post(change);
        // Finishing only after the event is posted means listeners learn the new count before the
        // screen closes.
        activity.finish();
    }

	@Override
	public void onSuccess(Object result) {
		// compute only ever returns Action.Result.SUCCESS, so this cast matches what
		// saveShopRights produces.
		onSaveSuccess((Action.Result) result);
	}

    public Action.Result saveShopRights() throws NdException {
        List<Long> list = activity.adapter.getSelectedIds();
        // An NdException from the manager leaves compute without a result, so onSuccess, the event
        // and finish are skipped.
        ManagerFactory.getCommonManager().saveCrossShopRights(list);
        return Action.Result.SUCCESS;
    }

	final CrossShopSettingActivity activity;
}

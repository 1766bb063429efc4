/*
 * Loads service kinds and service packages for the activity. runTask clears three ApiManager
 * caches so both lists are fetched again instead of read from cached copies. It stores the lists
 * in fields and returns null, or an NdException that wraps any failure. onResult filters the kinds
 * and hands both lists to the activity's adapters.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;
import android.widget.Toast;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsServiceKind;
import com.nd.hairdressing.dao.net.model.JsServicePackage;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.util.NdTask;

import java.util.ArrayList;
import java.util.List;

class ServiceListActivity$GetProjectListTask extends NdTask {

	private List<JsServiceKind> serviceKinds;

	private List<JsServicePackage> packages;

	final ServiceListActivity activity;

	public ServiceListActivity$GetProjectListTask(ServiceListActivity serviceListActivity,
			Context context, int hintResId) {
		super(context, hintResId);
		activity = serviceListActivity;
	}

	@Override
	protected Object runTask(Object... args) {
		// The failure is returned as the task result instead of being thrown; null means both
		// fetches finished.
		NdException ex = null;
		try {
			ApiManager.getDefaultInstance().clearPositionCache();
			ApiManager.getDefaultInstance().invalidateServicePackages();
			ApiManager.getDefaultInstance().clearServiceKindCache();
			packages = ApiManager.getInstance(context).getServicePackages();
			serviceKinds = ApiManager.getInstance(context).getServiceKinds();
		} catch (Exception e) {
			e.printStackTrace();
			ex = new NdException(e);
		}
		return ex;
	}

	@Override
	protected void showError(NdException ex) {
		Toast.makeText(context, ex.getErrorMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onResult(Object result) {
		// Kinds whose item list is null or empty are dropped, so the expandable list shows no
		// empty groups. For example, kinds with 3, 0 and null items leave one group.
		List<JsServiceKind> kinds = new ArrayList<JsServiceKind>();
		for (JsServiceKind k : serviceKinds) {
			if ((k.getItems() != null) && (k.getItems().size() > 0)) {
				kinds.add(k);
			}
		}
		activity.serviceAdapter.setKinds(kinds);
		// The group count is read back from the list's adapter after setKinds, and every group is
		// expanded. Because group clicks are consumed, the groups then stay open.
		int count = activity.viewHolder.serviceLv.getExpandableListAdapter()
				.getGroupCount();
		for (int i = 0; i < count; i++) {
			activity.viewHolder.serviceLv.expandGroup(i);
		}
		activity.packageAdapter.setItems(packages);
	}
}

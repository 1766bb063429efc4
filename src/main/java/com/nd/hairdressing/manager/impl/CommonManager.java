/*
 * Handles general account calls: tip text, novice status, error and feedback reports, cross-shop
 * rights, verify codes and a key lookup. Most methods read brand, salon or user IDs from the
 * shared ApiManager instance and pass them to CommonClient or NetClient, returning whatever those
 * calls return. submitError, sendVerifyCode and uploadImage take no job data.
 */
package com.nd.hairdressing.manager.impl;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.client.CommonClient;
import com.nd.hairdressing.dao.net.client.NetClient;
import com.nd.hairdressing.dao.net.model.JsJob;
import com.nd.hairdressing.dao.net.model.JsUnionBrandSets;
import com.nd.hairdressing.dao.net.model.JsUnionBrandSets.JsUnionBrandSet;
import com.nd.hairdressing.dao.net.model.JsUnionBrandSetting;
import com.nd.hairdressing.manager.ICommonManager;

import java.util.ArrayList;
import java.util.List;

public class CommonManager implements ICommonManager {
	/**
	 * The selected job is read twice, once for the brand and once for the salon, so both reads
	 * must see the same job.
	 */
	@Override
	public String getTipText() throws NdException {
		return CommonClient.getMessageByKey(ApiManager.getDefaultInstance().getSelectedJob().getBrandID(),
				ApiManager.getDefaultInstance().getSelectedJob().getSalonID());
	}

	@Override
	public void setNoviceStatus(int index) throws NdException {
		CommonClient.postStatusByClientId(ApiManager.getDefaultInstance().getSelectedJob().getBrandID(), index);
	}

	@Override
	public void submitError(String message) throws NdException {
		CommonClient.postWarnNotice(message);
	}

	/**
	 * The user id comes from the current OAuth info. The constant 1002 is passed through as given.
	 */
	@Override
	public void submitFeedback(String content, String contact) throws NdException {
		JsJob job = ApiManager.getDefaultInstance().getSelectedJob();
		CommonClient.submitFeedback(job.getBrandID(), job.getSalonID(), ApiManager.getDefaultInstance().getOauthInfo()
				.getUserId(), content, contact, 1002);
	}

	/**
	 * Wraps each id in a JsUnionBrandSet with only its id set, then sends all of them for the
	 * selected brand. An empty list sends an empty set list.
	 */
	@Override
	public void saveCrossShopRights(List<Long> ids) throws NdException {
		JsJob job = ApiManager.getDefaultInstance().getSelectedJob();
		ArrayList<JsUnionBrandSet> unionBrandSetList = new ArrayList<JsUnionBrandSet>();
		for (long id : ids) {
			JsUnionBrandSet unionBrandSet = new JsUnionBrandSet();
			unionBrandSet.setId(id);
			unionBrandSetList.add(unionBrandSet);
		}
		JsUnionBrandSets param = new JsUnionBrandSets();
		param.setUnionBrandSets(unionBrandSetList);
		CommonClient.submitUnionBrandSets(job.getBrandID(), param);
	}

	@Override
	public JsUnionBrandSetting getUnionBrandSetting() throws NdException {
		JsJob job = ApiManager.getDefaultInstance().getSelectedJob();
		return CommonClient.getUnionBrandSetting(job.getBrandID());
	}

	/**
	 * Requests a captcha for the given user id without reading the selected job.
	 */
	@Override
	public void sendVerifyCode(String userId) throws NdException {
		NetClient.requestCaptcha(userId);
	}

	/**
	 * Returns the string NetClient.getDefaultId gives for the key.
	 */
	@Override
	public String uploadImage(String key) throws NdException {
		return NetClient.getDefaultId(key);
	}
}

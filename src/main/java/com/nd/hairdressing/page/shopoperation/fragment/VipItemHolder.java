/*
 * Binds one number-card row with the card kind name, the serial number and the remaining service
 * count. The count is the card's remaining count minus how many times the current task already
 * draws on that card. getUseNum finds those uses by walking every discount of every service
 * subject in every service combo of the PayActivityData task.
 */
package com.nd.hairdressing.page.shopoperation.fragment;

import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.dao.net.model.JsDiscount;
import com.nd.hairdressing.dao.net.model.JsServiceSubject;
import com.nd.hairdressing.dao.net.model.JsServicecombo;
import com.nd.hairdressing.dao.net.model.JsVipItem;
import com.nd.hairdressing.page.shopoperation.PayActivityData;
import com.nd.hairdressing.page.shopoperation.adapter.AbstractMultiAdapter;

import java.util.List;

class VipItemHolder extends AbstractMultiAdapter.Holder<JsVipItem> {
	@ViewComponent(id = R.id.num_card_type_tv)
	TextView numCardTypeTv;
	@ViewComponent(id = R.id.num_card_number_tv)
	TextView numCardNumberTv;

	@ViewComponent(id = R.id.count_tv)
	TextView countTv;
	private PayActivityData modelData;

	public VipItemHolder(PayActivityData modelData) {
		this.modelData=modelData;
	}
	
	/**
	 * Counts discounts of type 2 whose score source type is 1 and whose source id equals the card
	 * id. Any exception, such as a null list, is printed and the count so far is returned, e.g. 0
	 * when the combo list is null.
	 */
	private int getUseNum(JsVipItem vipItem){
		int num=0;
		try {
		List<JsServicecombo> servicecombos = modelData.getTask().getServicecomboList();
		for(JsServicecombo servicecombo:servicecombos){
			for(JsServiceSubject serviceSubject:servicecombo.getServiceSubjectList()){
				for(JsDiscount discount:serviceSubject.getDiscounts()){
					if (discount!=null && discount.getType()==2 && discount.getScore().getSourceType()==1 && discount.getScore().getSourceId().equals(vipItem.getCard().getId()))
						num++;//服务积分使用次数为1次
				}
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return num;
	}
	
	@Override
	public void bindData(JsVipItem item, int posi) {
		numCardTypeTv.setText(item.getCard().getKind().getKindName());
		numCardNumberTv.setText("" + item.getCard().getSerialNum());
		// E.g. a remaining count of 5 with 2 matching discounts in the task shows 3.
		int remaind = item.getCard().getServiceRemaindCount()-getUseNum(item);
		countTv.setText(""+remaind); 
	}

}

package com.nd.hairdressing.page.businesspromoting;

import com.nd.hairdressing.R;
import com.nd.hairdressing.manager.model.JsActivityDetail;

/**
 * 充值奖励编辑：充值累计达到多少金额时赠送积分、优惠券(param_recharge_list 进、result_recharge_list 出)。
 */
public class TotalRechargeStrategyEditActivity extends MilestoneEditActivity<JsActivityDetail.JsRechargeMileStone> {

	public TotalRechargeStrategyEditActivity() {
		super("recharge", R.string.milestone_recharge_title, "充值金额");
	}

	@Override
	protected JsActivityDetail.JsRechargeMileStone newItem() {
		return new JsActivityDetail.JsRechargeMileStone();
	}

	@Override
	protected long getNum(JsActivityDetail.JsRechargeMileStone item) {
		return item.getRechargeMoney();
	}

	@Override
	protected void setNum(JsActivityDetail.JsRechargeMileStone item, long num) {
		item.setRechargeMoney(num);
	}
}

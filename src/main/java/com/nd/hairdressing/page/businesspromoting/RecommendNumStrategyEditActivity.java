package com.nd.hairdressing.page.businesspromoting;

import com.nd.hairdressing.R;
import com.nd.hairdressing.manager.model.JsActivityDetail;

/**
 * 推荐奖励编辑：推荐人数达到多少时赠送积分、优惠券(param_recommend_list 进、result_recommend_list 出)。
 */
public class RecommendNumStrategyEditActivity extends MilestoneEditActivity<JsActivityDetail.JsRecommendMileStone> {

	public RecommendNumStrategyEditActivity() {
		super("recommend", R.string.milestone_recommend_title, "推荐人数");
	}

	@Override
	protected JsActivityDetail.JsRecommendMileStone newItem() {
		return new JsActivityDetail.JsRecommendMileStone();
	}

	@Override
	protected long getNum(JsActivityDetail.JsRecommendMileStone item) {
		return item.getRecommendNumber();
	}

	@Override
	protected void setNum(JsActivityDetail.JsRecommendMileStone item, long num) {
		item.setRecommendNumber(num);
	}
}

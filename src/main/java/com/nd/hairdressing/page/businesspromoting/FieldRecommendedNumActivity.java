/*
 * Supplies the label 推荐朋友数量 with an empty unit to CommonFieldEditActivity.
 */
package com.nd.hairdressing.page.businesspromoting;

public class FieldRecommendedNumActivity extends
		CommonFieldEditActivity {

	@Override
	protected String getFieldLabel() {
		return "推荐朋友数量";
	}

	@Override
	protected String getFieldUnit() {
		return "";
	}

}

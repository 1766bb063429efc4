/*
 * Supplies the label 前一个月消费 and the unit 次 to CommonFieldEditActivity.
 */
package com.nd.hairdressing.page.businesspromoting;

public class FieldLastMonthTimesActivity extends
		CommonFieldEditActivity {

	@Override
	protected String getFieldLabel() {
		return "前一个月消费";
	}

	@Override
	protected String getFieldUnit() {
		return "次";
	}

}

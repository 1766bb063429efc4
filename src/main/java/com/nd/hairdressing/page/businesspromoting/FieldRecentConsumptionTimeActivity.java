/*
 * Supplies the label 最近一次消费 and the unit 天前 to CommonFieldEditActivity.
 */
package com.nd.hairdressing.page.businesspromoting;

public class FieldRecentConsumptionTimeActivity extends
		CommonFieldEditActivity {
	@Override
	protected String getFieldLabel() {
		return "最近一次消费";
	}

	@Override
	protected String getFieldUnit() {
		return "天前";
	}

}

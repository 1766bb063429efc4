/*
 * Supplies the label 累积消费 and the unit 元 to CommonFieldEditActivity.
 */
package com.nd.hairdressing.page.businesspromoting;

public class FieldTotalConsumptionActivity extends
		CommonFieldEditActivity {

	@Override
	protected String getFieldLabel() {
		return "累积消费";
	}

	@Override
	protected String getFieldUnit() {
		return "元";
	}

}

/*
 * A callback through which a step screen asks its host to reveal the guide overlay again.
 */
package com.nd.hairdressing.page.common.guidebefore;

public interface OnNextStepListener {
	public void showGuideView() ;

}

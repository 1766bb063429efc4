/*
 * Shows the commission settings screen from its layout, with a back icon, a fixed title and a
 * hidden right title-bar button.
 */
package com.nd.hairdressing.page.shopsetting;

import android.os.Bundle;
import android.view.View;

import com.nd.hairdressing.R;
import com.nd.hairdressing.page.PingHeadFragmentActivity;

public class CommissionSettingActivity extends PingHeadFragmentActivity {

	private void initViews() {
		setTitleText("提成设置");
		setBackIcon(R.drawable.title_nav_back_selector);
		findViewById(R.id.btn_title_bar_right).setVisibility(View.INVISIBLE);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.commission_setting;
	}

	@Override
	public boolean isAlternateLayout() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initSlidingMenu();
	}

}

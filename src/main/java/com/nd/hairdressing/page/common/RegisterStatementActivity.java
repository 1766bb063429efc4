package com.nd.hairdressing.page.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.hairdressing.R;
import com.nd.hairdressing.page.BaseFragmentActivity;

/**
 * 注册说明：开通前先看服务条款，同意后进入注册第一步（输入手机号）。
 */
public class RegisterStatementActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_statement);
		setTitleRes(R.string.register_statement_title);
		setRightButtonImage(0);
		findViewById(R.id.register_statement_agree_btn).setOnClickListener(this);
	}

	@Override
	protected void onOtherClick(int viewId) {
		if (viewId == R.id.register_statement_agree_btn) {
			startActivity(new Intent(this, RegisterBindMobileActivity.class));
			finish();
		}
	}
}

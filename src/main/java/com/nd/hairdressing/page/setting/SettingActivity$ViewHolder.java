package com.nd.hairdressing.page.setting;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

/**
 * viewholder
 */
class SettingActivity$ViewHolder implements UnMixable {
	// 返回健
	@ViewComponent(id = R.id.ib_left)
	ImageButton leftIbtn;

	// 标题
	@ViewComponent(id = R.id.title_tv)
	TextView titileTv;

	// 切换门店
	@ViewComponent(id = R.id.ll_changeStore)
	LinearLayout changeStoreLl;

	// 当前门店
	@ViewComponent(id = R.id.tv_storeName)
	TextView storeNameTv;
	
	// 当前门店标签
	@ViewComponent(id = R.id.tv_storeLabel)
	TextView storeLabelTv;		

	// 个人信息
	@ViewComponent(id = R.id.ll_persionInfo)
	LinearLayout persionLl;

	// 新手指南
	@ViewComponent(id = R.id.ll_greenHandGuide)
	LinearLayout greenHandGuideLl;
	
	// 帮助
	@ViewComponent(id = R.id.ll_help)
	LinearLayout helpLl;

	// 意见反馈
	@ViewComponent(id = R.id.ll_suggest)
	LinearLayout suggestLl;

	// 检查更新
	@ViewComponent(id = R.id.ll_checkUpdate)
	LinearLayout checkUpdateLl;

	// 版本更新
	@ViewComponent(id = R.id.tv_version)
	TextView versionTv;

	// 关于
	@ViewComponent(id = R.id.ll_about)
	LinearLayout aboutLl;

	// 注销
	@ViewComponent(id = R.id.btn_logout)
	Button logoutBtn;
}

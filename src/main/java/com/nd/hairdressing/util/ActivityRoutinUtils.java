package com.nd.hairdressing.util;

import android.app.Activity;
import android.content.Intent;

import com.nd.hairdressing.page.common.guidebefore.GuideActivity;

/**
 * 登录后按账号情况分流的跳转。
 */
public final class ActivityRoutinUtils {

	private ActivityRoutinUtils() {
	}

	/**
	 * 有品牌、还没有门店：进开店向导补全门店资料（第一步即新建门店）。调用页的 "mobile" 参数原样带过去，
	 * 向导用它预填门店电话。
	 */
	public static void startStoreInfoSupplement(Activity activity) {
		Intent intent = new Intent(activity, GuideActivity.class);
		intent.putExtra("mobile", activity.getIntent().getStringExtra("mobile"));
		activity.startActivity(intent);
		activity.finish();
	}
}

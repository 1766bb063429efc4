package com.nd.hairdressing.util;

import android.app.Activity;
import android.content.Intent;

import com.nd.hairdressing.dao.net.model.JsPriceItemList;
import com.nd.hairdressing.page.common.guidebefore.GuideActivity;
import com.nd.hairdressing.page.shopsetting.CardTypeMultiSelectActivity;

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

	/**
	 * 商品的储值卡价格：进储值卡多选页（类型 5），带上商品价格和已有的价格项，选好的价格项以请求码 50092 回到调用页。
	 */
	public static void startProductPriceActivity(Activity activity, JsPriceItemList priceItems, double price) {
		Intent intent = new Intent(activity, CardTypeMultiSelectActivity.class);
		intent.putExtra("CARDTYPE", 5);
		intent.putExtra("VALUE", price);
		IntentUtils.putSerializableList(intent, priceItems);
		activity.startActivityForResult(intent, 50092);
	}
}

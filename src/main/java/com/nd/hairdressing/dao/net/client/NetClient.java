/*
 * Each server call the app makes has a static method here. The method formats a RequestUrl
 * template with the client key, salon id and other ids, then builds a JSON or query body from
 * model objects or parsers. It sends the request through HttpToolOAuth, or through
 * BusinessHttpClient for calls made without a token, and turns the reply into models with parsers,
 * Gson or JsonUtil. Most failures are wrapped in NdException, and for malformed replies many
 * methods first pass the URL, body and raw reply to SubmitErrorUtils.logJsonException. The class
 * keeps no state of its own: it reads the client key from HttpToolOAuth and job data from
 * ApiManager. loadJobCache and exitJob batch several GETs through MultiRequestUtil and hand the
 * results to a CacheParamsMulti or to ApiManager.
 */
package com.nd.hairdressing.dao.net.client;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.nd.hairdressing.GlobalSetting;
import com.nd.hairdressing.HairApp;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.utils.CollectionUtils;
import com.nd.hairdressing.common.utils.JsonUtil;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.common.utils.SystemUtil;
import com.nd.hairdressing.dao.net.HttpToolOAuth;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.dao.net.model.JSCity;
import com.nd.hairdressing.dao.net.model.JSDailyExpenseAdd;
import com.nd.hairdressing.dao.net.model.JSDailyExpensesList;
import com.nd.hairdressing.dao.net.model.JSDailyExpensesTypeList;
import com.nd.hairdressing.dao.net.model.JSDistrict;
import com.nd.hairdressing.dao.net.model.JSProvince;
import com.nd.hairdressing.dao.net.model.JSShopType;
import com.nd.hairdressing.dao.net.model.JSSmsSetting;
import com.nd.hairdressing.dao.net.model.JSSmsSettingModify;
import com.nd.hairdressing.dao.net.model.JsAddress;
import com.nd.hairdressing.dao.net.model.JsBrand;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.dao.net.model.JsCardForBuy;
import com.nd.hairdressing.dao.net.model.JsCardList;
import com.nd.hairdressing.dao.net.model.JsCardType;
import com.nd.hairdressing.dao.net.model.JsCardTypeList;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.dao.net.model.JsCouponKind;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.model.JsCustomerList;
import com.nd.hairdressing.dao.net.model.JsHairInfo;
import com.nd.hairdressing.dao.net.model.JsHairInfoDict;
import com.nd.hairdressing.dao.net.model.JsIncrementalUpgradeInfo;
import com.nd.hairdressing.dao.net.model.JsJob;
import com.nd.hairdressing.dao.net.model.JsJobList;
import com.nd.hairdressing.dao.net.model.JsNumberCardForBuy;
import com.nd.hairdressing.dao.net.model.JsOAuthInfo;
import com.nd.hairdressing.dao.net.model.JsOccupationType;
import com.nd.hairdressing.dao.net.model.JsPaymentReasons;
import com.nd.hairdressing.dao.net.model.JsPosition;
import com.nd.hairdressing.dao.net.model.JsPriceItem;
import com.nd.hairdressing.dao.net.model.JsProduct;
import com.nd.hairdressing.dao.net.model.JsProductKindList;
import com.nd.hairdressing.dao.net.model.JsProductList;
import com.nd.hairdressing.dao.net.model.JsProductcombo;
import com.nd.hairdressing.dao.net.model.JsProductcomboList;
import com.nd.hairdressing.dao.net.model.JsReason;
import com.nd.hairdressing.dao.net.model.JsResumeInfo;
import com.nd.hairdressing.dao.net.model.JsSalon;
import com.nd.hairdressing.dao.net.model.JsService;
import com.nd.hairdressing.dao.net.model.JsServiceKind;
import com.nd.hairdressing.dao.net.model.JsServicePackage;
import com.nd.hairdressing.dao.net.model.JsServiceProduct;
import com.nd.hairdressing.dao.net.model.JsServiceSubject;
import com.nd.hairdressing.dao.net.model.JsServicecombo;
import com.nd.hairdressing.dao.net.model.JsStatisticses;
import com.nd.hairdressing.dao.net.model.JsSubjectList;
import com.nd.hairdressing.dao.net.model.JsSystemConfig;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.dao.net.model.JsTaskList;
import com.nd.hairdressing.dao.net.model.JsTransactionsLog;
import com.nd.hairdressing.dao.net.model.JsUserInfo;
import com.nd.hairdressing.dao.net.model.JsVipItem;
import com.nd.hairdressing.dao.net.model.JsWaterbrandList;
import com.nd.hairdressing.dao.net.model.JsWorker;
import com.nd.hairdressing.dao.net.model.JsWorkerList;
import com.nd.hairdressing.dao.net.parser.CardForBuyParser;
import com.nd.hairdressing.dao.net.parser.CardListParser;
import com.nd.hairdressing.dao.net.parser.CardParser;
import com.nd.hairdressing.dao.net.parser.CardTypeParser;
import com.nd.hairdressing.dao.net.parser.CouponKindParser;
import com.nd.hairdressing.dao.net.parser.CustomerListParser;
import com.nd.hairdressing.dao.net.parser.CustomerParser;
import com.nd.hairdressing.dao.net.parser.HairInfoParser;
import com.nd.hairdressing.dao.net.parser.JSONOBjCreator;
import com.nd.hairdressing.dao.net.parser.JobListParser;
import com.nd.hairdressing.dao.net.parser.NumberCardForBuyParser;
import com.nd.hairdressing.dao.net.parser.OAuthInfoParser;
import com.nd.hairdressing.dao.net.parser.PositionListParser;
import com.nd.hairdressing.dao.net.parser.ProductKindListParser;
import com.nd.hairdressing.dao.net.parser.ProductListParser;
import com.nd.hairdressing.dao.net.parser.ProductParser;
import com.nd.hairdressing.dao.net.parser.ProductcomboListParser;
import com.nd.hairdressing.dao.net.parser.ProductcomboParser;
import com.nd.hairdressing.dao.net.parser.ServiceProductParser;
import com.nd.hairdressing.dao.net.parser.ServiceSubjectParser;
import com.nd.hairdressing.dao.net.parser.ServicecomboListParser;
import com.nd.hairdressing.dao.net.parser.ServicecomboParser;
import com.nd.hairdressing.dao.net.parser.SubjectListParser;
import com.nd.hairdressing.dao.net.parser.TaskParser;
import com.nd.hairdressing.dao.net.parser.TaskParser.UPDATE_TYPE;
import com.nd.hairdressing.dao.net.parser.TransactionsLogParser;
import com.nd.hairdressing.dao.net.parser.UserInfoParser;
import com.nd.hairdressing.dao.net.parser.VipItemParser;
import com.nd.hairdressing.dao.net.parser.WaterbrandListParser;
import com.nd.hairdressing.dao.net.parser.WorkerListParser;
import com.nd.hairdressing.dao.net.parser.WorkerParser;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.manager.model.CacheParamsMulti;
import com.nd.hairdressing.page.shopsetting.ShopEditActivity.AddShopParams;
import com.nd.hairdressing.util.ConfigHelper;
import com.nd.hairdressing.util.LogUtil;
import com.nd.hairdressing.util.Utils;
import com.nd.hairdressing.util.batch.MultiRequestUtil;
import com.nd.hairdressing.util.batch.RequestConfig;
import com.nd.hairdressing.util.submiterror.SubmitErrorUtils;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务接口类
 */
public final class NetClient {

	/** 数字卡余额 */
	public static double computeNumberCardAmount(String clientKey, String salonId, JsNumberCardForBuy jsNumberCardForTransaction) throws NdException {
		String url = "";
		String body = "";
		String reponse = "";
		double balance = 0.00;
		try {
			// The card id from the purchase model fills the template's third slot after the client
			// key and salon id. A null jsNumberCardForTransaction throws NullPointerException
			// here, which the catch wraps in NdException.
			url = String.format(RequestUrl.NUMBER_CARD_BALANCE, clientKey, salonId, jsNumberCardForTransaction.getCardId());
			body = new NumberCardForBuyParser().buildJson(jsNumberCardForTransaction).toString();
			reponse = HttpToolOAuth.postWithAuth(url, body);
			JSONObject reponseObj = new JSONObject(reponse);
			// optDouble gives NaN, not 0, when the reply has no numeric "balance", so a caller
			// comparing the result must allow for NaN.
			balance = reponseObj.optDouble("balance");
		} catch (Exception e) {
			e.printStackTrace();
			// Every failure, including an NdException from postWithAuth, leaves as a new
			// NdException wrapping the original, after the stack trace is printed.
			throw new NdException(e);
		}
		return balance;
	}

	/** 数字卡次数 */
	public static int computeNumberCardQuantity(String clientKey, String salonId, JsNumberCardForBuy jsNumberCardForTransaction) throws NdException {
		try {
			String url = String.format(RequestUrl.NUMBER_CARD_COUNT, clientKey, salonId, jsNumberCardForTransaction.getCardId());
			// The count body goes to postWithAuth exactly as buildCountJson returns it, with no
			// toString call as in computeNumberCardAmount.
			String reponse = HttpToolOAuth.postWithAuth(url, new NumberCardForBuyParser().buildCountJson(jsNumberCardForTransaction));
			// optInt yields 0 when "num" is absent or not numeric, so a missing count reads the
			// same as a count of zero.
			return new JSONObject(reponse).optInt("num");
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 次数卡余额 */
	public static double calculateCardPrice(String clientKey, String salonId, JsCardForBuy jsCardForTransaction) throws NdException {
		try {
			// This follows the same flow as computeNumberCardAmount but for a JsCardForBuy:
			// CARD_BALANCE takes the card's getId(), and the body comes from
			// CardForBuyParser.toBalanceRequestJson.
			String url = String.format(RequestUrl.CARD_BALANCE, clientKey, salonId, jsCardForTransaction.getId());
			String reponse = HttpToolOAuth.postWithAuth(url, new CardForBuyParser().toBalanceRequestJson(jsCardForTransaction));
			// As in computeNumberCardAmount, a reply without a numeric "balance" returns NaN
			// rather than throwing.
			return new JSONObject(reponse).optDouble("balance");
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 添加商品 */
	public static int saveProduct(String clientKey, String salonId, JsProduct product) throws NdException {
		String url = "";
		String body = "";
		String reponse = "";
		int productID = 0;

		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append(String.format(RequestUrl.ADD_PRODUCT, clientKey, salonId));
			url = buffer.toString();
			// toCreateJson serialises the full product for creation. saveProductOption with update
			// set to true sends the same shape to the product's own URL.
			body = new ProductParser().toCreateJson(product).toString();
			reponse = HttpToolOAuth.postWithAuth(url, body);

			JSONObject reponseObj = new JSONObject(reponse);
			// getInt throws JSONException when "id" is missing, so a reply without an id is an
			// error here. Methods using optInt, such as getCountByKey, return 0 instead.
			productID = reponseObj.getInt("id");
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
		return productID;
	}

	/** 更新商品 */
	public static int saveProductOption(String clientKey, String salonId, JsProduct product, boolean update) throws NdException {
		String url = "";
		String body = "";
		String reponse = "";

		int productId = 0;
		try {
			StringBuffer buffer = new StringBuffer();
			// product.getId() picks which existing product the post targets, and both branches
			// below use this same URL.
			buffer.append(String.format(RequestUrl.PRODUCT, clientKey, salonId, product.getId()));
			url = buffer.toString();

			// update chooses the body. true sends the full toCreateJson form and false sends only
			// toBasicJson; for example, update=false sends the basic fields while the URL stays
			// PRODUCT with the product's id.
			if (update) {
				body = new ProductParser().toCreateJson(product).toString();
				reponse = HttpToolOAuth.postWithAuthSilent(url, body);
			} else {
				body = new ProductParser().toBasicJson(product).toString();
				reponse = HttpToolOAuth.postWithAuthSilent(url, body);
			}

			JSONObject reponseObj = new JSONObject(reponse);
			// As in saveProduct, a reply without "id" is an error rather than 0.
			productId = reponseObj.getInt("id");
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
		return productId;
	}

	/** 日常开销明细 */
	public static JSDailyExpensesList getDailyExpenses(String clientKey, String salonId, long st, long et, int offset, int size) throws NdException {
		String url = "";
		String reponse = "";
		try {
			// The arguments go into DAILY_EXPENSE_DETAILS in this order: client key, salon id, st,
			// et, offset, size. st and et are longs, so their format specifiers must accept
			// integers.
			url = String.format(RequestUrl.DAILY_EXPENSE_DETAILS, clientKey, salonId, st, et, offset, size);
			reponse = HttpToolOAuth.getWithAuth(url);

			return JsonUtil.fromJson(reponse, JSDailyExpensesList.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, reponse, e.getMessage());
			throw new NdException(e);
		}
	}

	/** 添加日常开销 */
	public static void addDailyExpense(String clientKey, String salonId, JSDailyExpenseAdd expense) throws NdException {
		try {
			String url = String.format(RequestUrl.ADD_DAILY_EXPENSE, clientKey, salonId);
			// The body is built field by field from the model. org.json drops a key whose value is
			// null, so a getter returning null leaves that field out of the request.
			JSONObject json = new JSONObject();
			json.put("time", expense.getTime());
			json.put("money", expense.getMoney());
			json.put("type", expense.getType());
			json.put("remark", expense.getRemark());
			json.put("worker_id", expense.getWorkerId());
			// The reply is ignored, so success here means only that no exception was thrown.
			HttpToolOAuth.postWithAuth(url, json);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 删除日常开销 */
	public static void deleteDailyExpense(String clientKey, String salonId, String id) throws NdException {
		try {
			// The post carries no body; the expense id is only in the URL, as the template's third
			// argument.
			HttpToolOAuth.postWithAuthSilent(String.format(RequestUrl.DELETE_DAILY_EXPENSE, clientKey, salonId, id));
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 修改短信推送设置 */
	public static JSSmsSetting updateSmsSetting(String clientKey, String salonId, JSSmsSettingModify sms) throws NdException {
		String url = "";
		String reponse = "";
		try {
			// SMS_SETTING_UPDATE takes only the client key, and the salon goes in the body as
			// salon_id. getSmsSetting instead formats salonId into its URL.
			url = String.format(RequestUrl.SMS_SETTING_UPDATE, clientKey);
			JSONObject json = new JSONObject();
			json.put("salon_id", salonId);
			// The five switches are copied from the modify model as they are, one JSON key each.
			json.put("enable_sms", sms.getEnableSms());
			json.put("enable_vip_gen", sms.getEnableVipGen());
			json.put("enable_vip_recharge", sms.getEnableVipRecharge());
			json.put("enable_transaction", sms.getEnableTransaction());
			json.put("enable_rollback", sms.getEnableRollback());
			reponse = HttpToolOAuth.postWithAuth(url, json);

			// The reply is parsed into a full JSSmsSetting and returned, so the caller gets the
			// server's view rather than the modify model.
			return JsonUtil.fromJson(reponse, JSSmsSetting.class);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/**
	 * 购买一张次数卡.
	 * 
	 * @param clientKey
	 *            client key
	 * @param salonId
	 *            salon id
	 * @param jsCardForTransaction
	 *            要购买的次数卡信息
	 * @return 次数卡
	 * @throws NdException
	 */
	public static JsCard buyCard(String clientKey, String salonId, JsCardForBuy jsCardForTransaction) throws NdException {
		String url = null;
		String body = null;
		String reponse = null;
		try {
			// url, body and reponse start as null and are filled step by step, so the
			// JSONException handler reports whatever had been built when parsing failed.
			url = String.format(RequestUrl.BUY_CARD, clientKey, salonId);

			body = new CardForBuyParser().toBuyRequestJson(jsCardForTransaction).toString();

			reponse = HttpToolOAuth.postWithAuth(url, body);

			// parseObjectText returns a general type, hence the cast to JsCard. A JSONException
			// from it is logged with the reply and wrapped; any other failure, such as one from
			// postWithAuth, goes to the second catch.
			return (JsCard) new CardParser().parseObjectText(reponse);
		} catch (JSONException e) {
			SubmitErrorUtils.logJsonException(url, null, reponse, e.getMessage());
			throw new NdException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/**
	 * 获取次数卡列表
	 * 
	 * @param clientKey
	 *            client key
	 * @param salonId
	 *            salon id
	 * @param keyword
	 *            搜索词
	 * @param offset
	 *            搜索编移量
	 * @return 次数卡列表
	 * @throws NdException
	 */
	public static JsCardList getCardList(String clientKey, String salonId, String keyword, int offset) throws NdException {
		JsCardList cardList = new JsCardList();
		try {
			// The keyword is URL-encoded as UTF-8 before formatting. A null keyword throws
			// NullPointerException in URLEncoder.encode, and the outer catch wraps it.
			String url = String.format(RequestUrl.CARD_LIST, clientKey, salonId, URLEncoder.encode(keyword, "UTF-8"), offset);

			String reponse = HttpToolOAuth.getWithAuth(url);
			JSONObject reponseObj = new JSONObject(reponse);
			try {
				CardListParser cardListParser = new CardListParser();
				// The cards sit under the "data" key. optJSONArray gives null instead of throwing
				// when that key is missing or not an array.
				JSONArray array = reponseObj.optJSONArray("data");
				List<JsCard> cards = cardListParser.fromJsonArray(array);
				cardList.addAll(cards);
				return cardList;
			} catch (JSONException e) {
				SubmitErrorUtils.logJsonException(url, null, reponse, e.getMessage());
				throw new NdException(e);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 获取次数卡种类 */
	public static JsCardTypeList getCardTypes(String clientKey, String salonId, int type, String status) throws NdException {
		String url = null;
		JsCardTypeList cardForBuyList = new JsCardTypeList();
		String reponse = null;

		try {
			// status (e.g. "0,1") is formatted in without URL encoding, unlike the keyword in
			// getCardList and getCustomers. The card type comes before the status in this template.
			url = String.format(RequestUrl.CARD_TYPE_LIST, clientKey, salonId, type, status);
			reponse = HttpToolOAuth.getWithAuth(url);
			JSONObject reponseObj = new JSONObject(reponse);
			// The "data" member is read back as text with optString and parsed again by
			// JsonUtil.fromJsonArray into JsCardType objects. A missing data key gives an empty
			// string to that parser.
			List<JsCardType> cardTypes = JsonUtil.fromJsonArray(reponseObj.optString("data"), JsCardType.class);
			cardForBuyList.addAll(cardTypes);
		} catch (JSONException e) {
			SubmitErrorUtils.logJsonException(url, null, reponse, e.getMessage());
			throw new NdException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
		return cardForBuyList;
	}

	/** 添加次数卡种类 */
	public static void saveCardType(String clientKey, String salonId, JsCardType cardType) throws NdException {
		try {
			// The reply is ignored and only failures are visible. Unlike most methods here, no
			// stack trace is printed before wrapping.
			HttpToolOAuth.postWithAuth(new StringBuffer(String.format(RequestUrl.ADD_CARD_TYPE, clientKey, salonId)).toString(),
					new CardTypeParser().toJson(cardType));
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/** 编辑次数卡种类 */
	public static JsCardType updateCardType(String clientKey, String salonId, JsCardType cardType) throws NdException {
		try {
			// The CARD_TYPE URL with the type's id serves both editing here and disabling in
			// removeCardType; only the body differs.
			String url = new StringBuffer(String.format(RequestUrl.CARD_TYPE, clientKey, salonId, cardType.getId())).toString();
			// The whole toJson form of the card type is posted, and the reply is parsed as the
			// updated JsCardType, which is returned instead of the input.
			return JsonUtil.fromJson(HttpToolOAuth.postWithAuthSilent(url, new CardTypeParser().toJson(cardType)), JsCardType.class);
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/** 停用次数卡种类 */
	public static void removeCardType(String clientKey, String salonId, JsCardType cardType) {
		try {
			String url = new StringBuffer(String.format(RequestUrl.CARD_TYPE, clientKey, salonId, cardType.getId())).toString();
			// Disabling is an edit on the same CARD_TYPE URL whose body holds only status -1;
			// nothing else about the card type is sent.
			JSONObject json = new JSONObject();
			json.put("status", -1);
			HttpToolOAuth.postWithAuthSilent(url, json);
		} catch (NdException e) {
			// The method declares no checked exception, so an NdException from the post is
			// rethrown through sneakyThrow. Callers still receive an NdException at run time even
			// though the compiler does not make them catch it.
			throw sneakyThrow(e);
		} catch (JSONException e) {
			// A JSONException from put is first wrapped in NdException, so callers see the same
			// type as for a failed request.
			throw sneakyThrow(new NdException(e));
		}
	}

	/** 获取次数卡种类 */
	public static JsCardType getCardTypeById(String clientKey, String salonId, String kindId) throws NdException {
		JsCardType cardType = new JsCardType();
		String url = null;
		String reponse = null;
		try {
			// CARD_TYPE_DETAIL replies are parsed with CardTypeParser, while getCardType reads
			// CARD_TYPE_INFO through JsonUtil. Both return a JsCardType for one kind id.
			url = String.format(RequestUrl.CARD_TYPE_DETAIL, clientKey, salonId, kindId);
			reponse = HttpToolOAuth.getWithAuth(url);
			JSONObject json = new JSONObject(reponse);
			cardType = new CardTypeParser().fromJson(json);
			return cardType;
		} catch (JSONException e) {
			SubmitErrorUtils.logJsonException(url, null, reponse, e.getMessage());
			throw new NdException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 编辑优惠券类型 */
	public static JsCouponKind updateCouponKind(JsCouponKind jsCouponKind, String clientKey, String salonId) throws NdException {
		try {
			String url = String.format(RequestUrl.COUPON_KIND, clientKey, salonId, jsCouponKind.getId());
			// The coupon kind is serialised with the shared Gson instance from JsonUtil, whereas
			// removeCouponKind posts CouponKindParser's form to the same URL.
			String json = JsonUtil.getGson().toJson(jsCouponKind);
			HttpToolOAuth.postWithAuthSilent(url, json);
		} catch (Exception e) {
			throw new NdException(e);
		}
		// The reply is ignored and the input object is returned as it was passed, so it reflects
		// nothing the server changed.
		return jsCouponKind;
	}

	/** 添加优惠券类型 */
	public static JsCouponKind saveCouponKind(JsCouponKind jsCouponKind, String clientKey, String salonId) throws NdException {
		try {
			// Creation also ignores the reply. The returned object is the argument itself, and
			// nothing from the reply is copied into it.
			HttpToolOAuth.postWithAuth(String.format(RequestUrl.ADD_COUPON_KIND, clientKey, salonId), JsonUtil.getGson().toJson(jsCouponKind));
			return jsCouponKind;
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/** 删除优惠券类型 */
	public static void removeCouponKind(JsCouponKind jsCouponKind, String clientKey, String salonId) throws NdException {
		try {
			String url = String.format(RequestUrl.COUPON_KIND, clientKey, salonId, jsCouponKind.getId());
			// setStatus(-2) changes the caller's object before the post, and it stays changed even
			// if the request then fails.
			jsCouponKind.setStatus(-2);
			// Removal posts CouponKindParser's toJson form, which carries the new status, to the
			// same COUPON_KIND URL that updateCouponKind uses.
			HttpToolOAuth.postWithAuthSilent(url, new CouponKindParser().toJson(jsCouponKind));
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/**
	 * 新建一个客户
	 * 
	 * @param clientKey
	 * @param salonId
	 * @param jsCustomer
	 */
	public static JsCustomer submitCustomer(String clientKey, String salonId, JsCustomer jsCustomer) throws NdException {
		String url = "";
		String body = "";
		String reponse = "";
		JsCustomer customer;
		try {
			url = String.format(RequestUrl.ADD_CUSTOMER, clientKey, salonId);
			// toJsonBasic gives the creation body; updateCustomer posts the same form.
			body = new CustomerParser().toJsonBasic(jsCustomer).toString();
			reponse = HttpToolOAuth.postWithAuth(url, body);
			JSONObject obj = new JSONObject(reponse);

			// The returned customer is a new object. Only its id comes from the reply, and
			// optString gives "" when id is missing. Name and sex are copied from the input, and
			// every other field keeps its default.
			customer = new JsCustomer();
			customer.setId(obj.optString("id"));
			customer.setName(jsCustomer.getName());
			customer.setSex(jsCustomer.getSex());
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}

		return customer;
	}

	/** 编辑客户 */
	public static JsCustomer updateCustomer(String clientKey, String salonId, JsCustomer jsCustomer) throws NdException {
		try {
			// Editing posts the basic form to the customer's own URL and returns the argument
			// itself; the reply is not read.
			HttpToolOAuth.postWithAuthSilent(String.format(RequestUrl.CUSTOMER, clientKey, salonId, jsCustomer.getId()),
					new CustomerParser().toJsonBasic(jsCustomer));
			return jsCustomer;
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/**
	 * 获取客户列表
	 * 
	 * @param clientKey
	 * @param salonId
	 * @param keyword
	 *            查询关键字
	 * @param size
	 *            每次拉去数量
	 * @param offset
	 *            偏移量
	 * @param vip
	 *            是否是VIP
	 */
	public static JsCustomerList getCustomers(String clientKey, String salonId, String keyword, int offset, int size, int vip) throws NdException {
		JsCustomerList customerList = new JsCustomerList();
		String url = null;
		String reponse = null;

		try {
			StringBuffer buffer = new StringBuffer();
			// The arguments follow CUSTOMER_LIST's order: client key, salon id, encoded keyword,
			// offset, size, vip. The keyword must not be null, because URLEncoder.encode throws
			// NullPointerException on null.
			buffer.append(String.format(RequestUrl.CUSTOMER_LIST, clientKey, salonId, URLEncoder.encode(keyword, "UTF-8"), offset, size, vip));
			url = buffer.toString();
			reponse = HttpToolOAuth.getWithAuth(url);
			// The reply must be a top-level JSON array, unlike getCardList, which reads its array
			// from a "data" key. Any other shape throws JSONException, which is reported with the
			// URL and raw reply.
			JSONArray jsonArray = new JSONArray(reponse);

			List<JsCustomer> customers = new CustomerListParser().fromJsonArray(jsonArray);

			customerList.addAll(customers);
		} catch (JSONException e) {
			SubmitErrorUtils.logJsonException(url, null, reponse, e.getMessage());
			throw new NdException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}

		return customerList;
	}

	/**
	 * 用户注册账户.
	 * 
	 * @return OAuth Info
	 * @throws NdException
	 */
	public static JsOAuthInfo register(String account, String clientKey, String name, String address, String citycode, String recommend_id, String symbol) throws NdException {
		JSONObject json = new JSONObject();
		try {
			String url = RequestUrl.REGISTER;
			json.put("account", account);
			json.put("client_key", clientKey);
			json.put("name", name);
			json.put("address", address);
			json.put("citycode", citycode);
			json.put("recommend_id", recommend_id);
			json.put("symbol", symbol);
			// platform_id is the fixed value 1, the same value login, requestCaptcha and
			// getResumeInfo's platformID use.
			json.put("platform_id", 1);
			// Device id, phone model and OS release describe the device sending the request; login
			// sends the same three fields.
			json.put("device_id", Utils.getDeviceId5(HairApp.getInstance()));
			json.put("phone_model", Build.MODEL);
			json.put("os", Build.VERSION.RELEASE);

			// Registration, like login, getOAuthSymbol and logoutRemote, goes through
			// BusinessHttpClient.postWithoutAuth with no access token. The reply is parsed into a
			// JsOAuthInfo by OAuthInfoParser.
			String reponse = BusinessHttpClient.postWithoutAuth(url, json.toString());
			return (JsOAuthInfo) new OAuthInfoParser().parseObjectText(reponse);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 用户登录 */
	public static JsOAuthInfo login(String account, String password) throws NdException {
		String url = RequestUrl.LOGIN;
		JSONObject json = new JSONObject();
		String reponse = null;
		try {
			// client_key comes from HttpToolOAuth's static field here, while register takes
			// it as a parameter.
			json.put("client_key", HttpToolOAuth.clientKey);
			json.put("platform_id", 1);
			json.put("account", account);
			json.put("password", password);
			// captcha is sent as an empty string on every login from this method.
			json.put("captcha", "");
			json.put("device_id", Utils.getDeviceId5(HairApp.getInstance()));
			json.put("phone_model", Build.MODEL);
			json.put("os", Build.VERSION.RELEASE);
			reponse = BusinessHttpClient.postWithoutAuth(url, json.toString());
			return (JsOAuthInfo) new OAuthInfoParser().parseObjectText(reponse);
		} catch (JSONException e) {
			// 请求体含密码，不上报
			SubmitErrorUtils.logJsonException(url, null, reponse, e.getMessage());
			throw new NdException(e);
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/**
	 * 更新支付理由.
	 * 
	 * @param reason
	 *            支付理由List
	 * @param clientKey
	 *            client key
	 * @param salonId
	 *            salon ID
	 * @return 支付理由List
	 * @throws NdException
	 *             业务异常
	 */
	public static JsPaymentReasons savePaymentReasons(JsPaymentReasons reason, String clientKey, String salonId) throws NdException {
		// 拼接url
		String url = String.format(RequestUrl.UPDATE_PAYMENT_REASONS, clientKey, salonId);

		Gson gson = JsonUtil.getGson();
		// Only the names of the reasons are sent, as a plain JSON array of strings; for example,
		// reasons named "A" and "B" become ["A","B"]. A null argument or an empty data list sends
		// [].
		List<String> reasons = new ArrayList<String>();
		if (reason != null && !CollectionUtils.isEmpty(reason.getData())) {
			for (JsReason r : reason.getData()) {
				reasons.add(r.getName());
			}
		}
		String json = gson.toJson(reasons);
		// This request is outside the try, so an NdException from postWithAuth goes straight to
		// the caller; only the parsing of the reply is guarded.
		String rsp = HttpToolOAuth.postWithAuth(url, json);
		try {
			// The reply is parsed into a full JsPaymentReasons, so the caller gets the server's
			// list rather than the one passed in.
			return JsonUtil.fromJson(rsp, JsPaymentReasons.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, gson.toJson(reasons), rsp, e.getMessage());
			throw new NdException(e);
		}
	}

	/** 获取支付理由 */
	public static JsPaymentReasons getPaymentReasons(String clientKey, String salonId) throws NdException {
		String url = String.format(RequestUrl.PAYMENT_REASONS, clientKey, salonId);
		// As in savePaymentReasons, the request itself is unguarded. Only a JsonParseException
		// from parsing is reported and wrapped.
		String rsp = HttpToolOAuth.getWithAuth(url);
		try {
			return JsonUtil.fromJson(rsp, JsPaymentReasons.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, rsp, e.getMessage());
			throw new NdException(e);
		}
	}

	/**
	 * 为了收银台显示更新套装信息
	 * 
	 * @param clientKey
	 * @param salonId
	 * @param kindID
	 * @param combo
	 * @return
	 * @throws NdException
	 */
	public static JsProductcombo updateProductCombo(String clientKey, String salonId, String kindID, JsProductcombo combo) throws NdException {
		String url = "";
		String reponse = "";
		try {
			// The kind id and the combo's item id select the URL. saveProductCombo and
			// deleteProductCombo format the same PRODUCT_COMBO template with the same arguments.
			url = String.format(RequestUrl.PRODUCT_COMBO, clientKey, salonId, kindID, combo.getItemID());
			// Only the sale-person part of the combo is sent. saveProductCombo posts
			// toUpdateJson to the same URL.
			String reString = new ProductcomboParser().toSalepersonJson(combo).toString();
			reponse = HttpToolOAuth.postWithAuthSilent(url, reString);
			ProductcomboParser parser = new ProductcomboParser();

			// The reply is parsed by a second ProductcomboParser into the combo that is returned.
			return parser.parseCombo(new JSONObject(reponse));
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 更新套装详情 */
	public static JsProductcombo saveProductCombo(String clientKey, String salonId, String kindID, JsProductcombo combo) throws NdException {
		String reponse = null;
		JSONObject body = null;
		String url = null;
		try {
			url = String.format(RequestUrl.PRODUCT_COMBO, clientKey, salonId, kindID, combo.getItemID());
			// body stays null if toUpdateJson itself throws, so the JSONException handler then
			// reports a null body instead of the request text.
			body = new ProductcomboParser().toUpdateJson(combo);
			reponse = HttpToolOAuth.postWithAuthSilent(url, body);
			return new ProductcomboParser().parseCombo(new JSONObject(reponse));
		} catch (JSONException e) {
			SubmitErrorUtils.logJsonException(url, body == null ? null : body.toString(), reponse, e.getMessage());
			throw new NdException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 删除套装 */
	public static void deleteProductCombo(String clientKey, String salonId, String kindID, JsProductcombo combo) throws NdException {
		try {
			// Deletion posts no body to the same PRODUCT_COMBO URL that the two update calls use.
			HttpToolOAuth.postWithAuthSilent(String.format(RequestUrl.PRODUCT_COMBO, clientKey, salonId, kindID, combo.getItemID()));
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/**
	 * 为了收银台显示添加套装商品
	 * 
	 * @param clientKey
	 * @param salonId
	 * @param kindId
	 * @param list
	 * @return
	 * @throws NdException
	 */
	public static JsProductcomboList saveProductCombos(String clientKey, String salonId, String kindId, ArrayList<JsProductcombo> list) throws NdException {
		JsProductcomboList jsProductcomboList = new JsProductcomboList();
		String url = null;
		JSONArray body = null;
		String reponse = null;
		try {
			// Batch creation targets the kind's PRODUCT_COMBOS collection and sends every combo in
			// one JSON array built by toFullJsonArray.
			url = String.format(RequestUrl.PRODUCT_COMBOS, clientKey, salonId, kindId);
			body = new ProductcomboListParser().toFullJsonArray(list);
			reponse = HttpToolOAuth.postWithAuth(url, body);
			// The reply is parsed as an array of combos and copied into a fresh
			// JsProductcomboList, so the result holds the server's versions, not the list passed
			// in.
			List<JsProductcombo> pdList = new ProductcomboListParser().parseArrayText(reponse);

			jsProductcomboList.addAll(pdList);
		} catch (JSONException e) {
			SubmitErrorUtils.logJsonException(url, body == null ? null : body.toString(), reponse, e.getMessage());
			throw new NdException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
		return jsProductcomboList;
	}

	/**
	 * 获取简历。
	 * 
	 * @return 简历信息
	 * @throws NdException
	 */
	public static JsResumeInfo getResumeInfo() throws NdException {

		try {
			// platformID 1 and the fixed 1002 fill the first two slots of RESUME. 1002 is also the
			// client_id that getUpgradeInfo sends.
			int platformID = 1;
			StringBuffer buffer = new StringBuffer();
			// The channel tag is inTag when envSetting.isDebugMode() returns true, otherwise
			// channelTag. Only JsonParseException is caught, so request failures reach the caller
			// as thrown by getWithAuth.
			buffer.append(String.format(RequestUrl.RESUME, platformID, 1002,
			        (GlobalSetting.envSetting.isDebugMode() ? GlobalSetting.inTag : GlobalSetting.channelTag)));
			String url = buffer.toString();

			String reponse = HttpToolOAuth.getWithAuth(url);

			return JsonUtil.fromJson(reponse, JsResumeInfo.class);
		} catch (JsonParseException e) {
			throw new NdException(e);
		}
	}

	/**
	 * 更新服务品项.
	 * 
	 * @param clientKey
	 *            client key
	 * @param salonId
	 *            门店ID
	 * @param kindId
	 *            kind ID
	 * @param productId
	 *            品项ID
	 * @param model
	 *            服务品项model
	 * @return 服务品项model
	 * @throws NdException
	 */
	public static JsServiceProduct saveServiceProduct(String clientKey, String salonId, String kindId, String productId, JsServiceProduct model) throws NdException {
		String rsp = "";
		try {
			// Five values pick the URL, in this order: client key, salon id, kind id, product id
			// and the model's item id.
			String url = String.format(RequestUrl.SERVICE_PRODUCT, clientKey, salonId, kindId, productId, model.getItemID());
			rsp = HttpToolOAuth.postWithAuthSilent(url, new ServiceProductParser().toRequestJson(model));
			// ServiceProductParser parses the reply back into a JsServiceProduct. A JSONException
			// is treated like any other failure: printed and wrapped, with no SubmitErrorUtils
			// report.
			return new ServiceProductParser().parseServiceProduct(new JSONObject(rsp));
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/**
	 * 更新服务项目.
	 * 
	 * @param clientKey
	 * @param salonId
	 *            门店id
	 * @param productId
	 * @param subjectId
	 *            subject id
	 * @param model
	 *            subject model
	 * @return subject model
	 * @throws NdException
	 */
	public static JsServiceSubject saveServiceSubject(String clientKey, String salonId, String productId, String subjectId, JsServiceSubject model) throws NdException {
		String rsp = "";
		try {
			// This follows saveServiceProduct's pattern, with the product id and subject id ahead
			// of the model's item id in SERVICE_SUBJECT.
			String url = String.format(RequestUrl.SERVICE_SUBJECT, clientKey, salonId, productId, subjectId, model.getItemID());
			rsp = HttpToolOAuth.postWithAuthSilent(url, new ServiceSubjectParser().toRequestJson(model));
			return new ServiceSubjectParser().parseSubject(new JSONObject(rsp));
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/**
	 * 编辑套系
	 * @param clientKey
	 * @param salonId
	 * @param serviceId
	 * @param model
	 * @return
	 * @throws NdException
	 */
	public static JsServicecombo updateServiceCombo(String clientKey, String salonId, String serviceId, JsServicecombo model) throws NdException {
		String rsp = "";
		try {
			String url = String.format(RequestUrl.SERVICE_COMBO, clientKey, salonId, serviceId, model.getItemID());
			// Only the worker items are sent. saveServiceCombo posts toUpdateJson to the
			// same URL.
			rsp = HttpToolOAuth.postWithAuthSilent(url, new ServicecomboParser().toWorkerItemsJson(model));
			// The reply is parsed with ServicecomboParser.fromJson, the same parser
			// saveServiceCombo uses.
			return new ServicecomboParser().fromJson(new JSONObject(rsp));
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 编辑套系详情 */
	public static JsServicecombo saveServiceCombo(String clientKey, String salonId, String serviceId, JsServicecombo model) throws NdException {
		String rsp = null;
		JSONObject body = null;
		String url = null;
		try {
			url = String.format(RequestUrl.SERVICE_COMBO, clientKey, salonId, serviceId, model.getItemID());
			// toUpdateJson sends the full combo. body stays null for the error report if that
			// serialisation throws.
			body = new ServicecomboParser().toUpdateJson(model);
			rsp = HttpToolOAuth.postWithAuthSilent(url, body);
			return new ServicecomboParser().fromJson(new JSONObject(rsp));
		} catch (JSONException e) {
			SubmitErrorUtils.logJsonException(url, body == null ? null : body.toString(), rsp, e.getMessage());
			throw new NdException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 删除套系 */
	public static void deleteServiceCombo(String clientKey, String salonId, String serviceId, JsServicecombo model) throws NdException {
		try {
			// Deletion uses its own DELETE_SERVICE_COMBO template rather than SERVICE_COMBO, and
			// posts no body.
			HttpToolOAuth.postWithAuthSilent(String.format(RequestUrl.DELETE_SERVICE_COMBO, clientKey, salonId, serviceId, model.getItemID()));
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 更新任务美发师 */
	public static JsTask getTaskDetail(String clientKey, String salonId, JsTask task) throws NdException {
		/** 拼接url */
		String url = String.format(RequestUrl.TASK_WORKERS, clientKey, salonId);
		JSONObject jsonObj = null;
		try {
			// UPDATE_TYPE.WORKERS asks TaskParser to serialise the worker part of the task.
			// updateTask passes whatever type its caller chooses to the same method.
			jsonObj = new TaskParser().toUpdateJson(task, UPDATE_TYPE.WORKERS);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String rsp = HttpToolOAuth.postWithAuth(url, jsonObj);
		try {
			// fromJson2 parses the reply into the returned task. A malformed reply is reported
			// with the body that was sent.
			return new TaskParser().fromJson2(new JSONObject(rsp));
		} catch (JSONException e) {
			SubmitErrorUtils.logJsonException(url, jsonObj == null ? null : jsonObj.toString(), rsp, e.getMessage());
			throw new NdException(e);
		}
	}

	/** 更新任务 */
	public static void updateTask(String clientKey, String salonId, JsTask task, UPDATE_TYPE type) throws NdException {
		try {
			// task.getBasic() must be non-null, since its id goes into UPDATE_TASK; a
			// NullPointerException there is wrapped like a request failure. type decides which
			// part of the task toUpdateJson writes.
			HttpToolOAuth.postWithAuthSilent(String.format(RequestUrl.UPDATE_TASK, clientKey, salonId, task.getBasic().getId()),
					new TaskParser().toUpdateJson(task, type));
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 提交任务ID */
	public static void submitTask(String clientKey, String salonId, JsTask task) throws NdException {
		try {
			String url = String.format(RequestUrl.TASK_SUBMIT, clientKey, salonId, task.getBasic().getId());
			// The body is the bill's payment (total, reason, pay form, card password); the task id
			// goes both into the URL and into the body.
			JSONObject json = new TaskParser().toPayJson(task);
			HttpToolOAuth.postWithAuth(url, json);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 创建任务 */
	public static JsTask addTask(String clientKey, String salonId, JsTask task) throws NdException {
		try {
			// The full task from TaskParser.toJson is posted to CREATE_TASK. The reply is parsed
			// into the returned task, which carries what the server sent back rather than the
			// argument.
			String rsp = HttpToolOAuth.postWithAuth(String.format(RequestUrl.CREATE_TASK, clientKey, salonId), new TaskParser().toJson(task));
			return (JsTask) new TaskParser().parseObjectText(rsp);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 删除任务 */
	public static void deleteTask(String clientKey, String salonId, JsTask task) throws NdException {
		// There is no try here, so an NdException from the post reaches the caller as thrown. A
		// task without basic data throws NullPointerException unwrapped.
		HttpToolOAuth.postWithAuthSilent(String.format(RequestUrl.TASK_DETAIL, clientKey, salonId, task.getBasic().getId()));
	}

	/**
	 * 任务收银
	 */
	public static JsTask getTaskAtTime(String clientKey, String salonId, String tid, long cashTime) throws NdException {
		try {
			String url = String.format(RequestUrl.CASH_TASK, clientKey, salonId);
			JSONObject jsonObj = new JSONObject();
			// The body names the task by id and passes cashTime as cash_time; the reply is parsed
			// as the resulting task.
			jsonObj.put("id", tid);
			jsonObj.put("cash_time", cashTime);
			String rsp = HttpToolOAuth.postWithAuth(url, jsonObj);
			try {
				return (JsTask) new TaskParser().parseObjectText(rsp);
			} catch (JSONException e) {
				// This NdException is thrown within the outer try, so the outer catch wraps it a
				// second time.
				SubmitErrorUtils.logJsonException(url, jsonObj.toString(), rsp, e.getMessage());
				throw new NdException(e);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 获取任务列表 */
	public static JsTaskList getTaskList(String clientKey, String salonId, String brand_id, int status, String type, int size, String fields) throws NdException {
		JsTaskList jsTaskList = new JsTaskList();
		String url = String.format(RequestUrl.TASK_LIST, clientKey, salonId, brand_id);

		// status and size are sent as decimal strings and type as given. fields is added only when
		// non-empty, so an empty string sends no fields parameter at all.
		Map<String, String> param = new HashMap<String, String>();
		param.put("status", String.valueOf(status));
		param.put("type", type);
		param.put("size", String.valueOf(size));
		if (!StringUtil.isEmpty(fields)) {
			param.put("fields", fields);
		}
		String rsp = null;

		try {
			// buildUrl receives the base URL and the parameter map. Its return value is treated as
			// the reply body and parsed as a JSON array of tasks.
			rsp = BusinessHttpClient.buildUrl(url, param);
			List<JsTask> tasks = JsonUtil.fromJsonArray(rsp, JsTask.class);
			jsTaskList.addAll(tasks);
		} catch (JsonParseException e) {
			// For the error report, SubmitErrorUtils.buildUrl folds the parameters into the URL,
			// so the logged URL shows the full query.
			SubmitErrorUtils.logJsonException(SubmitErrorUtils.buildUrl(url, param), null, rsp, e.getMessage());
			throw new NdException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}

		return jsTaskList;
	}

	/**
	 * 获取用户信息.
	 * 
	 * @param userId
	 *            user ID
	 * @return 用户信息
	 * @throws NdException
	 *             业务异常
	 */
	public static JsUserInfo getUserInfo(long userId) throws NdException {
		// 拼接url
		String url = String.format(RequestUrl.USER_INFO, userId, "basic,private");

		// USER_INFO takes the numeric user id and the field list "basic,private". The GET is
		// outside the try, so its NdException propagates directly.
		String resp = HttpToolOAuth.getWithAuth(url);

		try {
			return new UserInfoParser().fromJson(new JSONObject(resp));
		} catch (JSONException e) {
			SubmitErrorUtils.logJsonException(url, null, resp, e.getMessage());
			throw new NdException(e);
		}
	}

	/**
	 * 编辑美发师信息
	 * 
	 * @param clientKey
	 * @param salonId
	 * @param accountId
	 * @param model
	 * @return
	 * @throws NdException
	 */
	public static JsWorker updateWorker(String clientKey, String salonId, String accountId, JsWorker model) throws NdException {
		String url = "";

		try {
			url = String.format(RequestUrl.WORKER, clientKey, salonId, accountId);
			WorkerParser parser = new WorkerParser();
			// Only toSummaryJson's summary of the worker is posted; the reply is ignored and the
			// argument is returned.
			String json = parser.toSummaryJson(model).toString();
			HttpToolOAuth.postWithAuthSilent(url, json);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}

		return model;
	}

	/**
	 * 加载岗位基础信息.
	 * 
	 * @param job
	 *            岗位
	 * @return 缓存数据
	 * @throws NdException
	 *             业务异常
	 */
	public static CacheParamsMulti loadJobCache(JsJob job) throws NdException {
		// This result is returned empty if the batch yields fewer than five results, so callers
		// must expect brand, salon, tasks, config and packages to be unset.
		CacheParamsMulti cacheResp = new CacheParamsMulti();

		List<RequestConfig> requestParams = new ArrayList<RequestConfig>();
		// 品牌店信息
		RequestConfig brand = new RequestConfig();
		// setIndex numbers the requests 1 to 5, and the results are read below from list positions
		// 0 to 4. The casts therefore assume the list comes back in this same order.
		brand.setIndex(1);
		brand.setUrl(String.format(RequestUrl.BRAND, job.getBrandID()));
		brand.setMethod("get");
		brand.setResultClass(JsBrand.class);
		requestParams.add(brand);

		// 门店信息
		RequestConfig salon = new RequestConfig();
		salon.setIndex(2);
		salon.setUrl(String.format(RequestUrl.SALON, job.getBrandID(), job.getSalonID()));
		salon.setMethod("get");
		salon.setResultClass(JsSalon.class);
		requestParams.add(salon);

		// 任务
		String url = String.format(RequestUrl.TASK_LIST, job.getBrandID(), job.getSalonID(), job.getJobID());
		StringBuffer urlBuffer = new StringBuffer(url);
		String type = "";
		// API feature 20010 decides the task types: when it is supported the query asks for "0,2",
		// otherwise only "0".
		if (ApiManager.getInstance().isSupported(20010)) {
			type = "0,2";
		} else {
			type = "0";
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("status", String.valueOf(0));
		param.put("type", type);
		param.put("size", String.valueOf(500));
		param.put("fields", "basic,customer,first_workeritems,awards,reservation");
		// RequestConfig takes a single finished URL, so the parameter map is folded into the URL
		// here. getTaskList instead hands the map to buildUrl. Status 0, size 500 and the
		// field list are fixed for this preload.
		url = SubmitErrorUtils.buildUrl(urlBuffer.toString(), param);

		RequestConfig tasks = new RequestConfig();
		tasks.setIndex(3);
		tasks.setUrl(url);
		tasks.setMethod("get");
		tasks.setResultClass(JsTask.class);
		// setList(true) marks requests whose results are arrays. Tasks and service packages are
		// lists, while brand, salon and config are single objects.
		tasks.setList(true);
		requestParams.add(tasks);

		// 获取配置
		RequestConfig configs = new RequestConfig();
		configs.setIndex(4);
		// The config URL takes its third argument from the job selected in ApiManager's OAuth
		// info, not from the job passed in. An OAuth info with no selected job throws
		// NullPointerException here.
		configs.setUrl(String.format(RequestUrl.SYSTEM_CONFIG, job.getBrandID(), job.getSalonID(), ApiManager.getInstance().getOAuthInfo().getJobSelected().getJobID()));
		configs.setMethod("get");
		configs.setResultClass(JsSystemConfig.class);
		requestParams.add(configs);

		// 服务套餐
		StringBuffer servicePackUrlBuffer = new StringBuffer(String.format(RequestUrl.SERVICE_PACKAGES, job.getBrandID(), job.getSalonID()));
		// The status filter is appended after the template with a leading "&", as
		// getServicePackages also does.
		servicePackUrlBuffer.append("&status=1,-2");
		RequestConfig servicePacks = new RequestConfig();
		servicePacks.setIndex(5);
		servicePacks.setUrl(servicePackUrlBuffer.toString());
		servicePacks.setMethod("get");
		servicePacks.setResultClass(JsServicePackage.class);
		servicePacks.setList(true);
		requestParams.add(servicePacks);

		// do request
		List responseList = MultiRequestUtil.request(requestParams);
		// With five or more results the first five are cast and stored. A shorter list leaves
		// cacheResp empty, and no exception is raised.
		if (responseList.size() >= 5) {
			cacheResp.setBrand((JsBrand) responseList.get(0));
			cacheResp.setSalon((JsSalon) responseList.get(1));
			JsTaskList taskList = new JsTaskList();
			// The task list result is copied into a new JsTaskList, while the service packages are
			// stored as the raw list.
			taskList.addAll((List<JsTask>) responseList.get(2));
			cacheResp.setTaskList(taskList);
			cacheResp.setSystemConfig((JsSystemConfig) responseList.get(3));
			cacheResp.setServicePackageList((List<JsServicePackage>) responseList.get(4));
		}
		return cacheResp;
	}

	/** 签到，type 为签到类型(1 签到) */
	public static void sign(String clientKey, String salonId, String jobId, int type) throws NdException {
		try {
			JSONObject json = new JSONObject();
			// type is the only body field; the job id travels in the SIGN URL.
			json.put("type", type);
			HttpToolOAuth.postWithAuth(String.format(RequestUrl.SIGN, clientKey, salonId, jobId), json);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 加载品牌、门店和美发师信息并保存 */
	public static void exitJob(String brandId, String salonId, String workerId) throws NdException {
		// Three GETs are batched: brand, salon, and the worker with a fixed field list. The method
		// sends no POST and makes no other request.
		List<RequestConfig> requestParams = new ArrayList<RequestConfig>();
		RequestConfig brand = new RequestConfig();
		brand.setIndex(1);
		brand.setUrl(String.format(RequestUrl.BRAND, brandId));
		brand.setMethod("get");
		brand.setResultClass(JsBrand.class);
		requestParams.add(brand);

		RequestConfig salon = new RequestConfig();
		salon.setIndex(2);
		salon.setUrl(String.format(RequestUrl.SALON, brandId, salonId));
		salon.setMethod("get");
		salon.setResultClass(JsSalon.class);
		requestParams.add(salon);

		RequestConfig worker = new RequestConfig();
		worker.setIndex(3);
		worker.setUrl(new StringBuffer(String.format(RequestUrl.WORKER, brandId, salonId, workerId))
				.append("?fields=basic,detail,works,apps,reservation_total").toString());
		worker.setMethod("get");
		worker.setResultClass(JsWorker.class);
		requestParams.add(worker);

		List responseList = MultiRequestUtil.request(requestParams);
		// Only exactly three results update ApiManager. A null list or any other size leaves all
		// state unchanged, and the method returns without an error.
		if (responseList != null && responseList.size() == 3) {
			ApiManager.getInstance().setBrand((JsBrand) responseList.get(0));
			ApiManager.getInstance().setSalon((JsSalon) responseList.get(1));
			ApiManager.getInstance().setWorker((JsWorker) responseList.get(2));
			// Order matters here. Brand, salon and worker are set before saveJobInfo persists them
			// and before listeners are notified, and the OAuth info gets the worker only after the
			// notification.
			ApiManager.getInstance().saveJobInfo();
			ApiManager.getInstance().notifyJobInfoChanged();
			ApiManager.getInstance().getOAuthInfo().setWorker((JsWorker) responseList.get(2));
		}
	}

	/** 添加门店 */
	public static String addShop(AddShopParams params, String clientKey) throws NdException {
		String url = "";
		String reponse = "";
		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append(String.format(RequestUrl.ADD_SHOP, clientKey));
			url = buffer.toString();

			JSONObject json = new JSONObject();
			// single is always 1. The address fields come from params.address, which must be
			// non-null, and the coordinates use its getLatitude and getLongtitude.
			json.put("single", 1);
			json.put("serial_num", params.serialNum);
			json.put("name", params.name);
			json.put("prov", params.address.getProvice());
			json.put("area", params.address.getArea());
			json.put("city", params.address.getCity());
			json.put("detail_addr", params.address.getDetail());
			json.put("latitude", params.address.getLatitude());
			json.put("longitude", params.address.getLongtitude());
			json.put("contact_name", params.contactName);
			json.put("contact_tel", params.contactTel);
			// logo and story are optional. logo is converted with Utils.getPreviewUrl before
			// sending, story is sent as it is, and a null for either leaves its key out.
			if (params.logo != null) {
				json.put("logo", Utils.getPreviewUrl(params.logo));
			}
			if (params.story != null) {
				json.put("story", params.story);
			}
			json.put("industry_id", params.industryId);
			reponse = HttpToolOAuth.postWithAuth(url, json);
		} catch (Exception e) {
			e.printStackTrace();

			throw new NdException(e);
		}
		// The raw reply string is returned unparsed, so callers must read any id from it
		// themselves.
		return reponse;
	}

	/** 编辑门店信息，只提交非空字段 */
	public static void updateShop(String clientKey, String salonId, String serialNum, String name, JsAddress address, String contactName, String contactTel, int paperSheet) throws NdException {
		try {
			String url = String.format(RequestUrl.SALON_UPDATE, clientKey, salonId);
			JSONObject json = new JSONObject();
			// A null argument means "unchanged", and so does a paperSheet of -1. For example,
			// updateShop(k, s, null, "New", null, null, null, -1) sends only {"name":"New"}.
			if (serialNum != null) {
				json.put("serial_num", serialNum);
			}
			if (name != null) {
				json.put("name", name);
			}
			if (address != null) {
				json.put("prov", address.getProvice());
				json.put("area", address.getArea());
				json.put("city", address.getCity());
				json.put("detail_addr", address.getDetail());
				json.put("latitude", address.getLatitude());
				json.put("longitude", address.getLongtitude());
			}
			if (contactName != null) {
				json.put("contact_name", contactName);
			}
			if (contactTel != null) {
				json.put("contact_tel", contactTel);
			}
			if (paperSheet != -1) {
				json.put("paper_sheet", paperSheet);
			}
			// When every argument is left unchanged the JSON is empty, and no request is made at
			// all.
			if (json.length() > 0) {
				HttpToolOAuth.postWithAuthSilent(url, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 编辑门店信息 */
	public static void uploadJson(String clientKey, String salonId, JSONObject json) throws NdException {
		try {
			// The caller's JSON is posted unchanged to the same SALON_UPDATE URL that updateShop
			// uses.
			HttpToolOAuth.postWithAuthSilent(String.format(RequestUrl.SALON_UPDATE, clientKey, salonId), json);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 获取集团分享二维码 */
	public static String getInviteUrl(String[] mobiles, String words) throws NdException {
		String url = "";
		String reponse = "";
		String codeUrl = "";

		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append(RequestUrl.INVITE);
			url = buffer.toString();

			JSONObject json = new JSONObject();
			json.put("client_key", HttpToolOAuth.clientKey);
			json.put("words", words);

			JSONArray tmp = new JSONArray();
			// mobiles must be non-null; each number becomes one entry of invitees, in array order.
			for (String str : mobiles) {
				tmp.put(str);
			}
			json.put("invitees", tmp);

			reponse = HttpToolOAuth.postWithAuth(url, json);
			JSONObject data = new JSONObject(reponse);
			JSONArray invitees = data.getJSONArray("invitees");
			// Only the first invitee's url is returned. A reply whose invitees array is missing or
			// empty throws JSONException, which is wrapped as NdException, and a missing url gives
			// "".
			codeUrl = invitees.getJSONObject(0).optString("url");
		} catch (Exception e) {
			throw new NdException(e);
		}
		return codeUrl;
	}

	/** 获取有效职位列表 */
	public static List<JsPosition> getPositionList(String clientKey, String salonId) throws NdException {
		try {
			PositionListParser parser = new PositionListParser();

			String url = String.format(RequestUrl.POSITION_LIST, clientKey, salonId);
			String reponse = HttpToolOAuth.getWithAuth(url);

			try {
				// Parsing is nested so that a JSONException is logged with the URL and reply. The
				// NdException it throws is then caught by the outer catch and wrapped once more.
				return parser.parseArrayText(reponse);
			} catch (JSONException e) {
				SubmitErrorUtils.logJsonException(url, null, reponse, e.getMessage());
				throw new NdException(e);
			}
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/** 获取待领取优惠券 */
	public static List<JsCoupon> getCoupons(String clientKey, String salonId, String salonID, String task) throws NdException {
		String url = null;
		List<JsCoupon> jsFenTuanList = new ArrayList<JsCoupon>();
		JSONArray jsonArray;
		String reponse = null;
		try {
			/* 拼接url */
			StringBuffer urlBuffer = new StringBuffer(String.format(RequestUrl.COUPONS, clientKey, salonId, salonID));
			// The transaction id is appended as a query parameter without URL encoding; a null
			// task appends the text "null".
			urlBuffer.append("?transaction_id=").append(task);
			url = urlBuffer.toString();
			reponse = HttpToolOAuth.getWithAuth(url);
			Gson gson = JsonUtil.getGson();
			Type type = new TypeToken<List<JsCoupon>>() {}.getType();

			JSONObject data = new JSONObject(reponse);
			// The coupons sit under "data". If that key is missing, jsonArray is null and toString
			// throws NullPointerException, which the generic catch wraps. Unlike getCouponList,
			// this method does not merge coupons of the same kind.
			jsonArray = data.optJSONArray("data");

			List<JsCoupon> coupons = gson.fromJson(jsonArray.toString(), type);
			jsFenTuanList.addAll(coupons);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, reponse, e.getMessage());
			throw new NdException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}

		return jsFenTuanList;
	}

	/** 发放优惠券 */
	public static void saveCoupons(String customerId, String eventId, List<JsCoupon> coupons, String clientKey, String salonId) throws NdException {
		try {
			String url = String.format(RequestUrl.ISSUE_COUPONS, clientKey, salonId);
			JSONObject json = new JSONObject();
			// status, etype and usable are fixed values sent with every issue. eid is included
			// only for a non-empty event id.
			json.put("status", 1);
			json.put("etype", 200002);
			json.put("usable", 1);
			if (!TextUtils.isEmpty(eventId)) {
				json.put("eid", eventId);
			}
			JSONArray owners = new JSONArray();
			// Each coupon becomes one owner entry for the same customer, carrying the coupon's
			// count as num and its kind id. A coupon without a kind throws NullPointerException,
			// which is wrapped as NdException.
			for (JsCoupon coupon : coupons) {
				JSONObject owner = new JSONObject();
				owner.put("cid", customerId);
				owner.put("num", coupon.getCount());
				owner.put("kind_id", coupon.getKind().getId());
				owners.put(owner);
			}
			json.put("owner", owners);
			HttpToolOAuth.postWithAuth(url, json);
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/**
	 * 批量更新服务套系.
	 * 
	 * @param clientKey
	 *            client key
	 * @param salonId
	 *            salon_ID
	 * @param serviceId
	 *            service Item ID
	 * @param list
	 *            数据
	 * @return 服务套系
	 * @throws NdException
	 */
	public static List<JsServicecombo> saveServiceCombos(String clientKey, String salonId, String serviceId, List<JsServicecombo> list) throws NdException {
		String url = null;
		JSONArray body = null;
		String resp = null;
		try {
			url = String.format(RequestUrl.SERVICE_COMBOS, clientKey, salonId, serviceId);
			// Every combo in list goes into one JSON array built by
			// ServicecomboParser.toJsonArray. ServicecomboListParser parses the reply array into
			// the returned list.
			body = new ServicecomboParser().toJsonArray(list);
			resp = HttpToolOAuth.postWithAuth(url, body);
			return new ServicecomboListParser().parseArrayText(resp);
		} catch (JSONException e) {
			SubmitErrorUtils.logJsonException(url, body == null ? null : body.toString(), resp, e.getMessage());
			throw new NdException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/**
	 * 注销登录.
	 * 
	 * @param oAuthInfo
	 *            O_AUTH info
	 * @throws NdException
	 */
	public static void logout(JsOAuthInfo oAuthInfo) throws NdException {
		// 拼接URL.
		String url = RequestUrl.LOGOUT;

		JSONObject json = new JSONObject();
		// 提交请求并返回
		try {
			// The OAuth info is passed explicitly to postWithAuth. The body is an empty JSON
			// object, and the trimmed reply is discarded.
			HttpToolOAuth.postWithAuth(url, json, oAuthInfo).trim();
		} catch (Exception e) {
			throw new NdException(e);
		}

	}

	/**
	 * 统计.
	 * 
	 * @param jsStatisticses
	 *            统计列表
	 * 
	 * @throws NdException 业务异常
	 */
	public static void uploadStatistics(JsStatisticses jsStatisticses) throws NdException {
		Map<String, String> paramsMap = new HashMap<String, String>();

		// 拼接url
		String url = RequestUrl.STATISTICS;

		try {
			Gson gson = JsonUtil.getGson();
			// The whole statistics object is serialised with the shared Gson instance; the reply
			// is not read.
			String json = gson.toJson(jsStatisticses);
			// 提交请求并返回
			HttpToolOAuth.postWithAuth(url, json);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}

	}

	/**
	 * 忘记密码,重置密码
	 * @param account
	 * @throws NdException
	 */
	public static void logoutRemote(String account) throws NdException {
		String url = "";
		JSONObject json = new JSONObject();
		try {
			url = RequestUrl.RESET_PASSWORD;
			// The reset request goes out without auth, like login. The key here is "platform",
			// whereas login and register use "platform_id".
			json.put("account", account);
			json.put("client_key", HttpToolOAuth.clientKey);
			json.put("platform", 1);
			BusinessHttpClient.postWithoutAuth(url, json.toString());
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/** 重置支付密码 */
	public static void updateSettings(String clientKey, String salonId, String customerId, String id, String newPayPassword) throws NdException {
		try {
			String url = String.format(RequestUrl.RESET_PAY_PASSWORD, clientKey, salonId, customerId);
			JSONObject json = new JSONObject();
			// id and the new password go in the body; customerId only selects the URL.
			json.put("id", id);
			json.put("new_pay_password", newPayPassword);
			HttpToolOAuth.postWithAuth(url, json);
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/**
	 * 获取一个客户的详细信息
	 * 
	 * @param clientKey
	 * @param salonId
	 * @param id
	 *            客户ID
	 * @param fields
	 * @return 客户信息Model
	 * @throws NdException
	 *             业务异常
	 */
	public static JsCustomer getCustomer(String clientKey, String salonId, String id, String fields) throws NdException {
		String url = null;
		String response = null;

		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append(String.format(RequestUrl.CUSTOMER_DETAIL, clientKey, salonId, id));
			// fields is appended without encoding, and a null fields puts the literal text "null"
			// into the query.
			buffer.append("?fields=").append(fields);
			url = buffer.toString();
			response = HttpToolOAuth.getWithAuth(url);

			// parseCustomerDetail builds the customer from the whole reply object; a reply that is
			// not a JSON object is reported through SubmitErrorUtils.
			return new CustomerParser().parseCustomerDetail(new JSONObject(response));
		} catch (JSONException e) {
			SubmitErrorUtils.logJsonException(url, null, response, e.getMessage());
			throw new NdException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 提交验证码 */
	public static void requestCaptcha(String account) throws NdException {
		// 拼接url
		String url = RequestUrl.CAPTCHA;

		/* 接口需要的JSON对象 */
		JSONObject json = new JSONObject();
		try {
			json.put("client_key", HttpToolOAuth.clientKey);
			json.put("platform_id", 1);
			json.put("account", account);
			// direction "0", the empty captcha and the empty preplace_msg are fixed values sent on
			// every request.
			json.put("direction", "0");
			json.put("captcha", "");
			json.put("preplace_msg", "");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new NdException(e);
		} catch (NullPointerException e) {
			e.printStackTrace();
			throw new NdException(e);
		}
		// Only building the body is guarded. This request runs after the try, so its NdException
		// goes straight to the caller.
		BusinessHttpClient.postWithoutAuth(url, json.toString());
	}

	/** 单张优惠券绑定小票 */
	public static void updateVipItem(String clientKey, String salonId, String tid, String couponId) throws NdException {
		// 拼接url
		String url = String.format(RequestUrl.BIND_COUPON, clientKey, salonId, tid);
		/* 接口需要的JSON对象 */
		JSONObject json = new JSONObject();
		try {
			// _match is the fixed value 2 here, while getVipItem sends _match 1. tid only selects
			// the URL.
			json.put("coupon_id", couponId);
			json.put("_match", 2);
			HttpToolOAuth.postWithAuth(url, json);
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/** 检查增量升级 */
	public static JsIncrementalUpgradeInfo getUpgradeInfo() throws NdException {
		JsIncrementalUpgradeInfo jsIncrementalUpgradeInfo = new JsIncrementalUpgradeInfo();

		try {
			JSONObject params = new JSONObject();
			// The request carries the channel meta-data value, platform 1, the installed package's
			// versionCode and client_id 1002. A failed package lookup throws
			// NameNotFoundException, which is wrapped as NdException.
			params.put("channel", SystemUtil.getMetaData(HairApp.getAppContext(), "UMENG_CHANNEL"));
			params.put("platform", 1);
			params.put("version", HairApp.getInstance().getPackageManager().getPackageInfo(HairApp.getInstance().getPackageName(), 0).versionCode);
			params.put("client_id", 1002);
			JsOAuthInfo oAuthInfo = ApiManager.with(HairApp.getInstance()).getOAuthInfo();
			// access_token is added only when an OAuth info exists and its token is non-empty, so
			// the check also works with no signed-in user.
			if (oAuthInfo != null && !TextUtils.isEmpty(oAuthInfo.getAccessToken())) {
				params.put("access_token",
						ApiManager.with(HairApp.getInstance()).getOAuthInfo().getAccessToken());
			}
			String URl = HttpToolOAuth.postWithAuth(RequestUrl.UPGRADE, params);
			// The raw reply is logged at verbose level before it is parsed.
			Log.v("response", URl);
			jsIncrementalUpgradeInfo = JsonUtil.fromJson(URl, JsIncrementalUpgradeInfo.class);
		} catch (Exception e) {
			throw new NdException(e);
		}
		return jsIncrementalUpgradeInfo;

	}

	/** 上传图像 */
	public static void applyOption(String clientKey, String salonID, int kind) throws NdException {
		try {
			String url = String.format(RequestUrl.UPLOAD_PICTURE, clientKey, salonID);
			JSONObject json = new JSONObject();
			json.put("type", kind);
			// coordinate_type is fixed at 1, and the location and picture id are sent as empty
			// strings; only type varies, taking the value of kind.
			json.put("coordinate_type", 1);
			json.put("latitude", "");
			json.put("longitude", "");
			json.put("pic_id", "");
			HttpToolOAuth.postWithAuth(url, json);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}

	}

	/** 删除一张商品 */
	public static int getStatus(String clientKey, String salonId, String productId) throws NdException {
		try {
			// This is a bodyless post to PRODUCT, and the reply's id is returned, or 0 when it is
			// absent. Only JSONException is caught, so an NdException from the post reaches the
			// caller directly.
			return new JSONObject(HttpToolOAuth.postWithAuthSilent(String.format(RequestUrl.PRODUCT, clientKey, salonId, productId))).optInt("id");
		} catch (JSONException e) {
			throw new NdException(e);
		}
	}

	/** 获取一张商品 */
	public static JsProduct getProduct(String clientKey, String salonId, String productId) throws NdException {
		try {
			JsProduct jsProduct = null;
			/* 拼接url */
			String url = String.format(RequestUrl.PRODUCT_DETAIL, clientKey, salonId, productId);

			/* 获取返回JSON串 */
			String reponse = HttpToolOAuth.getWithAuth(url);
			JSONObject responseObj = new JSONObject(reponse);

			if (responseObj != null) {
				try {
					// A parse failure is reported with the URL and raw reply, and then the outer
					// catch wraps the resulting NdException once more.
					jsProduct = new ProductParser().parseProduct(responseObj);
				} catch (JSONException e) {
					SubmitErrorUtils.logJsonException(url, null, reponse, e.getMessage());
					throw new NdException(e);
				}
			}
			return jsProduct;
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/** 提单 */
	public static JsTask saveTask(String clientKey, String salonId, JsTask task) throws NdException {
		try {
			String url = String.format(RequestUrl.SAVE_TASK, clientKey, salonId);

			// toPayCardJson builds the body. The reply is read with Gson into a JsTask, and a
			// JsonParseException is reported together with the body that was sent.
			JSONObject body = new TaskParser().toPayCardJson(task);

			String reponse = HttpToolOAuth.postWithAuth(url, body);
			try {
				Gson gson = JsonUtil.getGson();
				return gson.fromJson(reponse, JsTask.class);
			} catch (JsonParseException e) {
				SubmitErrorUtils.logJsonException(url, body.toString(), reponse, e.getMessage());
				throw new NdException(e);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 搜索服务人员 */
	public static JsWorkerList searchWorkers(String clientKey, String salonId, String status, String position, String basic) throws NdException {

		JsWorkerList jsEveryDeptList = new JsWorkerList();
		String url = null;
		StringBuffer buffer;
		String reponse = null;

		try {
			/* 拼接url */
			buffer = new StringBuffer(String.format(RequestUrl.WORKERS, clientKey, salonId));
			// Each of basic, status and position is added only when non-null, and basic is
			// appended as it is. For example, getWorkerSummary's call builds WORKERS +
			// "reservation_total" + "&status=1" + "&position=" + position.
			if (basic != null) {
				buffer.append(basic);
			}
			if (status != null) {
				buffer.append("&status=" + status);
			}
			if (position != null) {
				buffer.append("&position=" + position);
			}
			url = buffer.toString();

			/* 获取返回JSON串 */
			reponse = HttpToolOAuth.getWithAuth(url);

			// The reply must be a JSON array of workers. JsonUtil.fromJsonArray builds them, and
			// they are copied into the returned JsWorkerList.
			List<JsWorker> works = JsonUtil.fromJsonArray(reponse, JsWorker.class);
			jsEveryDeptList.addAll(works);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, reponse, e.getMessage());
			throw new NdException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
		return jsEveryDeptList;
	}

	/** 获取员工列表 */
	public static JsWorkerList getWorkersByPosition(String clientKey, String salonId, int status) throws NdException {
		JsWorkerList workerList = new JsWorkerList();
		try {
			// status fills WORKER_LIST's third slot. The reply must be a top-level array, which
			// WorkerListParser parses.
			String reponse = HttpToolOAuth.getWithAuth(String.format(RequestUrl.WORKER_LIST, clientKey, salonId, status));
			workerList.addAll(new WorkerListParser().fromJsonArray(new JSONArray(reponse)));
			return workerList;
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/**
	 * 获取默认ID
	 * 
	 * @param clientKey
	 * @return
	 */
	public static String getDefaultId(String clientKey) throws NdException {
		// requestWithProbe gets the client key and the probe template, and the id is read from its
		// result with "" as the fallback. The call is unguarded, so its NdException propagates as
		// thrown.
		return JsonUtil.optString(HttpToolOAuth.requestWithProbe(clientKey, RequestUrl.DEFAULT_ID_PROBE), "id", "");
	}

	/**
	 * 为了收银台显示移除套装商品
	 * 
	 * @param clientKey
	 * @param salonId
	 * @param kindId
	 * @param subID
	 * @throws NdException
	 */
	public static void updatePositionItem(String clientKey, String salonId, String kindId, String subID) throws NdException {
		String url = "";
		try {
			// This is a bodyless post to REMOVE_ENTRY with the kind id and subID; nothing is read
			// from the reply.
			url = String.format(RequestUrl.REMOVE_ENTRY, clientKey, salonId, kindId, subID);
			HttpToolOAuth.postWithAuthSilent(url);
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/** 根据状态来获取列表种类 */
	public static JsProductList[] getProductLists(String clientKey, String salonId) throws NdException {

		JsProductList[] jsProductLists = null;

		String url = "";
		String resp = "";
		try {
			/* 拼接url */
			StringBuffer buffer = new StringBuffer(String.format(RequestUrl.PRODUCT_LISTS, clientKey, salonId));
			// The filter status=1,-2&private=0 is appended right after the template text with no
			// separator. getProductListsByType appends status=1 instead.
			buffer.append("status=1,-2&private=0");
			url = buffer.toString();

			/* 获取返回JSON串 */
			resp = HttpToolOAuth.getWithAuth(url);

			JSONArray response = new JSONArray(resp);
			if (response != null) {
				if (response.length() > 0) {
					ProductListParser parser = new ProductListParser();
					int size = response.length();
					// The array has one slot per element of the reply, filled in reply order by
					// parseProductList.
					jsProductLists = new JsProductList[size];
					for (int i = 0; i < size; i++) {
						jsProductLists[i] = parser.parseProductList(response.optJSONObject(i));
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}

		// This returns null, not an empty array, when the server sends an empty list.
		// getProductListsByType returns a zero-length array in the same case, so callers of this
		// method must check for null.
		return jsProductLists;
	}

	/** 获取品牌信息 */
	public static JsBrand getBrand(String clientKey) throws NdException {
		StringBuffer urlBuffer = new StringBuffer(String.format(RequestUrl.BRAND, clientKey));
		String url = urlBuffer.toString();
		// BRAND is formatted with the client key as its only argument. The GET is outside the try,
		// so a request failure reaches the caller directly.
		String resp = HttpToolOAuth.getWithAuth(url);

		try {
			JsBrand brand = JsonUtil.fromJson(resp, JsBrand.class);
			return brand;
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, resp, e.getMessage());
			throw new NdException(e);
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/** 修改品牌名称 */
	public static void uploadBrandJson(String clientKey, String name, JSONObject json) throws NdException {
		try {
			String url = new StringBuffer(String.format(RequestUrl.BRAND_UPDATE, clientKey)).toString();
			// name is put into the caller's JSONObject, so that object is changed even if the post
			// then fails. A null name removes the key.
			json.put("name", name);
			HttpToolOAuth.postWithAuthSilent(url, json);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 创建门店 */
	public static String getStringByKey(String clientKey, String brandId, String name) throws NdException {
		String url = "";
		String reponse = "";
		String salonId = "";
		try {
			/* 拼接url */
			StringBuffer buffer = new StringBuffer(String.format(RequestUrl.ADD_SALON, clientKey, brandId));
			url = buffer.toString();

			JSONObject json = new JSONObject();
			// Only the name is sent to ADD_SALON. The new salon's id comes back from the reply, or
			// "" when the reply has none.
			json.put("name", name);

			/* 获取返回JSON串 */
			reponse = HttpToolOAuth.postWithAuth(url, json);

			JSONObject responseObj = new JSONObject(reponse);
			salonId = responseObj.optString("id");
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
		return salonId;

	}

	/** 添加职位 */
	public static String getLabel(String clientKey, String brandid, String position, String name) throws NdException {

		String reponse = "";
		String jobId = "";
		try {
			// POSITIONS is formatted here with the client key and brandid. getPositions formats
			// the same template with a salon id for its GET.
			String url = String.format(RequestUrl.POSITIONS, clientKey, brandid);

			JSONObject json = new JSONObject();
			json.put("name", name);
			json.put("position", position);
			/* 获取返回JSON串 */
			reponse = HttpToolOAuth.postWithAuth(url, json);
			JSONObject responseObj = new JSONObject(reponse);
			// The new id is read with optString, so a reply without an id returns "".
			jobId = responseObj.optString("id");
		} catch (Exception e) {
			throw new NdException(e);
		}

		return jobId;
	}

	/** 编辑职位 */
	public static String getRemoteText(String clientKey, String salonId, String position, String positionId, String name) throws NdException {
		try {
			String url = String.format(RequestUrl.POSITION, clientKey, salonId, positionId);
			JSONObject json = new JSONObject();
			json.put("name", name);
			json.put("position", position);
			// Editing sends both name and position, and the reply's id is returned, or "" when it
			// is absent.
			String reponse = HttpToolOAuth.postWithAuthSilent(url, json);
			return new JSONObject(reponse).optString("id");
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/** 删除职位 */
	public static String getDetailString(String clientKey, String salonId, String positionId) throws NdException {
		try {
			// This posts to the same POSITION URL as getRemoteText with no body. A missing id
			// reads as "".
			String reponse = HttpToolOAuth.postWithAuthSilent(new StringBuffer(String.format(RequestUrl.POSITION, clientKey, salonId, positionId)).toString());
			return new JSONObject(reponse).optString("id");
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/**
	 * 获取优惠券种类列表.
	 * 
	 * @param clientKey
	 *            client key
	 * @param salonId
	 *            salon id
	 * @return 优惠券种类列表
	 * @throws NdException
	 */
	public static List<JsCouponKind> getCouponKindsFiltered(String clientKey, String salonId, String status, String validity, String fields) throws NdException {
		List<JsCouponKind> kindList = new ArrayList<JsCouponKind>();

		try {
			// Positional specifiers place the three filters in order. For example, ("1,-1", "2",
			// "basic,usable") gives "?status=1,-1&validity=2&fields=basic,usable", the same query
			// getCouponKinds builds by hand.
			String srustatus = String.format("?status=%1$s&validity=%2$s&fields=%3$s", status, validity, fields);
			String url = new StringBuffer(String.format(RequestUrl.COUPON_KINDS, clientKey, salonId)).append(srustatus).toString();
			String reponse = null;
			try {
				reponse = HttpToolOAuth.getWithAuth(url);

				Type type = new TypeToken<List<JsCouponKind>>() {}.getType();

				Gson gson = JsonUtil.getGson();
				List<JsCouponKind> entris = gson.fromJson(reponse, type);
				kindList.addAll(entris);
			} catch (Exception e) {
				// Any failure in the request or in parsing is only logged, so the caller gets
				// whatever had been added, normally an empty list, and no NdException.
				LogUtil.error(e.getMessage());
			}

		} catch (Exception e) {
			throw new NdException(e);
		}
		return kindList;
	}

	/** 获取指定门店下的全部的套系和项目 */
	public static JsProductList[] getProductListsByType(String clientKey, String salonId) throws NdException {

		JsProductList[] jsEveryDeptList = new JsProductList[0];

		try {
			/* 拼接url */
			StringBuffer buffer = new StringBuffer(String.format(RequestUrl.PRODUCT_LISTS, clientKey, salonId));
			buffer.append("status=1&private=0");
			String url = buffer.toString();

			/* 获取返回JSON串 */
			String reponse = HttpToolOAuth.getWithAuth(url);
			JSONArray response = new JSONArray(reponse);
			if (response != null) {
				if (response.length() > 0) {
					ProductListParser parser = new ProductListParser();
					int size = response.length();
					jsEveryDeptList = new JsProductList[size];
					for (int i = 0; i < size; i++) {
						// Each element is parsed separately. The first failure reports the whole
						// raw reply and ends the loop.
						try {
							jsEveryDeptList[i] = parser.parseProductList(response.optJSONObject(i));
						} catch (Exception e) {
							SubmitErrorUtils.logJsonException(url, null, reponse, e.getMessage());
							// The NdException thrown here lands in the outer catch and is wrapped
							// once more.
							throw new NdException(e);
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
		return jsEveryDeptList;
	}

	/** 提交请求并返回新ID */
	public static long getLongValue(String clientKey, String salonId, String probe) throws NdException {
		String url = "";
		String reponse = "";
		long id = 0L;
		try {
			// probe fills DEFAULT_ID's third slot. The bodyless post's id is read as a long, or 0
			// when it is absent.
			url = String.format(RequestUrl.DEFAULT_ID, clientKey, salonId, probe);
			reponse = HttpToolOAuth.postWithAuthSilent(url);
			JSONObject jsonObj = new JSONObject(reponse);

			id = jsonObj.optLong("id");
			return id;
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 添加商品品牌（品牌级的商品分类），返回新品牌的编号 */
	public static int addProductCategory(String clientKey, String name) throws NdException {
		try {
			JSONObject json = new JSONObject();
			json.put("name", name);
			String reponse = HttpToolOAuth.postWithAuth(String.format(RequestUrl.PRODUCT_CATEGORY_ADD, clientKey), json);
			// optInt returns 0 when the reply lacks a numeric id.
			return new JSONObject(reponse).optInt("id");
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 修改商品品牌名称 */
	public static void updateProductCategory(String clientKey, String id, String name) throws NdException {
		try {
			JSONObject json = new JSONObject();
			json.put("name", name);
			// Renaming posts only the name to PRODUCT_CATEGORY, and deleteProductCategory posts
			// nothing to the same URL.
			HttpToolOAuth.postWithAuthSilent(String.format(RequestUrl.PRODUCT_CATEGORY, clientKey, id), json);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 删除商品品牌 */
	public static void deleteProductCategory(String clientKey, String id) throws NdException {
		// There is no try, so an NdException from the post reaches the caller unwrapped.
		HttpToolOAuth.postWithAuthSilent(String.format(RequestUrl.PRODUCT_CATEGORY, clientKey, id));
	}

	/** 添加品项种类，返回新种类的编号 */
	public static String addProductKind(String clientKey, String salonId, String name) throws NdException {
		try {
			JSONObject json = new JSONObject();
			json.put("name", name);
			String reponse = HttpToolOAuth.postWithAuth(String.format(RequestUrl.PRODUCT_KINDS, clientKey, salonId), json);
			// The kind id is read as a string, or "" when missing, while addProductCategory reads
			// its id as an int.
			return new JSONObject(reponse).optString("id");
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 修改品项种类名称 */
	public static void updateProductKind(String clientKey, String salonId, String kindId, String name) throws NdException {
		try {
			JSONObject json = new JSONObject();
			json.put("name", name);
			HttpToolOAuth.postWithAuthSilent(String.format(RequestUrl.PRODUCT_KIND, clientKey, salonId, kindId), json);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 删除品项种类 */
	public static void deleteProductKind(String clientKey, String salonId, String kindId) throws NdException {
		// As in deleteProductCategory, the post has no body and no guard.
		HttpToolOAuth.postWithAuthSilent(String.format(RequestUrl.PRODUCT_KIND, clientKey, salonId, kindId));
	}

	/** 按列表顺序提交品项种类编号 */
	public static void submitProductKindList(String clientKey, String salonId, List<String> kindIds) throws NdException {
		// The JSONArray keeps the list order, so the server receives the ids in the order the
		// caller arranged them. The call is unguarded.
		HttpToolOAuth.postWithAuth(String.format(RequestUrl.PRODUCT_KIND_ORDER, clientKey, salonId), new JSONArray(kindIds));
	}

	/** 获取指定门店下的所有品项种类 */
	public static JsProductKindList getProductKinds(String clientKey, String salonId) throws NdException {
		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append(String.format(RequestUrl.PRODUCT_KINDS, clientKey, salonId));
			// The fixed filters sale_type=1,2 and items=0 are appended, each starting with "&".
			buffer.append("&sale_type=").append("1,2");
			buffer.append("&items=").append("0");
			String url = buffer.toString();

			String reponse = HttpToolOAuth.getWithAuth(url);
			JsProductKindList categoryList;
			try {
				JSONArray response = new JSONArray(reponse);
				ProductKindListParser parser = new ProductKindListParser();
				// The reply must be a top-level array. The inner JSONException is logged with the
				// URL and reply, then wrapped again by the outer catch.
				categoryList = parser.parseProductKindList(response);
			} catch (JSONException e) {
				SubmitErrorUtils.logJsonException(url, null, reponse, e.getMessage());
				throw new NdException(e);
			}
			// This marks the list as kinds. getAllProductKinds builds the same type with
			// setKind(false), so the flag tells the two sources apart.
			categoryList.setKind(true);

			return categoryList;
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}

	}

	/**
	 * 获取任务详情
	 */
	public static JsTask getTask(String clientKey, String salonId, String taskId, String fields) throws NdException {
		JsTask taskDetail;

		/* 拼接url */
		String url = String.format(RequestUrl.TASK_DETAIL, clientKey, salonId, taskId);
		Map<String, String> param = new HashMap<String, String>();
		// fields is passed only when non-empty, and the reply is then read with JsonUtil into a
		// JsTask.
		if (!StringUtil.isEmpty(fields)) {
			param.put("fields", fields);
		}
		String response = BusinessHttpClient.buildUrl(url, param);
		try {
			taskDetail = JsonUtil.fromJson(response, JsTask.class);
			// When the task has a customer, that customer's cards are initialised from the task's
			// non-member card list; a task without a customer skips this step.
			if (taskDetail != null && taskDetail.getCustomer() != null) {
				taskDetail.getCustomer().initCards(taskDetail.getCardNotMemberList());
			}
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(SubmitErrorUtils.buildUrl(url, param), null, response, e.getMessage());
			throw new NdException(e);
		}

		return taskDetail;
	}

	/**
	 * 创建卡项订单
	 * 
	 * @param clientKey
	 * @param salonId
	 * @param customerId
	 * @param payPassword
	 * @param kindId
	 * @throws NdException
	 */
	public static void updateTaskDetail(String clientKey, String salonId, String customerId, String payPassword, String kindId) throws NdException {
		JSONObject json = new JSONObject();

		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append(String.format(RequestUrl.CARD_ORDER, clientKey, salonId));
			String url = buffer.toString();

			// The customer id travels as "id", together with the pay password and the card kind
			// id.
			json.put("id", customerId);
			json.put("pay_password", payPassword);
			json.put("kind_id", kindId);
			HttpToolOAuth.postWithAuth(url, json);
		} catch (Exception e) {
			throw new NdException(e);
		}

	}

	/** 添加服务品类. */
	public static int getCountByKey(String clientKey, String salonId, String name) throws NdException {
		String rsp = "";

		try {
			String url = String.format(RequestUrl.ADD_SERVICE_KIND, clientKey, salonId);
			JSONObject obj = new JSONObject();
			obj.put("name", name);
			rsp = HttpToolOAuth.postWithAuth(url, obj);
			// The new kind's id is returned, or 0 when the reply lacks one.
			return (new JSONObject(rsp)).optInt("id");
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 获取省份列表 */
	public static List<JSProvince> getProvinces() throws NdException {
		List<JSProvince> jsProvinces = new ArrayList<JSProvince>();
		try {
			String reponse = HttpToolOAuth.getWithAuth(RequestUrl.PROVINCES);
			Type type = new TypeToken<List<JSProvince>>() {}.getType();
			// The reply must be a plain JSON array. If Gson yields null, addAll throws
			// NullPointerException, which the catch wraps.
			List<JSProvince> provinces = JsonUtil.getGson().fromJson(reponse, type);
			jsProvinces.addAll(provinces);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
		return jsProvinces;
	}

	/** 获取城市列表 */
	public static List<JSCity> getCities(String provinceCode) throws NdException {
		List<JSCity> jsCities = new ArrayList<JSCity>();
		try {
			String url = RequestUrl.CITIES;
			// Without a province code the bare CITIES URL is requested. With one, "provcode=" and
			// the code are appended with no separator.
			if (provinceCode != null) {
				StringBuffer buffer = new StringBuffer(url);
				buffer.append("provcode=" + provinceCode);
				url = buffer.toString();
			}
			String reponse = HttpToolOAuth.getWithAuth(url);
			Gson gson = JsonUtil.getGson();
			Type type = new TypeToken<List<JSCity>>() {}.getType();

			List<JSCity> city = gson.fromJson(reponse, type);
			jsCities.addAll(city);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
		return jsCities;
	}

	/**
	 * 获取服务品类。
	 * 
	 * @param clientKey
	 *            client key
	 * @param salonId
	 *            门店ID
	 * @return service kind
	 * @throws NdException
	 */
	public static List<JsServiceKind> getServiceKinds(String clientKey, String salonId) throws NdException {
		String url = "";
		String resp = "";
		List<JsServiceKind> serviceKinds = new ArrayList<JsServiceKind>();
		try {
			StringBuffer buffer = new StringBuffer(String.format(RequestUrl.SERVICE_KINDS, clientKey, salonId));
			// Only kinds with status 1 or -2 and type 0 are requested.
			buffer.append("&status=1,-2");
			buffer.append("&type=0");
			url = buffer.toString();
			resp = HttpToolOAuth.getWithAuth(url);
			Gson gson = JsonUtil.getGson();
			Type type = new TypeToken<List<JsServiceKind>>() {}.getType();
			try {
				// The inner JsonParseException is logged with the URL and reply, and the outer
				// catch then wraps the resulting NdException again.
				List<JsServiceKind> entris = gson.fromJson(resp, type);
				serviceKinds.addAll(entris);
			} catch (JsonParseException e) {
				SubmitErrorUtils.logJsonException(url, null, resp, e.getMessage());
				throw new NdException(e);
			}

			return serviceKinds;
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 提交服务品类列表 */
	public static void addServiceKinds(String clientKey, String salonId, List<String> list) throws NdException {
		try {
			// The string list goes to SERVICE_KIND_LIST as a JSON array in list order.
			// removeServiceKinds posts the same way to SERVICE_ITEM_LIST.
			HttpToolOAuth.postWithAuth(new StringBuffer(String.format(RequestUrl.SERVICE_KIND_LIST, clientKey, salonId)).toString(), new JSONArray(list));
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/** 提交服务项目列表 */
	public static void removeServiceKinds(String clientKey, String salonId, List<String> list) throws NdException {
		try {
			HttpToolOAuth.postWithAuth(new StringBuffer(String.format(RequestUrl.SERVICE_ITEM_LIST, clientKey, salonId)).toString(), new JSONArray(list));
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/**
	 * 创建次数卡种类.
	 */
	public static int getStatusCode2(String clientKey, String salonId, String name) throws NdException {
		String rsp = "";

		try {
			// name is formatted into the URL without encoding, and the post has no body. The
			// reply's id is returned, or 0 when it is absent.
			String url = String.format(RequestUrl.CREATE_CARD_TYPE, clientKey, salonId, name);
			rsp = HttpToolOAuth.postWithAuthSilent(url);
			return (new JSONObject(rsp)).optInt("id");
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 获取品项品类 */
	public static JsProductKindList getAllProductKinds(String clientKey, String masterKind) throws NdException {
		String reponse = "";
		String url = "";
		JSONArray response;
		try {
			StringBuffer buffer = new StringBuffer();

			// masterKind fills PRODUCT_CATEGORIES' second slot, and the reply must be a top-level
			// array.
			String id = String.format(RequestUrl.PRODUCT_CATEGORIES, clientKey, masterKind);
			url = buffer.append(id).toString();
			reponse = HttpToolOAuth.getWithAuth(url);
			response = new JSONArray(reponse);

			ProductKindListParser parser = new ProductKindListParser();
			JsProductKindList categoryList = parser.parseProductKindList(response);
			categoryList.setKind(false);

			return categoryList;
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}

	}

	/**
	 * 获取区域列表.
	 * 
	 * @param cityId
	 *            城市ID
	 * @return 区域列表
	 * @throws NdException
	 */
	public static List<JSDistrict> getDistricts(String cityId) throws NdException {
		String url = RequestUrl.DISTRICTS;

		// As in getCities, a null city id leaves the bare URL. Otherwise "areacode=" and the id
		// are appended with no separator.
		if (cityId != null) {
			StringBuffer buffer = new StringBuffer(url);
			buffer.append("areacode=" + cityId);
			url = buffer.toString();
		}
		List<JSDistrict> jsDistricts = new ArrayList<JSDistrict>();
		String resp = "";
		try {
			resp = HttpToolOAuth.getWithAuth(url);
			Gson gson = JsonUtil.getGson();
			Type type = new TypeToken<List<JSDistrict>>() {}.getType();
			List<JSDistrict> districts = gson.fromJson(resp, type);
			jsDistricts.addAll(districts);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}

		return jsDistricts;
	}

	/** 根据联系方式查找客户ID */
	public static String getStringResult(String clientKey, String salonId, String key, String value, String customerId) throws NdException {
		try {
			// key is URL-encoded but value is formatted in as it is.
			String url = String.format(RequestUrl.CUSTOMER_ID_LOOKUP, clientKey, salonId, URLEncoder.encode(key, "UTF-8"), value);
			// customer_id is appended only when non-empty; for example, a customer id of 42 adds
			// "&customer_id=42".
			String reponse = HttpToolOAuth.getWithAuth(!StringUtil.isEmpty(customerId) ? url + "&customer_id=" + customerId : url);
			// The matching id is returned, or "" when the reply has none.
			return new JSONObject(reponse).optString("id");
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/**
	 * 更新客户联系方式
	 * 
	 * @param clientKey
	 * @param salonId
	 * @param id
	 * @param contact
	 */
	public static void updateWorkerItem(String clientKey, String salonId, String id, String contact) throws NdException {
		String url = "";
		try {
			// A GET carries this change: id is URL-encoded, contact is formatted in as it is, and
			// the reply is ignored.
			url = String.format(RequestUrl.CUSTOMER_CONTACT, clientKey, salonId, URLEncoder.encode(id, "UTF-8"), contact);
			HttpToolOAuth.getWithAuth(url);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/**
	 * 修改一条枚举
	 * @param clientKey key
	 * @param salonId 门店id
	 * @param kind 枚举所属ID
	 * @param originalStatus 名称
	 * @throws NdException
	 */
	public static int getCount(String clientKey, String salonId, String kind, String originalStatus) throws NdException {
		String rsp = "";

		try {
			// kind selects the STATUS_OPTION URL. Only the name is sent, and the id comes back, or
			// 0 when it is absent.
			String url = String.format(RequestUrl.STATUS_OPTION, clientKey, salonId, kind);
			JSONObject body = new JSONObject();
			body.put("name", originalStatus);
			rsp = HttpToolOAuth.postWithAuthSilent(url, body);
			return (new JSONObject(rsp)).optInt("id");
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 获取在职美发师的预约统计 */
	public static JsWorkerList getWorkerSummary(String clientKey, String salonId, String position) throws NdException {
		// This delegates to searchWorkers with status "1" and "reservation_total" as the basic
		// part, so the URL is built as traced there.
		JsWorkerList jsWorkerList = searchWorkers(clientKey, salonId, "1", position, "reservation_total");
		return jsWorkerList;
	}

	/** 获取商品单位列表 */
	public static List<String> getNames(String clientKey, String masterKind) throws NdException {
		String url = "";
		List<String> jsSubjectLists = new ArrayList<String>();
		String reponse = "";

		try {
			StringBuffer urlBuffer = new StringBuffer();
			// String.format with no arguments still treats any "%" in GOODS_UNITS as a format
			// specifier.
			urlBuffer.append(String.format(RequestUrl.GOODS_UNITS));
			url = urlBuffer.toString();
			reponse = HttpToolOAuth.getWithAuth(url);
			Gson gson = JsonUtil.getGson();
			Type type = new TypeToken<List<String>>() {}.getType();
			// The reply must be a JSON array of strings.
			List<String> subL = gson.fromJson(reponse, type);
			jsSubjectLists.addAll(subL);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
		return jsSubjectLists;
	}

	/**
	 * 修改折扣计划名称.
	 * 
	 * @param clientKey
	 *            client key
	 * @param salonId
	 * @param serviceId
	 *            Service Item ID
	 * @param name
	 *            名称
	 * @return ID
	 * @throws NdException
	 */
	public static int getCountByPair(String clientKey, String salonId, String serviceId, String name) throws NdException {
		String rsp = "";

		try {
			// Only the new name is posted to serviceId's DISCOUNT_PLAN URL; the reply's id is
			// returned, or 0 when it is absent.
			String url = String.format(RequestUrl.DISCOUNT_PLAN, clientKey, salonId, serviceId);
			JSONObject obj = new JSONObject();
			obj.put("name", name);
			rsp = HttpToolOAuth.postWithAuthSilent(url, obj);
			return (new JSONObject(rsp)).optInt("id");
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/**
	 * 获取美发师详情
	 * 
	 * @param clientKey
	 * @param salonId
	 * @param id
	 *            美发师的id
	 * @return
	 * @throws NdException
	 */
	public static JsWorker getWorkerDetail(String clientKey, String salonId, String id) throws NdException {
		StringBuffer buffer = new StringBuffer();
		buffer.append(String.format(RequestUrl.WORKER, clientKey, salonId, id));
		// This uses the same field list as exitJob, so both paths produce equally filled
		// JsWorker objects.
		buffer.append("?fields=").append("basic,detail,works,apps,reservation_total");
		String url = buffer.toString();
		String resp = HttpToolOAuth.getWithAuth(url);
		try {
			return JsonUtil.fromJson(resp, JsWorker.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, resp, e.getMessage());
			throw new NdException(e);
		}
	}

	/**
	 * 获取项目种类列表
	 * 
	 * @param clientKey
	 *            client key
	 * @param salonId
	 *            salon id
	 * @return 项目种类列表
	 * @throws NdException
	 */
	public static List<JsSubjectList> getSubjectLists(String clientKey, String salonId) throws NdException {
		// 拼接url
		String url = String.format(RequestUrl.SUBJECT_LISTS, clientKey, salonId);

		String reponse = "";
		JSONArray response;
		List<JsSubjectList> subjectList = new ArrayList<JsSubjectList>();

		try {
			// The reply must be a top-level array, and each element is parsed in order into its
			// own JsSubjectList.
			reponse = HttpToolOAuth.getWithAuth(url);
			response = new JSONArray(reponse);

			if (response != null) {
				if (response.length() > 0) {
					SubjectListParser parser = new SubjectListParser();
					int size = response.length();
					for (int i = 0; i < size; i++) {
						JsSubjectList jsSubjectList = parser.parseSubjectList(response.optJSONObject(i));
						subjectList.add(jsSubjectList);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
		return subjectList;
	}

	/** 获取会员项目 */
	public static JsVipItem getVipItem(String clientKey, String salonId, String vip_id, String detailId) throws NdException {
		String url = "";
		String reponse = "";

		JsVipItem jsVipItem;
		try {
			url = String.format(RequestUrl.VIP_ITEM, clientKey, salonId, vip_id);
			// JSONOBjCreator pairs the keys with the values by position, so vip_id gets detailId
			// and _match gets 1. The vip_id parameter only fills the URL.
			reponse = HttpToolOAuth.postWithAuth(url, JSONOBjCreator.create(new String[] {"vip_id", "_match"}, new Object[] {detailId, 1}));
			JSONObject responseObj = new JSONObject(reponse);

			VipItemParser parser = new VipItemParser();
			jsVipItem = parser.fromJson(responseObj);
			return jsVipItem;

		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 获取已删除员工列表 */
	public static JsWorkerList getDeletedWorkers(String clientKey, String salonId) throws NdException {

		String url = "";
		JsWorkerList jsHairDressList = new JsWorkerList();
		String reponse = "";

		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append(String.format(RequestUrl.WORKERS, clientKey, salonId));
			// The query asks for workers with status -2 and the fields basic,works,apps.
			buffer.append("&status=" + "-2" + "&fields=" + "basic,works,apps");
			url = buffer.toString();
			/* 获取返回JSON串 */
			reponse = HttpToolOAuth.getWithAuth(url);

			List<JsWorker> works = JsonUtil.fromJsonArray(reponse, JsWorker.class);
			jsHairDressList.addAll(works);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
		return jsHairDressList;
	}

	/** 添加员工 */
	public static void addEmployee(String clientKey, String salonId, List<JsPosition> positions, String serialNum, String realName, String nickName, String mobile, int status) throws NdException {
		try {
			String url = new StringBuffer(String.format(RequestUrl.ADD_EMPLOYEE, clientKey, salonId)).toString();
			JSONObject json = new JSONObject();
			// sex, order and stay are fixed at 1, 0 and 1 for every new employee. positions must
			// be non-null, and each position gives an id and title pair.
			json.put("sex", 1);
			json.put("serial_num", serialNum);
			json.put("nickname", nickName);
			json.put("realname", realName);
			json.put("mobile", mobile);
			json.put("status", status);
			json.put("order", 0);
			json.put("stay", 1);
			JSONArray array = new JSONArray();
			for (JsPosition position : positions) {
				JSONObject item = new JSONObject();
				item.put("id", position.getPositionID());
				item.put("title", position.getTitleID());
				array.put(item);
			}
			json.put("position", array);
			HttpToolOAuth.postWithAuth(url, json);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 删除员工，返回其 id */
	public static String deleteEmployee(String clientKey, String salonId, String workerId) throws NdException {
		try {
			// This is a bodyless post to EMPLOYEE, and the id is read from the reply, or "" when
			// it is absent.
			String reponse = HttpToolOAuth.postWithAuthSilent(String.format(RequestUrl.EMPLOYEE, clientKey, salonId, workerId));
			return new JSONObject(reponse).optString("id");
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 编辑员工，只提交非空字段 */
	public static void updateEmployee(String clientKey, String salonId, String workerId, List<JsPosition> positions, String serialNum, String realName, String nickName, String mobile, int status) throws NdException {
		try {
			String url = new StringBuffer(String.format(RequestUrl.EMPLOYEE, clientKey, salonId, workerId)).toString();
			JSONObject json = new JSONObject();
			// Text fields are sent only when non-null, while status and stay=1 are always sent. A
			// null positions list leaves position out, so a call with only mobile set sends
			// mobile, status and stay.
			if (serialNum != null) {
				json.put("serial_num", serialNum);
			}
			if (nickName != null) {
				json.put("nickname", nickName);
			}
			if (realName != null) {
				json.put("realname", realName);
			}
			if (mobile != null) {
				json.put("mobile", mobile);
			}
			json.put("status", status);
			json.put("stay", 1);
			if (positions != null) {
				JSONArray array = new JSONArray();
				for (JsPosition position : positions) {
					JSONObject item = new JSONObject();
					// Null position or title ids are sent as empty strings instead of being
					// dropped, so every entry keeps both keys.
					item.put("id", position.getPositionID() == null ? "" : position.getPositionID());
					item.put("title", position.getTitleID() == null ? "" : position.getTitleID());
					array.put(item);
				}
				json.put("position", array);
			}
			HttpToolOAuth.postWithAuthSilent(url, json);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 添加一个服务 */
	public static String getServiceId(String clientKey, String salonId, String kindId) throws NdException {
		String url = "";
		String reponse = "";
		String id = "";
		try {
			StringBuffer buffer = new StringBuffer(String.format(RequestUrl.SERVICE_ID, clientKey, salonId, kindId));
			url = buffer.toString();
			/* 获取返回JSON串 */
			reponse = HttpToolOAuth.postWithAuthSilent(url);
			// The new service's id is read as a string, or "" when it is absent.
			JSONObject responseObj = new JSONObject(reponse);
			id = responseObj.optString("id");
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
		return id;
	}

	/** 新建小票 */
	public static int getReceiptId(String clientKey, String salonId, String masterKind) throws NdException {
		String url = "";
		String reponse = "";

		int orderNo = 0;

		try {
			StringBuffer buffer = new StringBuffer(String.format(RequestUrl.RECEIPT, clientKey, salonId, masterKind));
			url = buffer.toString();

			/* 提交请求 */
			reponse = HttpToolOAuth.postWithAuthSilent(url);
			JSONObject responseObj = new JSONObject(reponse);
			// getInt throws when id is missing, so a reply without an id is an error, unlike
			// getServiceId's optString.
			orderNo = responseObj.getInt("id");
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
		return orderNo;
	}

	/* 获取返回小类品牌信息 */
	public static JsWaterbrandList getWaterbrands(String clientKey, String masterKind) throws NdException {
		String url = "";
		String reponse = "";
		JsWaterbrandList jsWaterbrandList = new JsWaterbrandList();

		try {
			WaterbrandListParser parser = new WaterbrandListParser();
			url = String.format(RequestUrl.WATERBRANDS, clientKey, masterKind);

			reponse = HttpToolOAuth.getWithAuth(url);
			JSONObject json = new JSONObject(reponse);
			// getJSONArray requires "data", so a reply without it throws JSONException, which is
			// wrapped as NdException.
			jsWaterbrandList.addAll(parser.fromJsonArray(json.getJSONArray("data")));
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}

		return jsWaterbrandList;
	}

	/** 产品绑定小票 */
	public static void updateTaskField(String clientKey, String salonId, String masterKind, String perBarCode) throws NdException {
		try {
			String url = String.format(RequestUrl.BIND_TRANSACTION_PRODUCT, clientKey, salonId);

			// JSONOBjCreator pairs keys and values by position: tid gets masterKind and pid gets
			// perBarCode.
			JSONObject json = JSONOBjCreator.create(new String[] {"tid", "pid"}, new Object[] {masterKind, perBarCode});
			HttpToolOAuth.postWithAuth(url, json);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/**
	 * 获取门店基础信息.
	 * 
	 * @param clientKey
	 *            client key
	 * @param salonId
	 *            门店ID
	 * @return 门店信息
	 * @throws NdException
	 *             业务异常
	 */
	public static JsSalon getSalon(String clientKey, String salonId) throws NdException {
		String url = String.format(RequestUrl.SALON, clientKey, salonId);
		String resp = HttpToolOAuth.getWithAuth(url);
		try {
			// JsonUtil builds the JsSalon. Because the GET runs before the try, a request failure
			// reaches the caller directly.
			return JsonUtil.fromJson(resp, JsSalon.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, resp, e.getMessage());
			throw new NdException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 获取门店流水号 */
	public static String getSalonCode(String clientKey, String salonId) {
		// A GET with no extra parameters. This method declares no checked exception: a failed
		// request leaves it through sneakyThrow, as in removeCardType.
		String serialNum;
		try {
			String response = BusinessHttpClient.buildUrl(String.format(RequestUrl.SERIAL_NUM, clientKey, salonId), null);
			// A reply that is not JSON gives an empty serial number instead of an exception, and a
			// missing key also gives "".
			serialNum = new JSONObject(response).optString("serial_num");
		} catch (NdException e) {
			throw sneakyThrow(e);
		} catch (JSONException e) {
			e.printStackTrace();
			serialNum = "";
		}
		return serialNum;
	}

	/**
	 * 删除服务套餐
	 * 
	 * @param clientKey
	 *            client key
	 * @param salonId
	 *            门店ID
	 * @param versionId
	 * @param Kind
	 * @return VIP Item
	 * @throws NdException
	 */
	public static JsVipItem getVipItemDetail(String clientKey, String salonId, String versionId, String Kind) throws NdException {
		try {
			String url = String.format(RequestUrl.DELETE_SERVICE_PACKAGE, clientKey, salonId, versionId, Kind);
			HttpToolOAuth.postWithAuthSilent(url);
			// The delete post's reply is ignored, and a new, empty JsVipItem is returned, so the
			// result carries no data.
			return new JsVipItem();
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 添加服务套餐 */
	public static void savePriceItems(String clientKey, String salonId, String name, double price, String packageServices, List<JsPriceItem> priceItems, int status) throws NdException {
		try {
			String url = new StringBuffer(String.format(RequestUrl.ADD_SERVICE_PACKAGE, clientKey, salonId)).toString();
			JSONObject json = new JSONObject();
			json.put("name", name);
			// price is a double and goes out as a JSON number. A null priceItems leaves priceitems
			// out, and an empty list sends [].
			json.put("price", price);
			json.put("package_services", packageServices);
			json.put("status", status);
			if (priceItems != null) {
				JSONArray array = new JSONArray();
				for (JsPriceItem item : priceItems) {
					JSONObject priceItem = new JSONObject();
					priceItem.put("vipkind_id", item.getId());
					priceItem.put("discount", item.getDiscount());
					priceItem.put("price_discount", item.getPriceDiscount());
					array.put(priceItem);
				}
				json.put("priceitems", array);
			}
			HttpToolOAuth.postWithAuth(url, json);
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/** 编辑服务套餐 */
	public static void savePriceItemsWithName(String clientKey, String salonId, String packageId, String name, double price, String packageServices, List<JsPriceItem> priceItems, int status) throws NdException {
		try {
			String url = new StringBuffer(String.format(RequestUrl.SERVICE_PACKAGE, clientKey, salonId, packageId)).toString();
			JSONObject json = new JSONObject();
			json.put("name", name);
			json.put("price", price);
			json.put("package_services", packageServices);
			json.put("status", status);
			if (priceItems != null) {
				JSONArray array = new JSONArray();
				for (JsPriceItem item : priceItems) {
					JSONObject priceItem = new JSONObject();
					// Here each price item must carry a vipkind, whose id is sent.
					// savePriceItems sends item.getId() instead, so the two paths need
					// differently filled items.
					priceItem.put("vipkind_id", item.getVipkind().getId());
					priceItem.put("discount", item.getDiscount());
					priceItem.put("price_discount", item.getPriceDiscount());
					array.put(priceItem);
				}
				json.put("priceitems", array);
			}
			HttpToolOAuth.postWithAuthSilent(url, json);
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/** 删除服务套餐 */
	public static void deleteServicePackage(String clientKey, String salonId, String masterKind) throws NdException {
		String url = "";
		try {
			// This uses the same URL as savePriceItemsWithName, posted with no body.
			StringBuffer buffer = new StringBuffer(String.format(RequestUrl.SERVICE_PACKAGE, clientKey, salonId, masterKind));
			url = buffer.toString();
			HttpToolOAuth.postWithAuthSilent(url);
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/** 添加服务项目 */
	public static void updatePriceItems(String clientKey, String salonId, String name, double price, String kindId, List<JsPriceItem> priceItems, int status) throws NdException {
		try {
			String url = new StringBuffer(String.format(RequestUrl.ADD_SERVICE_ITEM, clientKey, salonId)).toString();
			JSONObject json = new JSONObject();
			json.put("name", name);
			json.put("price", price);
			// kind_id places the new item in a service kind. The rest matches savePriceItems,
			// including the null rule for priceItems.
			json.put("kind_id", kindId);
			json.put("status", status);
			if (priceItems != null) {
				JSONArray array = new JSONArray();
				for (JsPriceItem item : priceItems) {
					JSONObject priceItem = new JSONObject();
					priceItem.put("vipkind_id", item.getId());
					priceItem.put("discount", item.getDiscount());
					priceItem.put("price_discount", item.getPriceDiscount());
					array.put(priceItem);
				}
				json.put("priceitems", array);
			}
			HttpToolOAuth.postWithAuth(url, json);
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/** 编辑服务项目 */
	public static void updatePriceItemsWithName(String clientKey, String salonId, String itemId, String name, double price, String kindId, List<JsPriceItem> priceItems, int status) throws NdException {
		try {
			String url = new StringBuffer(String.format(RequestUrl.SERVICE_ITEM, clientKey, salonId, itemId)).toString();
			JSONObject json = new JSONObject();
			json.put("name", name);
			json.put("price", price);
			json.put("kind_id", kindId);
			json.put("status", status);
			if (priceItems != null) {
				JSONArray array = new JSONArray();
				for (JsPriceItem item : priceItems) {
					JSONObject priceItem = new JSONObject();
					// As in savePriceItemsWithName, each price item must carry a vipkind here,
					// unlike updatePriceItems.
					priceItem.put("vipkind_id", item.getVipkind().getId());
					priceItem.put("discount", item.getDiscount());
					priceItem.put("price_discount", item.getPriceDiscount());
					array.put(priceItem);
				}
				json.put("priceitems", array);
			}
			// Editing uses the Silent post, while creation in updatePriceItems uses the plain one.
			HttpToolOAuth.postWithAuthSilent(url, json);
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/** 搜索服务小票 */
	public static JsTransactionsLog getTransactionLog(String clientKey, String salonId, String brandid, String masterKind) throws NdException {
		String url = null;
		JsTransactionsLog jsHairDressList = null;
		TransactionsLogParser parser = new TransactionsLogParser();
		String reponse = null;

		try {
			url = String.format(RequestUrl.TRANSACTION_LOG, clientKey, salonId, brandid);

			reponse = HttpToolOAuth.getWithAuth(url);
			JSONArray responseObj = new JSONArray(reponse);
			// An empty reply array returns null, not an empty log. Otherwise only the first
			// element is parsed and any others are ignored.
			if (responseObj.length() == 0) {
				return jsHairDressList;
			}
			jsHairDressList = parser.fromJson(responseObj.getJSONObject(0));
			return jsHairDressList;
		} catch (JSONException e) {
			SubmitErrorUtils.logJsonException(url, null, reponse, e.getMessage());
			throw new NdException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 转账 */
	public static void saveTransaction(String clientKey, String salonId, String sourceId, double sourceMoney, String payPassword, boolean destroy,
			String destId, double destMoney, String eventId, String remark, double sourceGiven, double destGiven) throws NdException {
		try {
			String url = String.format(RequestUrl.TRANSFER_BALANCE, clientKey, salonId);
			JSONObject json = new JSONObject();
			JSONObject source = new JSONObject();
			source.put("id", sourceId);
			source.put("money", sourceMoney);
			// pay_password is sent only when non-null, and destroy goes out as 1 or 0.
			if (payPassword != null) {
				source.put("pay_password", payPassword);
			}
			source.put("destroy", destroy ? 1 : 0);
			source.put("given", sourceGiven);
			json.put("source", source);
			// The dest block is included only for a non-empty destId; for example, a destId of ""
			// sends just source, remark and the fixed fields.
			if (!TextUtils.isEmpty(destId)) {
				JSONObject dest = new JSONObject();
				dest.put("id", destId);
				dest.put("money", destMoney);
				dest.put("given", destGiven);
				json.put("dest", dest);
			}
			json.put("remark", remark);
			if (!TextUtils.isEmpty(eventId)) {
				json.put("eid", eventId);
			}
			// etype and _replace are fixed values sent with every transfer, and eid is added only
			// for a non-empty event id.
			json.put("etype", 100401);
			json.put("_replace", 2);
			HttpToolOAuth.postWithAuth(url, json);
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/** 编辑头发信息 */
	public static void saveHairInfo(String clientKey, String salonId, String customerId, JsHairInfo info) throws NdException {
		try {
			// The reply is only written to the debug log.
			LogUtil.debug(HttpToolOAuth.postWithAuthSilent(String.format(RequestUrl.HAIR_INFO, clientKey, salonId, customerId), new HairInfoParser().toJson(info)));
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 获取职位列表 */
	public static List<JsPosition> getPositions(String clientKey, String salonId) throws NdException {

		List<JsPosition> list;
		String url = "";
		String reponse = "";

		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append(String.format(RequestUrl.POSITIONS, clientKey, salonId));
			url = buffer.toString();

			reponse = HttpToolOAuth.getWithAuth(url);

			// Only JsonParseException is caught, so a request failure leaves as the NdException
			// getWithAuth throws.
			list = JsonUtil.fromJsonArray(reponse, JsPosition.class);

			return list;

		} catch (JsonParseException e) {
			throw new NdException(e);
		}
	}

	/**
	 * 删除服务项目.
	 * 
	 * @param clientKey
	 *            client key
	 * @param salonId
	 *            salon ID
	 * @param kindId
	 * @throws NdException
	 *             自定义异常
	 */
	public static void removeService(String clientKey, String salonId, String kindId) throws NdException {
		// This uses the same URL as updatePriceItemsWithName, posted with no body. It is built before the
		// try.
		String url = new StringBuffer(String.format(RequestUrl.SERVICE_ITEM, clientKey, salonId, kindId)).toString();
		try {
			HttpToolOAuth.postWithAuthSilent(url);
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/**
	 * 获取项目.
	 * 
	 * @param clientKey
	 *            clientKey
	 * @param salonId
	 *            salon id
	 * @param serviceId
	 *            service id
	 * @return Service
	 * @throws NdException
	 */
	public static JsService getService(String clientKey, String salonId, String serviceId) throws NdException {
		String url = new StringBuffer(String.format(RequestUrl.SERVICE, clientKey, salonId, serviceId)).toString();
		try {
			// The GET runs inside the try, but only JsonParseException is caught.
			return JsonUtil.fromJson(HttpToolOAuth.getWithAuth(url), JsService.class);
		} catch (JsonParseException e) {
			throw new NdException(e);
		}
	}

	/**
	 * 获取门店的服务套餐列表.
	 * 
	 * @param clientKey
	 *            client key
	 * @param salonId
	 *            salonId
	 * @return List：服务套餐列表
	 * @throws NdException
	 */
	public static List<JsServicePackage> getServicePackages(String clientKey, String salonId) throws NdException {
		List<JsServicePackage> servicePackages = new ArrayList<JsServicePackage>();

		// Only packages with status 1 or -2 are requested, the same filter loadJobCache uses in
		// its preload.
		String url = new StringBuffer(String.format(RequestUrl.SERVICE_PACKAGES, clientKey, salonId)).append("&status=1,-2").toString();
		try {
			String response = HttpToolOAuth.getWithAuth(url);
			Gson gson = JsonUtil.getGson();
			Type type = new TypeToken<List<JsServicePackage>>() {
			}.getType();
			// If Gson yields null for the reply, addAll throws NullPointerException and the catch
			// turns it into NdException.
			List<JsServicePackage> packages = gson.fromJson(response, type);
			servicePackages.addAll(packages);
		} catch (Exception e) {
			throw new NdException(e);
		}
		return servicePackages;
	}

	/** 修改门店门面照，门店故事 */
	public static void updateSalonLogo(String clientKey, String name, String logo, String story) throws NdException {
		String url = "";

		try {
			StringBuffer urlBuffer = new StringBuffer();
			urlBuffer.append(String.format(RequestUrl.BRAND_UPDATE, clientKey));
			url = urlBuffer.toString();

			JSONObject json = new JSONObject();
			if (logo != null) {
				// logo goes through Utils.getPreviewUrl as in addShop, and both logo and story are
				// optional.
				json.put("logo", Utils.getPreviewUrl(logo));
			}
			if (story != null) {
				json.put("story", story);
			}
			// name is always put. If it is null, org.json removes the key instead of sending null.
			// The request goes to BRAND_UPDATE, the same URL as uploadBrandJson.
			json.put("name", name);

			/* 提交请求 */
			HttpToolOAuth.postWithAuthSilent(url, json);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/**
	 * 获取服务套餐详情.
	 * 
	 * @param clientKey
	 *            client key
	 * @param salonId
	 *            门店ID
	 * @param productId
	 *            套餐ID
	 * @return model
	 * @throws NdException
	 */
	public static JsServicePackage getServicePackage(String clientKey, String salonId, String productId) throws NdException {
		String url = new StringBuffer(String.format(RequestUrl.SERVICE_PACKAGE_DETAIL, clientKey, salonId, productId)).append("?fields=basic,agentproductions,imgs,priceitems,edit,delete").toString();

		try {
			String resp = HttpToolOAuth.getWithAuth(url);
			return JsonUtil.fromJson(resp, JsServicePackage.class);
		} catch (JsonParseException e) {
			throw new NdException(e);
		}
	}

	/**
	 * 获取服务项目列表.
	 * 
	 * @param clientKey
	 *            client key
	 * @param salonId
	 *            Salon_ID
	 * @return List ：项目列表
	 * @throws NdException
	 */
	public static List<JsService> getServices(String clientKey, String salonId) throws NdException {
		List<JsService> serviceList = new ArrayList<JsService>();
		try {
			// type=-1 is appended to SERVICES, whereas getAllServices requests the same template
			// without it.
			String urlString = new StringBuffer(String.format(RequestUrl.SERVICES, clientKey, salonId)).append("&type=-1").toString();
			Gson gson = JsonUtil.getGson();
			String response = HttpToolOAuth.getWithAuth(urlString);
			Type type = new TypeToken<List<JsService>>() {
			}.getType();
			List<JsService> services = gson.fromJson(response, type);
			serviceList.addAll(services);
		} catch (Exception e) {
			throw new NdException(e);
		}
		return serviceList;
	}

	/** 修改卡项名字 */
	public static void saveServiceKindItem(String clientKey, String salonId, String kindId, String name) throws NdException {
		try {
			StringBuffer buffer = new StringBuffer(String.format(RequestUrl.SERVICE_KIND, clientKey, salonId, kindId));
			String url = buffer.toString();
			JSONObject json = new JSONObject();

			json.put("name", name);
			HttpToolOAuth.postWithAuthSilent(url, json);
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/** 修改卡号 */
	public static void updateBrandItem(String clientKey, String salonId, String cardId, String serialNum) throws NdException {
		try {
			String url = String.format(RequestUrl.CARD, clientKey, salonId, cardId);
			JSONObject json = new JSONObject();
			// Changing the serial number and deleting in removeItem (status -2) both post to the
			// same CARD URL and differ only in body.
			json.put("serial_num", serialNum);
			HttpToolOAuth.postWithAuthSilent(url, json);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 删除卡 */
	public static void removeItem(String clientKey, String salonId, String cardId) throws NdException {
		try {
			String url = String.format(RequestUrl.CARD, clientKey, salonId, cardId);
			JSONObject json = new JSONObject();
			json.put("status", -2);
			HttpToolOAuth.postWithAuthSilent(url, json);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 获取指定门店下的所有的套系和项目 */
	public static List<JsService> getAllServices(String clientKey, String salonId) throws NdException {
		List<JsService> jsServiceList = new ArrayList<JsService>();
		try {
			/* 拼接url */
			StringBuffer buffer = new StringBuffer();
			buffer.append(String.format(RequestUrl.SERVICES, clientKey, salonId));
			Gson gson = JsonUtil.getGson();
			/* 获取返回JSON串 */
			String reponse = HttpToolOAuth.getWithAuth(buffer.toString());
			Type type = new TypeToken<List<JsService>>() {}.getType();
			List<JsService> service = gson.fromJson(reponse, type);
			jsServiceList.addAll(service);
		} catch (Exception e) {
			throw new NdException(e);
		}
		return jsServiceList;
	}

	/** 添加服务品类名称 */
	public static void removeServiceKindItem(String clientKey, String salonId, String name) throws NdException {
		try {
			StringBuffer buffer = new StringBuffer(String.format(RequestUrl.SERVICE_NAME, clientKey, salonId));
			String url = buffer.toString();
			JSONObject json = new JSONObject();

			json.put("name", name);
			// Only name is sent to SERVICE_NAME with the plain post, and the reply is ignored.
			HttpToolOAuth.postWithAuth(url, json);
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/** 获取指定门店下的指定状态的优惠券种类(1,-1) */
	public static List<JsCouponKind> getCouponKinds(String clientKey, String salonId) throws NdException {
		List<JsCouponKind> jsCouponKindList = new ArrayList<JsCouponKind>();

		try {
			/* 拼接url */
			StringBuffer urlBuffer = new StringBuffer(String.format(RequestUrl.COUPON_KINDS, clientKey, salonId));
			urlBuffer.append("?status=1,-1").append("&validity=2").append("&fields=basic,usable");

			/* 获取返回JSON串 */
			try {
				String reponse = HttpToolOAuth.getWithAuth(urlBuffer.toString());
				Gson gson = JsonUtil.getGson();
				Type type = new TypeToken<List<JsCouponKind>>() {}.getType();
				List<JsCouponKind> couponkind = gson.fromJson(reponse, type);
				jsCouponKindList.addAll(couponkind);
			} catch (Exception e) {
				// As in getCouponKindsFiltered, failures are logged and swallowed, and the caller gets an
				// empty list instead of an NdException.
				LogUtil.error(e.getMessage());
			}
		} catch (Exception e) {
			throw new NdException(e);
		}
		return jsCouponKindList;
	}

	/**
	 * 删除服务品类.
	 * 
	 * @param clientKey
	 * @param salonId
	 *            salonId
	 * @param productId
	 *            品类ID
	 * @throws NdException
	 */
	public static void deleteServiceKind(String clientKey, String salonId, String productId) throws NdException {
		StringBuffer buffer = new StringBuffer();
		// This URL is the one saveServiceKindItem posts a name to; here it is posted with no body.
		buffer.append(String.format(RequestUrl.SERVICE_KIND, clientKey, salonId, productId));
		String url = buffer.toString();
		try {
			HttpToolOAuth.postWithAuthSilent(url);
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/**
	 * 获取优惠券详情.
	 * 
	 * @param clientKey
	 *            client key
	 * @param salonId
	 *            salon ID
	 * @param couponKindId
	 *            优惠券种类ID
	 * @return 优惠券种类详情
	 * @throws NdException
	 *             业务异常
	 */
	public static JsCouponKind getCouponKind(String clientKey, String salonId, String couponKindId) throws NdException {

		String resp;
		try {
			// Only JsonParseException is caught, so request failures propagate as thrown.
			resp = HttpToolOAuth.getWithAuth(new StringBuffer(String.format(RequestUrl.COUPON_KIND_DETAIL, clientKey, salonId, couponKindId)).toString());
			return JsonUtil.fromJson(resp, JsCouponKind.class);
		} catch (JsonParseException e) {
			throw new NdException(e);
		}
	}

	/**
	 * 获取头发属性列表
	 * 
	 * @param clientKey
	 * @param salonId
	 * @return
	 * @throws NdException
	 */
	public static ArrayList<JsHairInfoDict> getHairInfoDicts(String clientKey, String salonId) throws NdException {
		ArrayList<JsHairInfoDict> list = new ArrayList<JsHairInfoDict>();

		try {
			// The third slot holds the literal "all", and the reply must be a JSON array of
			// dictionaries.
			String reponse = HttpToolOAuth.getWithAuth(new StringBuffer(String.format(RequestUrl.HAIR_INFO_DICT, clientKey, salonId, "all")).toString());
			Gson gson = JsonUtil.getGson();
			Type type = new TypeToken<ArrayList<JsHairInfoDict>>() {}.getType();
			list.addAll(gson.fromJson(reponse, type));
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
		return list;
	}

	/** 获取门店类型列表 */
	public static ArrayList<JSShopType> getShopTypes() throws NdException {
		ArrayList<JSShopType> list = new ArrayList<JSShopType>();
		try {
			// SHOP_TYPES needs no arguments and is used as it is.
			String reponse = HttpToolOAuth.getWithAuth(new StringBuffer(RequestUrl.SHOP_TYPES).toString());
			Type type = new TypeToken<List<JSShopType>>() {}.getType();
			list.addAll(JsonUtil.getGson().fromJson(reponse, type));
			return list;
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/**
	 * 获取次数卡种类详情.
	 * 
	 * @param clientKey
	 *            client key
	 * @param salonId
	 *            salon id
	 * @param kindId
	 * @return 次数卡详情
	 * @throws NdException
	 */
	public static JsCardType getCardType(String clientKey, String salonId, String kindId) throws NdException {
		try {
			String resp = HttpToolOAuth.getWithAuth(new StringBuffer(String.format(RequestUrl.CARD_TYPE_INFO, clientKey, salonId, kindId)).toString());
			return JsonUtil.fromJson(resp, JsCardType.class);
		} catch (JsonParseException e) {
			throw new NdException(e);
		}
	}

	/**
	 * 获取职业类型列表
	 * 
	 * @param clientKey
	 * @param salonId
	 * @return
	 * @throws NdException
	 */
	public static List<JsOccupationType> getOccupationTypes(String clientKey, String salonId) throws NdException {
		List<JsOccupationType> list = new ArrayList<JsOccupationType>();

		try {
			StringBuffer url = new StringBuffer(String.format(RequestUrl.OCCUPATION_TYPES, clientKey, salonId));

			String reponse = HttpToolOAuth.getWithAuth(url.toString());
			Gson gson = JsonUtil.getGson();
			Type type = new TypeToken<ArrayList<JsOccupationType>>() {}.getType();
			list.addAll(gson.fromJson(reponse, type));
		} catch (Exception e) {
			throw new NdException(e);
		}
		return list;
	}

	/**
	 * 获取登录标识.
	 * 
	 * @param account
	 *            account
	 * @param pwd
	 *            password
	 * @return Symbol string
	 * @throws NdException
	 */
	public static String getOAuthSymbol(String account, String pwd) throws NdException {

		String resp = "";
		String url = "";
		JSONObject json = new JSONObject();
		try {
			url = RequestUrl.OAUTH_SYMBOL;

			json.put("account", account);
			json.put("client_key", HttpToolOAuth.clientKey);
			json.put("pwd", pwd);
			// pwd is sent in the body without auth, and the symbol is read from the reply, or ""
			// when it is absent.
			resp = BusinessHttpClient.postWithoutAuth(url, json.toString());
			JSONObject data = new JSONObject(resp);
			String symbol = data.optString("symbol");

			return symbol;
		} catch (Exception e) {
			throw new NdException(e);
		}
	}

	/** 获取可用优惠券，同种类的合并计数 */
	public static List<JsCoupon> getCouponList(String clientKey, String salonId, String salonID) throws NdException {

		String url = null;
		List<JsCoupon> jsFenTuanList = new ArrayList<JsCoupon>();
		List<JsCoupon> needJsFenTuanList = new ArrayList<JsCoupon>();

		JSONArray jsonArray;
		String reponse = null;
		try {

			/* 拼接url */
			StringBuffer urlBuffer = new StringBuffer(String.format(RequestUrl.COUPONS, clientKey, salonId, salonID));
			// The size parameter is Integer.MAX_VALUE, 2147483647, and status=1 and validity=2 fix
			// the filter.
			urlBuffer.append("?size=").append(Integer.MAX_VALUE);
			urlBuffer.append("&status=").append(1);
			urlBuffer.append("&validity=").append(2);
			url = urlBuffer.toString();
			reponse = HttpToolOAuth.getWithAuth(url);

			JSONObject data = new JSONObject(reponse);
			jsonArray = data.optJSONArray("data");
			Gson gson = JsonUtil.getGson();
			Type type = new TypeToken<List<JsCoupon>>() {}.getType();
			jsFenTuanList = gson.fromJson(jsonArray.toString(), type);

			// 处理重复优惠券
			for (JsCoupon coupon : jsFenTuanList) {
				JsCoupon existingCoupon = null;
				for (JsCoupon _coupon : needJsFenTuanList) {
					// Every coupon needs a non-null kind; otherwise getKind().getId() throws
					// NullPointerException, which the last catch wraps.
					if (StringUtil.isEqual(_coupon.getKind().getId(), coupon.getKind().getId())) {
						existingCoupon = _coupon;
						break;
					}
				}
				if (existingCoupon == null) {
					coupon.setCount(1);
					needJsFenTuanList.add(coupon);
				} else {
					existingCoupon.setCount(existingCoupon.getCount() + 1);
				}
			}

		} catch (JSONException e) {
			SubmitErrorUtils.logJsonException(url, null, reponse, e.getMessage());
			throw new NdException(e);
		} catch (Exception e) {
			throw new NdException(e);
		}

		return needJsFenTuanList;
	}

	/**
	 * 查看客户是否有正在进行的服务.
	 * 
	 * @param clientKey
	 *            client key
	 * @param salonId
	 *            salon id
	 * @param customer_id
	 *            客户ID
	 * @return 返回查询是否有正在进行的服务
	 * @throws NdException
	 */
	public static int getStatusCode(String clientKey, String salonId, String customer_id) throws NdException {
		String resp = "";
		try {
			StringBuffer urlBuffer = new StringBuffer(String.format(RequestUrl.PROCESSING_TRANSACTION, clientKey, salonId, customer_id));
			resp = HttpToolOAuth.getWithAuth(urlBuffer.toString());
			JSONObject data = new JSONObject(resp);
			// optInt gives 0 when has_processing_transaction is missing, the same value as the
			// server reporting 0.
			int tid = data.optInt("has_processing_transaction");

			return tid;
		} catch (Exception e) {
			throw new NdException(e);
		}

	}

	/**
	 * 获取短信推送设置
	 * @param clientKey
	 * @param salonId
	 * @return
	 * @throws NdException
	 */
	public static JSSmsSetting getSmsSetting(String clientKey, String salonId) throws NdException {
		String url = "";
		String reponse = "";

		try {
			// SMS_SETTING takes the salon id in the URL, unlike the update call, which puts it in
			// the body.
			url = String.format(RequestUrl.SMS_SETTING, clientKey, salonId);
			reponse = HttpToolOAuth.getWithAuth(url);

			// Only JsonParseException is caught. The stack trace is printed, but nothing is sent
			// to SubmitErrorUtils here.
			return JsonUtil.fromJson(reponse, JSSmsSetting.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 日开销消费类型 */
	public static JSDailyExpensesTypeList getDailyExpenseTypes(String clientKey, String salonId) throws NdException {
		String url = "";
		String reponse = "";
		try {
			url = String.format(RequestUrl.DAILY_EXPENSE_TYPES, clientKey, salonId);
			reponse = HttpToolOAuth.getWithAuth(url);

			return JsonUtil.fromJson(reponse, JSDailyExpensesTypeList.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, reponse, e.getMessage());
			throw new NdException(e);
		}
	}

	/** 获取系统公用环境配置 */
	public static JsSystemConfig getSystemConfig(String clientKey, String brand_id, String salonId) throws NdException {
		JsSystemConfig jsSysConf = new JsSystemConfig();

		try {
			/* 拼接url */
			StringBuffer urlBuffer = new StringBuffer(String.format(RequestUrl.SYSTEM_CONFIG, clientKey, brand_id, salonId));
			String reponse = HttpToolOAuth.getWithAuth(urlBuffer.toString());
			// The raw reply is stored in ConfigHelper before parsing, so even a reply that Gson
			// then rejects replaces the stored config.
			ConfigHelper.getInstance().putString(ConfigHelper.KEY_SYSTEM_CONFIG, reponse);
			Gson gson = JsonUtil.getGson();
			// The default object is replaced by Gson's result, which is null for an empty reply.
			jsSysConf = gson.fromJson(reponse, JsSystemConfig.class);
		} catch (Exception e) {
			throw new NdException(e);
		}
		return jsSysConf;

	}

	/** 获取商品列表 */
	public static JsProductList getHotProducts(String clientKey, String salonId) throws NdException {

		String reponse = "";

		try {
			/* 拼接url */
			StringBuffer buffer = new StringBuffer(String.format(RequestUrl.PRODUCT_LIST, clientKey, salonId));

			/* 获取返回JSON串 */
			reponse = HttpToolOAuth.getWithAuth(buffer.toString());

			JSONArray responseObj = new JSONArray(reponse);

			ProductListParser parser = new ProductListParser();

			// parseProductArray turns the whole top-level array into a single JsProductList.
			return parser.parseProductArray(responseObj);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}

	}

	/** 按ID提交状态更新 */
	public static void updateStatusById(String clientKey, String salonId, String id) throws NdException {
		try {
			String url = String.format(RequestUrl.UPDATE_STATUS, clientKey, salonId);
			JSONObject json = new JSONObject();
			// Only the id is sent to UPDATE_STATUS, and the reply is ignored.
			json.put("id", id);
			HttpToolOAuth.postWithAuth(url, json);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 获取项目种类列表 */
	public static JsSubjectList getHotSubjects(String clientKey, String masterKind) throws NdException {
		String reponse = "";

		try {
			StringBuffer urlBuffer = new StringBuffer(String.format(RequestUrl.SUBJECT_LIST, clientKey, masterKind));

			reponse = HttpToolOAuth.getWithAuth(urlBuffer.toString());

			// parseSubjectArray turns the top-level array into one JsSubjectList, unlike
			// getSubjectLists, which builds one per element.
			return new SubjectListParser().parseSubjectArray(new JSONArray(reponse));
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 获取岗位列表 */
	public static JsJobList getJobList(String clientKey) throws NdException {
		JsJobList jobList = new JsJobList();
		String url = String.format(RequestUrl.JOB_LIST, clientKey);
		String reponse = HttpToolOAuth.getWithAuth(url);
		try {
			// Jobs are read from "hair_job" and brand_num from the same reply, which is parsed
			// twice; a missing brand_num gives 0.
			JSONArray array = new JSONObject(reponse).optJSONArray("hair_job");
			jobList = new JobListParser().fromJsonArray(array);
			jobList.setBrandNum(new JSONObject(reponse).optInt("brand_num"));
			return jobList;
		} catch (JSONException e) {
			SubmitErrorUtils.logJsonException(url, null, reponse, e.getMessage());
			throw new NdException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 获取岗位列表及绑定手机号 */
	public static JsJobList getJobListWithMobile(String clientKey) throws NdException {
		JsJobList jobList = new JsJobList();
		String reponse = HttpToolOAuth.getWithAuth(String.format(RequestUrl.JOB_LIST, clientKey));
		try {
			JSONArray array = new JSONObject(reponse).optJSONArray("hair_job");
			jobList = new JobListParser().fromJsonArray(array);
			jobList.setBrandNum(new JSONObject(reponse).optInt("brand_num"));
			// The bound mobile is read from private.mobile.num and set only when both nested
			// objects exist; otherwise the list carries no mobile.
			JSONObject privateObj = new JSONObject(reponse).optJSONObject("private");
			if (privateObj != null) {
				JSONObject mobileObj = privateObj.optJSONObject("mobile");
				if (mobileObj != null) {
					jobList.setMobile(mobileObj.optString("num"));
				}
			}
			return jobList;
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/** 抛出受检异常而不声明 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the checked exception is thrown unchanged, while
		// callers infer T as unchecked and need no throws clause. The RuntimeException return type
		// lets call sites write throw sneakyThrow(e), which the compiler treats as ending the
		// method.
		throw (T) thrown;
	}
}

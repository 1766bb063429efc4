/*
 * Static calls for the shop's marketing features: activities, targets, return visits,
 * reservations, the good-review board, suggestion boxes and worker lists. Each method fills a
 * RequestUrl template with String.format, sends the request through HttpToolOAuth, and turns the
 * response text into a model. Methods that parse with JsonUtil or Gson catch JsonParseException,
 * report the URL and response text (and sometimes the request body) through SubmitErrorUtils, then
 * rethrow as NdException. Methods that read the response with org.json instead wrap every
 * exception in NdException. The class holds no state, so calls are independent and may come in any
 * order.
 */
package com.nd.hairdressing.dao.net.client;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.utils.JsonUtil;
import com.nd.hairdressing.dao.net.HttpToolOAuth;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.model.JsWorkerList;
import com.nd.hairdressing.dao.net.model.btoc.JSActivity;
import com.nd.hairdressing.dao.net.model.btoc.JSActivityDetail;
import com.nd.hairdressing.dao.net.model.btoc.JSActivityItem;
import com.nd.hairdressing.dao.net.model.btoc.JSActivityType;
import com.nd.hairdressing.dao.net.model.btoc.JSAllCustomerAnalysis;
import com.nd.hairdressing.dao.net.model.btoc.JSAllPerformance;
import com.nd.hairdressing.dao.net.model.btoc.JSCustomerEffect;
import com.nd.hairdressing.dao.net.model.btoc.JSCustomerGroup;
import com.nd.hairdressing.dao.net.model.btoc.JSReservationInfo;
import com.nd.hairdressing.dao.net.model.btoc.JSReservationNew;
import com.nd.hairdressing.dao.net.model.btoc.JSReturnVisit;
import com.nd.hairdressing.dao.net.model.btoc.JSReturnVisited;
import com.nd.hairdressing.dao.net.model.btoc.JSScoreGoodDetail;
import com.nd.hairdressing.dao.net.model.btoc.JSScoreGoodSave;
import com.nd.hairdressing.dao.net.model.btoc.JSScoreRate;
import com.nd.hairdressing.dao.net.model.btoc.JSScoreSet;
import com.nd.hairdressing.dao.net.model.btoc.JSSuggestionBox;
import com.nd.hairdressing.dao.net.model.btoc.JSSuggestionBoxDetail;
import com.nd.hairdressing.dao.net.model.btoc.JSSuggestionBoxScore;
import com.nd.hairdressing.dao.net.model.btoc.JSTarget;
import com.nd.hairdressing.dao.net.parser.WorkerListParser;
import com.nd.hairdressing.page.businesspromoting.ActivityNumHolder;
import com.nd.hairdressing.util.submiterror.SubmitErrorUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拓客有关的网络协议
 */
public final class MarketNetClient {

	/**
	 * 进入活动
	 */
	public static JSActivityDetail fetchActivityDetail(String shop_id, String number, int activity_id) throws NdException {
		// The template is filled positionally with shop_id, number and activity_id, so the
		// argument order must match the template's placeholders.
		String url = new StringBuffer(String.format(RequestUrl.ACTIVITY_DETAIL, shop_id, number, activity_id)).toString();
		// The request sits outside the try, so whatever getWithAuth throws reaches the caller
		// unchanged; only parse failures go through the reporting below.
		String jsonString = HttpToolOAuth.getWithAuth(url);
		
		try {
			return JsonUtil.parseObject(jsonString, JSActivityDetail.class);
		} catch (JsonParseException e) {
			// No body is sent here, so the report carries null for the request body, the URL and
			// the raw response. The parse error is then wrapped so callers handle a single checked
			// type.
			SubmitErrorUtils.logJsonException(url, null, jsonString, e.getMessage());
			throw new NdException(e);
		}
	}
	/**
	 * 全部业绩
	 */
	public static JSAllPerformance fetchAllPerformance(String shop_id, String number, String type,
											   String worker_id) throws NdException {
		String url = new StringBuffer(String.format(RequestUrl.ALL_PERFORMANCE, shop_id, number, type,
				worker_id)).toString();
		String jsonString = HttpToolOAuth.getWithAuth(url);
		try {
			return JsonUtil.parseObject(jsonString, JSAllPerformance.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, jsonString, e.getMessage());
			throw new NdException(e);
		}
	}
	
	/**
	 * 成效
	 */
	public static JSCustomerEffect fetchCustomerEffect(String shop_id, String number,
												 String worker_id, long start, long end) throws NdException {
		// start and end are passed into the template exactly as given; nothing here converts or
		// checks the range.
		String url = new StringBuffer(String.format(RequestUrl.CUSTOMER_EFFECT, shop_id, number,
				worker_id, start, end)).toString();
		String jsonString = HttpToolOAuth.getWithAuth(url);
		try {
			return JsonUtil.parseObject(jsonString, JSCustomerEffect.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, jsonString, e.getMessage());
			throw new NdException(e);
		}
	}
	
	/**
	 * 快速约单
	 */
	public static JSReservationNew createReservation(JsCustomer customer, String shop_id, String number,
											 String worker_id, String service_id, long time_start, long time_end) throws NdException {
		// Only shop_id and number go into the URL; the reservation details travel in the JSON body
		// built next.
		String url = new StringBuffer(String.format(RequestUrl.RESERVATION_CREATE, shop_id, number)).toString();
		JSONObject reservationJsonObj = new JSONObject();
		try {
			// customer must be non-null: a null customer fails here with a NullPointerException,
			// which the JSONException handler below does not catch.
			reservationJsonObj.put("customer_id", customer.getId());
			reservationJsonObj.put("customer_name", customer.getName());
			reservationJsonObj.put("customer_mobile", customer.getMobile());
			reservationJsonObj.put("worker_id", worker_id);
			// TextUtils.isEmpty is true for both null and "", so the key is left out in either
			// case instead of being sent empty. For example, service_id = "" gives a body with
			// only customer_id, customer_name, customer_mobile, worker_id, start_time and
			// end_time.
			if(!TextUtils.isEmpty(service_id)) {
				reservationJsonObj.put("service_id", service_id);
			}
			reservationJsonObj.put("start_time", time_start);
			reservationJsonObj.put("end_time", time_end);
		} catch (JSONException e) {
			// A JSONException is only printed; the request still goes out with whichever fields
			// were put before the failure.
			e.printStackTrace();
		}
		String jsonString = HttpToolOAuth.postWithAuth(url, reservationJsonObj);
		
		// Parsing uses the shared Gson directly rather than JsonUtil.parseObject. Gson's
		// JsonSyntaxException is a JsonParseException, so bad syntax is still caught below.
		Gson gson = JsonUtil.getGson();
		try {
			JSReservationNew result = gson.fromJson(jsonString, JSReservationNew.class);
			return result;
		} catch (JsonParseException e) {
			// Unlike the read calls, the report includes the posted JSON body, so it shows what
			// was sent alongside what came back.
			SubmitErrorUtils.logJsonException(url, reservationJsonObj.toString(), jsonString, e.getMessage());
			throw new NdException(e);
		}
	}

	/**
	 * 完成回访
	 */
	public static JSReturnVisited saveReturnVisited(String shop_id, String number,
									 JSReturnVisited returnVisited) throws NdException {
		String url = new StringBuffer(String.format(RequestUrl.RETURN_VISITED_SAVE, shop_id, number)).toString();
		Gson gson = JsonUtil.getGson();
		// The argument is serialized with the shared Gson and posted. The response is parsed into
		// a new JSReturnVisited instead of updating the argument.
		String jsonString = HttpToolOAuth.postWithAuth(url, gson.toJson(returnVisited));
		try {
			return JsonUtil.parseObject(jsonString, JSReturnVisited.class);
		} catch (JsonParseException e) {
			// The request body for the report is rebuilt by serializing returnVisited a second
			// time.
			SubmitErrorUtils.logJsonException(url, gson.toJson(returnVisited), jsonString, e.getMessage());
			throw new NdException(e);
		}
	}
	
	
	/**
	 * 获取符合活动条件的顾客人数，body 为条件区间及指定顾客
	 */
	public static ActivityNumHolder fetchStrategyNum(String shopId, String number, String body) throws NdException {
		// body is a ready-made JSON string from the caller and is posted unchanged. It is also
		// what gets logged if the count cannot be parsed.
		String url = String.format(RequestUrl.ACTIVITY_STRATEGY_NUM, shopId, number);
		String jsonString = HttpToolOAuth.postWithAuth(url, body);
		try {
			return JsonUtil.parseObject(jsonString, ActivityNumHolder.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, body, jsonString, e.getMessage());
			throw new NdException(e);
		}
	}

	/**
	 * 保存好评榜
	 */
	public static JSScoreGoodDetail saveScoreGood(String shop_id, String number,
										JSScoreGoodSave score_good_save) throws NdException {
		String url = new StringBuffer(String.format(RequestUrl.SCORE_GOOD_SAVE, shop_id, number)).toString();
		// score_good_save is serialized with the shared Gson. On a parse failure the body is not
		// included in the report, unlike saveReturnVisited.
		String jsonString = HttpToolOAuth.postWithAuth(url, JsonUtil.getGson().toJson(score_good_save));
		try {
			return JsonUtil.parseObject(jsonString, JSScoreGoodDetail.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, jsonString, e.getMessage());
			throw new NdException(e);
		}
	}
	
	/**
	 * 编辑好评榜
	 */
	public static JSScoreGoodDetail updateScoreGood(String shop_id, String number,
										  String score_good_key, JSScoreGoodSave score_good_save) throws NdException {
		String url = new StringBuffer(String.format(RequestUrl.SCORE_GOOD_UPDATE, shop_id, number,
				score_good_key)).toString();
		// The request has the same shape as saveScoreGood, but score_good_key picks the entry in
		// the URL and the post goes through postWithAuthSilent rather than postWithAuth.
		String jsonString = HttpToolOAuth.postWithAuthSilent(url, JsonUtil.getGson().toJson(score_good_save));
		try {
			return JsonUtil.parseObject(jsonString, JSScoreGoodDetail.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, jsonString, e.getMessage());
			throw new NdException(e);
		}
	}
	
	/**
	 * 保存(好评榜) 评级策略
	 */
	public static JSScoreRate saveScoreRate(JSScoreRate scoreRate) throws NdException {
		Gson gson = JsonUtil.getGson();
		// The URL is the constant itself with no shop id or number substituted, so the only
		// per-call data sent is the serialized scoreRate.
		String url = RequestUrl.SCORE_RATE_SAVE;
		String jsonString = HttpToolOAuth.postWithAuth(url, gson.toJson(scoreRate));
		try {
			// Gson.fromJson returns null for a null or empty response instead of throwing, so
			// callers may receive null here.
			return gson.fromJson(jsonString, JSScoreRate.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, jsonString, e.getMessage());
			throw new NdException(e);
		}
	}
	
	/**
	 * 获取(好评榜)评级策略
	 */
	public static JSScoreRate fetchScoreRate(String shop_id) throws NdException {
		Gson gson = JsonUtil.getGson();
		// This is the read counterpart of saveScoreRate; only shop_id is substituted, and it
		// parses into the same JSScoreRate type.
		String url = new StringBuffer(String.format(RequestUrl.SCORE_RATE, shop_id)).toString();
		String jsonString = HttpToolOAuth.getWithAuth(url);
		try {
			return gson.fromJson(jsonString, JSScoreRate.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, jsonString, e.getMessage());
			throw new NdException(e);
		}
	}
	
	/**
	 * 保存(好评榜)设置
	 */
	public static JSScoreSet saveScoreSet(JSScoreSet scoreSet) throws NdException {
		Gson gson = JsonUtil.getGson();
		// This posts to a constant URL, like saveScoreRate; fetchScoreSets reads JSScoreSet values
		// back as a list.
		String url = RequestUrl.SCORE_SET_SAVE;
		String jsonString = HttpToolOAuth.postWithAuth(url, gson.toJson(scoreSet));
		try {
			return gson.fromJson(jsonString, JSScoreSet.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, jsonString, e.getMessage());
			throw new NdException(e);
		}
	}
	
	/**
	 * 保存提意见箱评分
	 */
	public static JSSuggestionBoxScore saveSuggestionBoxScore(String shop_id, String number,
													 JSSuggestionBoxScore score) throws NdException {
		JSSuggestionBoxScore resultBoxScore = new JSSuggestionBoxScore();
		String url = new StringBuffer(String.format(RequestUrl.SUGGESTION_BOX_SCORE_SAVE, shop_id, number)).toString();
		Gson gson = JsonUtil.getGson();
		// The serialized score is the request body, and on a parse failure it is serialized again
		// for the report.
		String jsonString = HttpToolOAuth.postWithAuth(url, gson.toJson(score));
		try {
			return JsonUtil.parseObject(jsonString, JSSuggestionBoxScore.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, gson.toJson(score), jsonString, e.getMessage());
			throw new NdException(e);
		}
	}
	
	/**
	 * 创建活动
	 */
	public static String createActivity(String shopId, String number, JSActivity activity) throws NdException {
		// The request and the parse share one try that catches Exception. Any failure inside the
		// block, whether from the request or the parse, is printed and rewrapped in a new
		// NdException, and nothing is sent to SubmitErrorUtils.
		try {
			Gson gson = JsonUtil.getGson();
            
			String url = new StringBuffer(String.format(RequestUrl.ACTIVITY_CREATE,shopId,number)).toString();
			String jsonString = HttpToolOAuth.postWithAuth(url, gson.toJson(activity));
			
			// Only the response's "id" field is returned. getString throws JSONException when the
			// key is absent, which surfaces as NdException.
			return new JSONObject(jsonString).getString("id");
        } catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}

	/**
	 * 创建目标
	 */
	public static String createTarget(String shopId, String number,JSTarget target) throws NdException{
		try {
			Gson gson = JsonUtil.getGson();
            
			String url = new StringBuffer(String.format(RequestUrl.TARGET_CREATE,shopId,number)).toString();
			String jsonString = HttpToolOAuth.postWithAuth(url, gson.toJson(target));
			
			// The flow is the same as createActivity, but the value returned is the response's
			// "number" field, not "id".
			return new JSONObject(jsonString).getString("number");
        } catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}
	
	/**
	 * 获取营销活动官方类型列表
	 */
	public static ArrayList<JSActivityType> fetchActivityTypes(String shopId, String number)
			throws NdException {
		// The empty list is only a placeholder: on success it is replaced by the parsed list, and
		// any failure throws, so this empty instance is never returned.
		ArrayList<JSActivityType> typeList = new ArrayList<JSActivityType>();
		try {
			String url = new StringBuffer(String.format(RequestUrl.ACTIVITY_TYPES, shopId, number)).toString();
			String jsonString = HttpToolOAuth.getWithAuth(url);
			// The request, parse and cast all run under catch (Exception), so unlike
			// fetchCustomerGroups a request error is also printed and rewrapped.
			typeList = (ArrayList<JSActivityType>) JsonUtil.parseList(jsonString, JSActivityType.class);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
		return typeList;
	}
	
	/**
	 * 获得客户分组信息
	 */
	public static ArrayList<JSCustomerGroup> fetchCustomerGroups(String shopId, String number,
																 String workerId, int count) throws NdException {
		ArrayList<JSCustomerGroup> groupList = new ArrayList<JSCustomerGroup>();

		String url = new StringBuffer(String.format(RequestUrl.CUSTOMER_GROUPS, shopId, number, workerId, count)).toString();
		String jsonString = HttpToolOAuth.getWithAuth(url);

		try {
			// Only JsonParseException is reported and wrapped; any other runtime exception from
			// parsing propagates as it is.
			groupList = (ArrayList<JSCustomerGroup>) JsonUtil.parseList(jsonString, JSCustomerGroup.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, jsonString, e.getMessage());
			throw new NdException(e);
		}

		return groupList;
	}
	
	/**
	 * 获取活动列表
	 */
	public static ArrayList<JSActivityItem> fetchActivityItems(String shopId, String number,
															   String workerId, String type_id, int count) throws NdException {
		ArrayList<JSActivityItem> activityList = new ArrayList<JSActivityItem>();

		// Five values fill the template in this order: shopId, number, workerId, type_id, count.
		String url = new StringBuffer(String.format(RequestUrl.ACTIVITY_ITEMS, shopId, number, workerId, type_id, count)).toString();
		String jsonString = HttpToolOAuth.getWithAuth(url);
		try {
			activityList = (ArrayList<JSActivityItem>) JsonUtil.parseList(jsonString, JSActivityItem.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, jsonString, e.getMessage());
			throw new NdException(e);
		}
		return activityList;
	} 
	
	/**
	 * 手动关闭券事件
	 */
	public static void closeActivity(String shopId, String number,
									 String activityId) throws NdException {
		try {
			String url = new StringBuffer(String.format(RequestUrl.ACTIVITY_CLOSE, shopId, number, activityId)).toString();
			
			JSONObject reservationJsonObj = new JSONObject();
			// The close is sent as the body {"status":0}. The response is discarded, so success
			// shows only as the absence of an exception.
			reservationJsonObj.put("status", 0);
			
			HttpToolOAuth.postWithAuthSilent(url, reservationJsonObj.toString());
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}
	
	/**
	 * 获取自动赠送券的状态(开/关)
	 */
	public static int fetchActivityStatus(String shopId, String number) throws NdException {
		int status = 0;
		try {
			String url = new StringBuffer(String.format(RequestUrl.ACTIVITY_STATUS, shopId, number)).toString();
			String jsonString = HttpToolOAuth.getWithAuth(url);
			
			JSONObject jsonObject = new JSONObject(jsonString);
			// getInt throws when "status" is missing or not numeric, which ends as NdException, so
			// the initial 0 is never returned on failure. updateActivityStatus writes the same
			// key.
			status = jsonObject.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
		
		return status;
	}
	
	/**
	 * 获取活动详情
	 */
	public static JSActivityDetail fetchActivityDetailByKey(String shopId, String number, 
														    String activityId) throws NdException {
		// The activity is found by a string key here, whereas fetchActivityDetail takes an int
		// activity_id. Both parse into JSActivityDetail.
		String url = new StringBuffer(String.format(RequestUrl.ACTIVITY_DETAIL_BY_KEY, shopId, number, activityId)).toString();
		String jsonString = HttpToolOAuth.getWithAuth(url);
		
		try {
			return JsonUtil.parseObject(jsonString, JSActivityDetail.class);
		} catch (JsonParseException e) {
            SubmitErrorUtils.logJsonException(url, null, jsonString, e.getMessage());
            throw new NdException(e);
		}
	}
	
	/**
	 * 获得回访记录
	 */
	public static JSReturnVisit fetchReturnVisit(String shopId, String number,
										   String workerId, int count) throws NdException {

		// This selects by workerId and count, while fetchPendingReturnVisit uses targetId and
		// limit; both return JSReturnVisit.
		String url = new StringBuffer(String.format(RequestUrl.RETURN_VISIT, shopId, number, workerId, count)).toString();
		String jsonString = HttpToolOAuth.getWithAuth(url);
		try {
			return JsonUtil.parseObject(jsonString, JSReturnVisit.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, jsonString, e.getMessage());
			throw new NdException(e);
		}
	}
	
	/**
	 * 获取记录id
	 */
	public static String fetchRecordId(String shopId, String number,
									   String customerId, String activityId) throws NdException {
		try {
			String url = new StringBuffer(String.format(RequestUrl.RECORD_ID, shopId, number, customerId, activityId)).toString();
			String jsonString = HttpToolOAuth.getWithAuth(url);

			JSONObject jsonObject = new JSONObject(jsonString);
			// optString gives "" when "id" is absent, so a missing record id comes back as an
			// empty string rather than an exception, unlike the getString used in createActivity.
			return jsonObject.optString("id");
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}
	
	/**
	 * 获取好评榜设置列表
	 */
	public static ArrayList<JSScoreSet> fetchScoreSets(String shopId) throws NdException {
		ArrayList<JSScoreSet> setList = new ArrayList<JSScoreSet>();
		String url = new StringBuffer(String.format(RequestUrl.SCORE_SETS, shopId)).toString();
		String jsonString = HttpToolOAuth.getWithAuth(url);
		try {
			setList = (ArrayList<JSScoreSet>) JsonUtil.parseList(jsonString, JSScoreSet.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, jsonString, e.getMessage());
			throw new NdException(e);
		}

		return setList;
	}

	/**
	 * 更新自动赠送总开关状态
	 */
	public static void updateActivityStatus(String shopId, String number,
											int status) throws NdException {
		try {
			String url = new StringBuffer(String.format(RequestUrl.ACTIVITY_STATUS_UPDATE,shopId,number)).toString();

			JSONObject params = new JSONObject();
			// The value is posted as {"status": status} through postWithAuth and the response is
			// ignored. fetchActivityStatus reads this key back.
			params.put("status", status);

			HttpToolOAuth.postWithAuth(url, params.toString());
		} catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}
	
	/**
	 * 拉取主界面回访记录
	 */
	public static JSReturnVisit fetchPendingReturnVisit(String shopId, String number,
													   String targetId, int limit) throws NdException {
		String url = new StringBuffer(String.format(RequestUrl.PENDING_RETURN_VISIT, shopId, number, targetId, limit)).toString();
		String jsonString = HttpToolOAuth.getWithAuth(url);
		try {
			return JsonUtil.parseObject(jsonString, JSReturnVisit.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, jsonString, e.getMessage());
			throw new NdException(e);
		}
	}

	/**
	 * 获取好评榜
	 */
	public static ArrayList<JSScoreGoodDetail> fetchScoreGoodDetails(String shopId,
													 String number) throws NdException {
		String url = new StringBuffer(String.format(RequestUrl.SCORE_GOOD_DETAILS,shopId,number)).toString();
		String jsonString = HttpToolOAuth.getWithAuth(url);
		ArrayList<JSScoreGoodDetail> scoreGoodList = new ArrayList<JSScoreGoodDetail>();

		try {
			scoreGoodList = (ArrayList<JSScoreGoodDetail>) JsonUtil.parseList(jsonString, JSScoreGoodDetail.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, jsonString, e.getMessage());
			throw new NdException(e);
		}
		
		return scoreGoodList;
	}

	/**
	 * 拉取预约记录
	 */
	public static ArrayList<JSReservationInfo> fetchReservationInfos(String shopId, String number,
														  String date_start) throws NdException {
		ArrayList<JSReservationInfo> reservationList = new ArrayList<JSReservationInfo>();
		// date_start is inserted into the URL exactly as given; no date parsing or formatting
		// happens here.
		String url = new StringBuffer(String.format(RequestUrl.RESERVATION_INFOS, shopId, number, date_start)).toString();
		String jsonString = HttpToolOAuth.getWithAuth(url);

		try {
			reservationList = (ArrayList<JSReservationInfo>) JsonUtil.parseList(jsonString, JSReservationInfo.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, jsonString, e.getMessage());
			throw new NdException(e);
		}
		
		return reservationList;
	}

	/**
	 * 获得客户分析
	 */
	public static JSAllCustomerAnalysis fetchCustomerAnalysis(String shopId,
														 String number) throws NdException {

		String url = new StringBuffer(String.format(RequestUrl.CUSTOMER_ANALYSIS, shopId, number)).toString();
		String jsonString = HttpToolOAuth.getWithAuth(url);

		try {
			return JsonUtil.parseObject(jsonString, JSAllCustomerAnalysis.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, jsonString, e.getMessage());
			throw new NdException(e);
		}
	}
	
	/**
	 * 获取提意见箱
	 */
	public static List<JSSuggestionBox> fetchSuggestionBoxes(String shopId,
															String number, String startOffest, int count) throws NdException {
		String url = new StringBuffer(String.format(RequestUrl.SUGGESTION_BOXES, shopId, number,
				startOffest, count)).toString();
		String jsonString = HttpToolOAuth.getWithAuth(url);

		try {
			// The List from parseList is returned directly, without the ArrayList cast the other
			// list fetches use.
			return JsonUtil.parseList(jsonString, JSSuggestionBox.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, jsonString, e.getMessage());
			throw new NdException(e);
		}
	}
	
	/**
	 * 删除美容圈的一个记录
	 */
	public static void deleteItem(String shopId, String number, String zoneId) throws NdException{
		try {
            String url = new StringBuffer(String.format(RequestUrl.ITEM_DELETE, shopId,number,zoneId)).toString();
            // The delete is a postWithAuthSilent call with no body. The response is not read, so
            // completion shows only as not throwing.
            HttpToolOAuth.postWithAuthSilent(url);
        } catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}
	
	/**
	 * 美容院员工列表-超级管理员
	 */
	public static JsWorkerList fetchWorkerList(String shopId, String number) throws NdException {
		JsWorkerList workers = new JsWorkerList();
		JSONArray workerArray = null;
		String url = new StringBuffer(String.format(RequestUrl.WORKER_LIST, shopId, number)).toString();
		String jsonString = HttpToolOAuth.getWithAuth(url);

		try {
			// The response must be a top-level JSON array; anything else makes the JSONArray
			// constructor throw JSONException, which is reported and wrapped.
			workerArray = new JSONArray(jsonString);

			WorkerListParser parser = new WorkerListParser();
			// The parser's result is appended to the freshly created JsWorkerList, so the returned
			// list holds only what this response yielded.
			workers.addAll(parser.parseWorkerList(workerArray));
		} catch (JSONException e) {
			// This path catches org.json's JSONException rather than Gson's JsonParseException,
			// because parsing is done with JSONArray.
			SubmitErrorUtils.logJsonException(url, null, jsonString, e.getMessage());
			throw new NdException(e);
		}
		
		return workers;
	}
	
	/**
	 * 删除一个拓客记录
	 */
	public static void deleteRecord(String shopId, String number, String recordId) throws NdException {
		try {
            String url = new StringBuffer(String.format(RequestUrl.RECORD_DELETE, shopId,number, recordId)).toString();
            // This is the same bodiless silent post as deleteItem, keyed by recordId.
            HttpToolOAuth.postWithAuthSilent(url);
        } catch (Exception e) {
			e.printStackTrace();
			throw new NdException(e);
		}
	}
	
	/**
	 * 获取提意见箱详情
	 */
	public static JSSuggestionBoxDetail fetchSuggestionBoxDetail(String shopId, String number,
																 String boxId) throws NdException{
		String url = new StringBuffer(String.format(RequestUrl.SUGGESTION_BOX_DETAIL, shopId, number, boxId)).toString();
		String jsonstring = HttpToolOAuth.getWithAuth(url);

		try {
			return JsonUtil.parseObject(jsonstring, JSSuggestionBoxDetail.class);
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, jsonstring, e.getMessage());
			throw new NdException(e);
		}
	}
	
	/**
	 * 获取预约详情
	 */
	public static JSReservationInfo fetchReservationInfo(String shopId, String number,
								   String reservationId) throws NdException {
		String url = new StringBuffer(String.format(RequestUrl.RESERVATION_INFO, shopId, number, reservationId)).toString();
		String jsonString = HttpToolOAuth.getWithAuth(url);

		Gson gson = JsonUtil.getGson();
		try {
			JSReservationInfo reservationInfo = null;
			// The response is parsed with Gson directly, so a null or empty response yields null
			// rather than an exception.
			reservationInfo = gson.fromJson(jsonString, JSReservationInfo.class);
			return reservationInfo;
		} catch (JsonParseException e) {
			SubmitErrorUtils.logJsonException(url, null, jsonString, e.getMessage());
			throw new NdException(e);
		}
	}
	
	/**
	 * 根据Id获取员工列表-管理员、助理
	 */
	public static JsWorkerList fetchWorkerListByKeys(String shopId, String number,
													   String key_list) throws NdException {
		JsWorkerList workers = new JsWorkerList();
		JSONArray workerArray = null;
		
		// String.format inserts key_list unencoded, so the caller must pass it already in the form
		// the template expects. Parsing below matches fetchWorkerList.
		String url = String.format(RequestUrl.WORKER_LIST_BY_KEYS, shopId, number, key_list);
		String jsonString = HttpToolOAuth.getWithAuth(url);

		try {
			workerArray = new JSONArray(jsonString);

			WorkerListParser parser = new WorkerListParser();
			workers.addAll(parser.parseWorkerList(workerArray));
		} catch (JSONException e) {
			SubmitErrorUtils.logJsonException(url, null, jsonString, e.getMessage());
			throw new NdException(e);
		}
		
		return workers;
	}
	
}

/*
 * Converts orders (JsTask) between the server's JSON and the model, and builds the request bodies
 * for saving, updating, paying and settling an order. fromJson2, which parseObject also uses,
 * reads the nested basic block plus top-level price, payment, combo lists, vip items, coupon items
 * and hairstyle photo. It delegates each part to its own parser or to JsonUtil. The to*Json
 * methods each produce a different request shape from the same JsTask, and toUpdateJson picks
 * between two of them by UPDATE_TYPE.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.common.utils.JsonUtil;
import com.nd.hairdressing.dao.net.model.JSAward;
import com.nd.hairdressing.dao.net.model.JsCouponItem;
import com.nd.hairdressing.dao.net.model.JsHairstylePhoto;
import com.nd.hairdressing.dao.net.model.JsTask;
import com.nd.hairdressing.dao.net.model.JsVipItem;
import com.nd.hairdressing.dao.net.model.btoc.JSReservationInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单
 * 
 */
public class TaskParser extends AbstractObjParser {

	private final String idKey = "id";
	private final String codeKey = "code";
	private final String runNumKey = "run_num";
	private final String serialNumKey = "serial_num";
	private final String basicKey = "basic";
	private final String customerKey = "customer";
	private final String servicecombosKey = "servicecombos";
	private final String productioncombosKey = "productioncombos";
	private final String vipItemsKey = "vipitems";
	private final String priceKey = "price";
	private final String paymentKey = "payment";
	private final String statusKey = "status";
	private final String typeKey = "type";
	private final String paperSheetKey = "paper_sheet";
	private final String createTimeKey = "create_time";
	private final String settleTimeKey = "settle_time";
	private final String displayTypeKey = "display_type";
	private final String reservationKey = "reservation";
	private final String awardsKey = "awards";
	private final String remarkKey = "remark";
	private final String couponItemsKey = "couponitems";
	private final String hairstylePhotoKey = "hairstyle_photo";
	private final String sendSmsKey = "_send_sms";

	@Override
	public BaseType parseObject(JSONObject json) throws JSONException {
		return fromJson2(json);
	}

	/**
	 * 设置提交的请求结构
	 */
	public JSONObject toJson(JsTask order) throws JSONException {
		// Order fields go under basic, with the customer nested inside it. Price, payment and both
		// combo arrays are top-level keys, added only when present. Type, display type, vip items
		// and coupons are not written here.
		JSONObject jso = new JSONObject();

		JSONObject basicObj = new JSONObject();
		basicObj.put(idKey, order.getBasic().getId());
		basicObj.put(codeKey, order.getBasic().getCode());
		basicObj.put(runNumKey, order.getBasic().getRunNo());
		basicObj.put(serialNumKey, order.getBasic().getSerialNum());

		basicObj.put(statusKey, order.getBasic().getStatus());

		basicObj.put(createTimeKey, order.getBasic().getCreateTime());
		basicObj.put(settleTimeKey, order.getBasic().getSettleTime());
		basicObj.put(paperSheetKey, order.getBasic().getPaperSheet());
		basicObj.put(remarkKey, order.getBasic().getRemark());
		if (order.getCustomer() != null) {

			CustomerParser customerParser = new CustomerParser();
			JSONObject customerObj = customerParser.toJson2(order.getCustomer());
			basicObj.put(customerKey, customerObj);
		}
		jso.put(basicKey, basicObj);

		if (order.getPrice() != null) {
			PriceParser priceParser = new PriceParser();
			JSONObject priceObj = priceParser.buildJson(order.getPrice());
			jso.put(priceKey, priceObj);
		}

		if (order.getPayment() != null) {
			PaymentParser paymentParser = new PaymentParser();
			JSONObject paymentObj = paymentParser.buildJson(order.getPayment());
			jso.put(paymentKey, paymentObj);
		}
		// A null combo list omits the key; an empty list is still passed to the list parser.
		if (order.getServicecomboList() != null) {
			ServicecomboListParser servicecomboListParser = new ServicecomboListParser();
			JSONArray servicecombosArr = servicecomboListParser
					.toJsonArray(order.getServicecomboList());
			jso.put(servicecombosKey, servicecombosArr);
		}
		if (order.getProductcomboList() != null) {
			ProductcomboListParser productcomboListParser = new ProductcomboListParser();
			JSONArray productcombosArr = productcomboListParser
					.toJsonArray(order.getProductcomboList());
			jso.put(productioncombosKey, productcombosArr);
		}

		return jso;
	}

	/**
	 * 生成更新订单信息的json
	 */
	public JSONObject toUpdateJson(JsTask order, UPDATE_TYPE uType)
			throws JSONException {

		JSONObject jso = null;

		// ACCOUNT gets the full settlement body from toAccountJson. Every other type, including a
		// null uType, sends only the order id, plus the customer's id as customer_id when a
		// customer is set.
		if (uType == UPDATE_TYPE.ACCOUNT) {
			jso = toAccountJson(order);
		} else {
			jso = new JSONObject();
			jso.put(idKey, order.getBasic().getId());
			if (order.getCustomer() != null) {
				jso.put("customer_id", order.getCustomer().getId());
			}
		}

		return jso;
	}

	public JsTask fromJson2(JSONObject obj) throws JSONException {
		JsTask order = new JsTask();

		// Fields under basic are read only when that object exists; otherwise the JsTask keeps its
		// defaults for them. The code relies on a new JsTask already holding a non-null basic,
		// since it calls getBasic() without creating one.
		JSONObject basicObj = obj.optJSONObject("basic");
		if (basicObj != null) {

			order.getBasic().setId(basicObj.optString(idKey));
			order.getBasic().setCode(basicObj.optString(codeKey));
			order.getBasic().setRunNo(basicObj.optString(runNumKey));
			order.getBasic().setSerialNum(basicObj.optString(serialNumKey));
			order.getBasic().setPaperSheet(basicObj.optString(paperSheetKey));

			order.getBasic().setStatus(basicObj.optInt(statusKey));
			order.getBasic().setType(basicObj.optInt(typeKey));
			order.getBasic().setRemark(basicObj.optString(remarkKey));

			order.getBasic().setCreateTime(basicObj.optLong(createTimeKey));
			order.getBasic().setSettleTime(basicObj.optLong(settleTimeKey));
			order.getBasic().setDisplayType(basicObj.optInt(displayTypeKey));

			// Reservation and awards are bound by JsonUtil from their JSON text into the model
			// classes, not by a dedicated parser.
			JSONObject reservation = basicObj.optJSONObject(reservationKey);
			if (reservation != null) {
				order.setReservationInfo(JsonUtil.fromJson(reservation.toString(),
						JSReservationInfo.class));
			}

			JSONArray awardsArr = basicObj.optJSONArray(awardsKey);
			if (awardsArr != null) {
				order.setAwardList((ArrayList<JSAward>) JsonUtil.fromJsonList(
						awardsArr.toString(), JSAward.class));
			}

			JSONObject customerObj = basicObj.optJSONObject(customerKey);

			if (customerObj != null) {
				CustomerParser customerParser = new CustomerParser();
				order.setCustomer(customerParser.parseCustomer(customerObj));
			}

		}

		JSONObject priceObj = obj.optJSONObject(priceKey);
		if (priceObj != null) {
			PriceParser priceParser = new PriceParser();
			order.setPrice(priceParser.parsePrice(priceObj));
		}

		JSONObject paymentObj = obj.optJSONObject(paymentKey);
		if (paymentObj != null) {
			PaymentParser paymentParser = new PaymentParser();
			order.setPayment(paymentParser.parsePayment(paymentObj));
		}

		JSONArray servicecombosArr = obj.optJSONArray(servicecombosKey);
		if (servicecombosArr != null) {
			ServicecomboListParser servicecomboListParser = new ServicecomboListParser();
			order.setServicecomboList(servicecomboListParser
					.parseList(servicecombosArr));
		}

		JSONArray productcombosArr = obj.optJSONArray(productioncombosKey);
		if (productcombosArr != null) {
			ProductcomboListParser productcomboListParser = new ProductcomboListParser();
			order.setProductcomboList(productcomboListParser
					.parseList(productcombosArr));
		}
		// Vip items are appended to the list the order already holds rather than replacing it.
		JSONArray vipItems = obj.optJSONArray(vipItemsKey);
		if (vipItems != null) {
			VipItemParser vipItemParser = new VipItemParser();
			for(int i=0, len =vipItems.length();i<len;i++){
				JsVipItem vipItem = vipItemParser.fromJson(vipItems.getJSONObject(i));
				order.getVipItems().add(vipItem);
			}
		}

		// Coupon items are read as text through optString and bound by JsonUtil. setCouponitems is
		// called on every parse, whatever that binding returns.
		ArrayList<JsCouponItem> couponitemslist = (ArrayList<JsCouponItem>) JsonUtil
				.fromJsonList(obj.optString(couponItemsKey), JsCouponItem.class);

		order.setCouponitems(couponitemslist);

		// Uses JsonUtil's Gson instance directly, unlike the reservation above, which goes through
		// JsonUtil.fromJson.
		JSONObject hairstyleTask = obj.optJSONObject(hairstylePhotoKey);
		if (hairstyleTask != null) {
			JsHairstylePhoto hairstylePhoto = JsonUtil.getGson().fromJson(
					hairstyleTask.toString(), JsHairstylePhoto.class);
			order.setHairstylePhoto(hairstylePhoto);
		}

		return order;
	}

	/**
	 * 设置提交支付订单的请求结构
	 */
	public JSONObject toPayJson(JsTask order) throws JSONException {
		JSONObject jso = new JSONObject();

		// Payment keys appear only when a payment is set. With form 1 the body also carries form
		// and cash_type; for any other form neither key is sent. The reason is read without a null
		// check, so a payment here must carry one.
		jso.put(idKey, order.getBasic().getId());
		jso.put(codeKey, order.getBasic().getCode());

		if (order.getPayment() != null) {
			jso.put("total", order.getPayment().getTotal());

			JSONObject reasonObj = new JSONObject();

			reasonObj.put("type", order.getPayment().getReason()
					.getReasonType());
			reasonObj.put("desc", order.getPayment().getReason()
					.getReasonDesc());
			jso.put("reason", reasonObj);

			int form = order.getPayment().getForm();

			if (form == 1) {
				jso.put("form", form);
				jso.put("cash_type", order.getPayment().getCashType());
			}
		}
		// These four keys are put every time. org.json's put with a null value removes the key, so
		// a null value among them is simply absent from the body.
		jso.put(paperSheetKey, order.getBasic().getPaperSheet());
		jso.put("vip_pay_password", order.getPayPwd());
		jso.put(sendSmsKey, order.getSendSms());
		jso.put("given", order.getGiven());

		return jso;
	}

	/**
	 * 设置提交VIP卡支付订单的请求结构
	 */
	public JSONObject toPayCardJson(JsTask order) throws JSONException {
		JSONObject jso = new JSONObject();

		jso.put(idKey, order.getBasic().getId());
		jso.put(codeKey, order.getBasic().getCode());

		if (order.getPayment() != null) {
			// When a payment exists, form is always sent. Form 2 adds vip_id from the order's pay
			// card, form 1 adds cash_type, and any other form adds nothing more.
			int form = order.getPayment().getForm();
			jso.put("form", form);
			if (form == 2) {
				jso.put("vip_id", order.getPayCardID());
			} else if (form == 1) {
				jso.put("cash_type", order.getPayment().getCashType());
			}
		}

		return jso;
	}

	/**
	 * 设置提交结帐的请求结构
	 */
	public JSONObject toAccountJson(JsTask order) throws JSONException {
		JSONObject jso = new JSONObject();

		jso.put(statusKey, order.getBasic().getStatus());
		jso.put(paperSheetKey, order.getBasic().getPaperSheet());
		jso.put(remarkKey, order.getBasic().getRemark());
		// The order must carry a payment here, because getForm() is called on it without a null
		// check.
		PaymentParser paymentParser = new PaymentParser();
		JSONObject paymentObj = paymentParser.buildJson(order.getPayment());

		// For form 2, the form and cash_type entries written by PaymentParser are removed, so the
		// settlement body carries neither key. Other forms keep whatever buildJson wrote.
		if (order.getPayment().getForm() == 2) {
			paymentObj.remove("form");
			paymentObj.remove("cash_type");
		}
		jso.put(paymentKey, paymentObj);

		return jso;
	}

	/**
	 * 更新订单信息类型
	 *
	 */
	public enum UPDATE_TYPE {
		/**
		 * Only ACCOUNT changes the body built in toUpdateJson; WORKERS, SUBJECTS and PACKAGES all
		 * take the id-only path.
		 */
		WORKERS, SUBJECTS, PACKAGES, ACCOUNT
	}
}

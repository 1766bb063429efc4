/*
 * Maps a card purchase (JsCardForBuy) to JSON in three shapes. fromJson reads a flat record, and
 * toFullJson writes the same flat record back. toBuyRequestJson and toBalanceRequestJson build
 * request bodies that nest the cash type under payment, list per-worker amounts under
 * sale_workers, add _send_sms, and choose etype by whether an event id is present. Account, owner
 * and kind are not created here: every method reads or writes the nested objects that the
 * JsCardForBuy getters return.
 */
package com.nd.hairdressing.dao.net.parser;

import android.text.TextUtils;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JSWorkerForPerformance;
import com.nd.hairdressing.dao.net.model.JsCardForBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardForBuyParser extends AbstractObjParser{
    private final String buyIdKey = "id";
    private final String accountIdKey = "account_id";
    private final String ownerCidKey = "owner_cid";
    private final String kindIdKey = "kind_id";
    private final String serialNumKey = "serial_num";
    private final String payPasswordKey = "pay_password";
    private final String remarkKey= "remark";
    private final String saleWorkerIdKey= "sale_worker_id";
    private final String refereeCidKey= "referee_cid";
    private final String salonIdKey= "salon_id";
    private final String eventIdKey= "eid";
    private final String eventTypeKey= "etype";
    private final String paymentFormKey= "payment_form";
    private final String moneyKey= "money";
    private final String noCountKey= "no_count";
    private final String kindNameKey = "kindName";
    private final String givenKey= "given";
    private final String billTimeKey= "bill_time";

    @Override
    public BaseType parseObject(JSONObject json) {
        return fromJson(json);
    }

    /**
     * Writes the same 17 keys that fromJson reads, so a record survives a round trip. Account,
     * owner and kind collapse to their ids, and the kind also contributes its name under kindName.
     * The cash type is stored under payment_form here, not in a payment object.
     */
    public JSONObject toFullJson(JsCardForBuy cardForBuy) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(buyIdKey, cardForBuy.getId());
        json.put(accountIdKey, cardForBuy.getAccount().getAccountID());
        json.put(ownerCidKey, cardForBuy.getOwner().getOwnerID());
        json.put(kindIdKey, cardForBuy.getKind().getKindID());
        json.put(serialNumKey, cardForBuy.getSerialNum());
        json.put(payPasswordKey, cardForBuy.getPayPwd());
        json.put(kindNameKey,cardForBuy.getKind().getKindName());
        json.put(remarkKey, cardForBuy.getRemark());
        json.put(saleWorkerIdKey,cardForBuy.getSaleWorkerID());
        json.put(refereeCidKey,cardForBuy.getRefereeCustomerID());
        json.put(salonIdKey,cardForBuy.getSalonID());
        json.put(eventIdKey,cardForBuy.getEventID());
        json.put(eventTypeKey,cardForBuy.getEventType());
        json.put(paymentFormKey,cardForBuy.getCashType());
        json.put(moneyKey,cardForBuy.getMoney());
        json.put(givenKey, cardForBuy.getGiven());
        json.put(billTimeKey, cardForBuy.getBillTime());
        return json;
    }



    /**
     * Fills the account, owner and kind objects that the new JsCardForBuy already holds, instead
     * of replacing them. Missing string keys become empty strings. A missing etype, payment_form
     * or bill_time becomes 0.
     */
    public JsCardForBuy fromJson(JSONObject json) {
        JsCardForBuy cardForBuy = new JsCardForBuy();
        cardForBuy.setId(json.optString(buyIdKey));
        cardForBuy.getAccount().setAccountID(json.optString(accountIdKey));
        cardForBuy.getOwner().setOwnerID(json.optString(ownerCidKey));
        cardForBuy.getKind().setKindID(json.optString(kindIdKey));
        cardForBuy.setSerialNum(json.optString(serialNumKey));
        cardForBuy.setPayPwd(json.optString(payPasswordKey));
        cardForBuy.setRemark(json.optString(remarkKey));
        cardForBuy.setSaleWorkerID(json.optString(saleWorkerIdKey));
        cardForBuy.setRefereeCustomerID(json.optString(refereeCidKey));
        cardForBuy.setSalonID(json.optString(salonIdKey));
        cardForBuy.setEventID(json.optString(eventIdKey));
        // etype and payment_form are read as ints, so a non-numeric value also gives 0.
        cardForBuy.setEventType(json.optInt(eventTypeKey));
        cardForBuy.setCashType(json.optInt(paymentFormKey));
        // money and given fall back to 0 when the key is missing.
        cardForBuy.setMoney(json.optDouble(moneyKey, 0));
        cardForBuy.getKind().setKindName(json.optString(kindNameKey));
        cardForBuy.setGiven(json.optDouble(givenKey, 0));
        cardForBuy.setBillTime(json.optLong(billTimeKey));
        return cardForBuy;
    }


    /**
     * Builds the body for buying a new card. It sends the card id, owner, kind id, serial number
     * and pay password. The key strings are written as literals but hold the same text as the key
     * fields.
     */
    public JSONObject toBuyRequestJson(JsCardForBuy buy) throws JSONException {

        JSONObject json = new JSONObject();
        json.put("id", buy.getId());
        json.put("account_id", buy.getAccount().getAccountID());
        json.put("owner_cid", buy.getOwner().getOwnerID());
        json.put("kind_id", buy.getKind().getKindID());
        json.put("serial_num", buy.getSerialNum());
        json.put("pay_password", buy.getPayPwd());
        json.put("kindName", buy.getKind().getKindName());
        json.put("money", buy.getMoney());
        json.put("remark", buy.getRemark());
        json.put("sale_worker_id", buy.getSaleWorkerID());
        json.put("referee_cid", buy.getRefereeCustomerID());
        json.put("salon_id", buy.getSalonID());
        json.put("eid", buy.getEventID());
        // A null or empty event id marks a standalone purchase and uses EVENTTYPE_CARD_BUY_ALONE.
        // Any other event id uses EVENTTYPE_CARD_BUY.
        if (TextUtils.isEmpty(buy.getEventID())) {
            json.put("etype", JsCardForBuy.EVENTTYPE_CARD_BUY_ALONE);
        } else {
            json.put("etype", JsCardForBuy.EVENTTYPE_CARD_BUY);
        }
        JSONObject pjson = new JSONObject();
        // form is always 1 in this body; only cash_type comes from the model.
        pjson.put("form", 1);
        pjson.put("cash_type", buy.getCashType());
        json.put("payment", pjson);
        JSONArray jsa = new JSONArray();
        // Each sale worker becomes an object with id and money. For example, two workers give a
        // two-element array, and an empty list still sends an empty sale_workers array.
        // getSaleWorkers must not return null, or the loop throws.
        for (JSWorkerForPerformance jw : buy.getSaleWorkers()) {
            JSONObject jo = new JSONObject();
            jo.put("id", jw.getId());
            jo.put("money", jw.getMoney());
            jsa.put(jo);
        }
        json.put("sale_workers", jsa);
        json.put("_send_sms", buy.getSendSms());
        json.put("given", buy.getGiven());
        json.put("bill_time", buy.getBillTime());
        return json;
    }

    /**
     * Request body for recharging an existing card (CARD_BALANCE, answered with the new balance).
     * Here id carries the account id, not the card id, and no_count is sent only in this request.
     */
    public JSONObject toBalanceRequestJson(JsCardForBuy buy) throws JSONException {
        // Unlike the buy request, this body carries no owner, kind id, serial number or pay
        // password; the card is identified only through the account.
        JSONObject json = new JSONObject();
        json.put("id", buy.getAccount().getAccountID());
        json.put("money", buy.getMoney());
        json.put("remark", buy.getRemark());
        json.put("sale_worker_id", buy.getSaleWorkerID());
        json.put("referee_cid", buy.getRefereeCustomerID());
        json.put("salon_id", buy.getSalonID());
        json.put("eid", buy.getEventID());
        json.put("kindName",buy.getKind().getKindName());
        // Same event-id test as the buy request. An empty id selects
        // EVENTTYPE_CARD_SINGLE_RECHARGE, and a present id selects EVENTTYPE_CARD_RECHARGE.
        if (TextUtils.isEmpty(buy.getEventID())) {
            json.put("etype", JsCardForBuy.EVENTTYPE_CARD_SINGLE_RECHARGE);
        } else {
            json.put("etype", JsCardForBuy.EVENTTYPE_CARD_RECHARGE);
        }
        json.put("no_count", buy.getNoCount());
        JSONObject pjson = new JSONObject();
        pjson.put("form", 1);
        pjson.put("cash_type", buy.getCashType());
        json.put("payment", pjson);
        JSONArray jsa = new JSONArray();
        // Worker amounts are serialised exactly as in toBuyRequestJson.
        for (JSWorkerForPerformance jw : buy.getSaleWorkers()) {
            JSONObject jo = new JSONObject();
            jo.put("id", jw.getId());
            jo.put("money", jw.getMoney());
            jsa.put(jo);
        }
        json.put("sale_workers", jsa);
        json.put("_send_sms", buy.getSendSms());
        json.put("given", buy.getGiven());
        json.put("bill_time", buy.getBillTime());
        return json;
    }

}

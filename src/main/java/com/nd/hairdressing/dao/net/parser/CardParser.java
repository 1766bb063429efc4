/*
 * Converts a JsCard to and from JSON, together with its nested owner, kind and account objects, a
 * debt object and an accumulation_services array. toJson leaves out any sub-object whose id or
 * type is unset. fromJson fills only the parts that are present and takes the balance from a
 * top-level amount when there is no account. Accumulation services go through
 * AccumulationServiceParser in both directions. Several key fields share the strings id and name,
 * so each one is read only from the object it belongs to.
 */
package com.nd.hairdressing.dao.net.parser;

import android.text.TextUtils;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsAccumulationService;
import com.nd.hairdressing.dao.net.model.JsCard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardParser extends AbstractObjParser {
    private final String cardIdKey = "id";
    private final String ownerObjectKey = "owner";
    private final String ownerCidKey = "cid";
    private final String ownerNameKey = "name";
    private final String ownerSexKey = "sex";
    private final String ownerMobileKey = "mobile";
    private final String kindObjectKey = "kind";
    private final String kindIdKey = "id";
    private final String kindTypeKey = "type";
    private final String kindNameKey = "name";
    private final String serialNumKey = "serial_num";
    private final String accountObjectKey = "account";
    private final String accountIdKey = "id";
    private final String accountBalanceKey = "balance";
    private final String accountScoreKey = "score";
    private final String disablePayPasswordKey = "disable_pay_password";
    private final String payPasswordKey = "pay_password";

    private final String accumulationServicesKey = "accumulation_services";
    private final String amountKey = "amount";
    private final String debtKey = "debt";
    private final String debtTotalKey = "total";
    private final String statusKey = "status";
    private final String givenKey = "given";

    @Override
    public BaseType parseObject(JSONObject json) {

        return fromJson(json);
    }


    public JSONObject toJson(JsCard card) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(cardIdKey, card.getId());
        json.put(statusKey,card.getStatus());

        // An owner without an id produces no owner key at all.
        if (!TextUtils.isEmpty(card.getOwner().getOwnerID())) {
            JSONObject jowner = new JSONObject();
            jowner.put("cid", card.getOwner().getOwnerID());
            jowner.put("name", card.getOwner().getOwnerName());
            jowner.put("sex", card.getOwner().getOwnerSex());
            jowner.put("mobile", card.getOwner().getOwnerMobile());
            json.put("owner", jowner);
        }
        // The kind is written only for a positive type. Type 0 is what fromJson leaves when the
        // kind is missing, so such a card round-trips without a kind object.
        if (card.getKind().getKindType() > 0) {
            JSONObject jkind = new JSONObject();
            jkind.put("id", card.getKind().getKindID());
            jkind.put("type", card.getKind().getKindType());
            jkind.put("name", card.getKind().getKindName());
            json.put("kind", jkind);
        }
        // The account is written only when it has an id, so the balance, score and given of an
        // account without an id are dropped.
        if (!TextUtils.isEmpty(card.getAccount().getAccountID())) {
            JSONObject jaccount = new JSONObject();
            jaccount.put("id", card.getAccount().getAccountID());
            jaccount.put("balance", card.getAccount().getAccountBanlance());
            jaccount.put("score", card.getAccount().getAccountScore());
            // The boolean is stored as the string "1" or "0", which matches the equals("1") test
            // in fromJson.
            jaccount.put("disable_pay_password", card.getAccount().getAccountDisablePayPassword() ? "1" : "0");
            jaccount.put("given", card.getAccount().getGiven());
            json.put("account", jaccount);
        }

        json.put("serial_num", card.getSerialNum());
        json.put("pay_password", card.getPayPwd());
        // The debt object is always written, even when its total is 0.
        JSONObject debt = new JSONObject();
        debt.put("total", card.getDebtTotal());
        json.put("debt", debt);
        List<JsAccumulationService> accumulationServices = card.getAccumulationServices();
        // accumulation_services is written only for a non-empty list. The getter must return a
        // non-null list here.
        if (accumulationServices.size() > 0) {
            JSONArray jas = new JSONArray();
            AccumulationServiceParser parser = new AccumulationServiceParser();
            for (JsAccumulationService service : accumulationServices) {
                JSONObject jo = parser.toJson(service);
                jas.put(jo);
            }
            json.put("accumulation_services", jas);
        }

        return json;
    }

    /**
     * Each sub-object is optional. When one is absent, the card's nested object keeps whatever the
     * new JsCard already holds.
     */
    public JsCard fromJson(JSONObject json) {
        JsCard card = new JsCard();
        card.setId(json.optString(cardIdKey));

        card.setStatus(json.optInt(statusKey));
        JSONObject jowner = json.optJSONObject(ownerObjectKey);
        if (null != jowner) {
            card.getOwner().setOwnerID(jowner.optString(ownerCidKey));
            card.getOwner().setOwnerName(jowner.optString(ownerNameKey));
            card.getOwner().setOwnerSex(jowner.optString(ownerSexKey));
            card.getOwner().setOwnerMobile(jowner.optString(ownerMobileKey));
        }
        JSONObject jkind = json.optJSONObject(kindObjectKey);
        if (null != jkind) {
            card.getKind().setKindID(jkind.optString(kindIdKey));
            card.getKind().setKindType(jkind.optInt(kindTypeKey));
            card.getKind().setKindName(jkind.optString(kindNameKey));
        }
        JSONObject jaccount = json.optJSONObject(accountObjectKey);
        if (null != jaccount) {
            card.getAccount().setAccountID(jaccount.optString(accountIdKey));
            // optDouble without a default gives NaN when balance is missing or not numeric.
            card.getAccount().setAccountBanlance(jaccount.optDouble(accountBalanceKey));
            card.getAccount().setAccountScore(jaccount.optString(accountScoreKey));
            // Any value other than "1", including a missing key, leaves the pay password enabled.
            card.getAccount().setAccountDisablePayPassword(jaccount.optString(disablePayPasswordKey).equals("1"));
            card.getAccount().setGiven(jaccount.optDouble(givenKey));
        } else {
            // 没有 account 对象时，余额取自 amount
            if (json.has(amountKey)) {
                card.getAccount().setAccountBanlance(json.optDouble(amountKey));
            }

        }

        JSONArray jsaccu = json.optJSONArray(accumulationServicesKey);
        if (null != jsaccu) {
            ArrayList<JsAccumulationService> accumulationServices = new ArrayList<JsAccumulationService>();
            AccumulationServiceParser parser = new AccumulationServiceParser();
            int count = jsaccu.length();
            for (int i = 0; i < count; i++) {
                // Every element must be a JSON object, because optJSONObject yields null for
                // anything else and that null goes straight to fromJson.
                JSONObject jo = jsaccu.optJSONObject(i);
                accumulationServices.add(parser.fromJson(jo));

            }
            // The card's list is replaced only when the array is present, and an empty array sets
            // an empty list.
            card.setAccumulationServices(accumulationServices);
        }


        card.setSerialNum(json.optString(serialNumKey));
        card.setPayPwd(json.optString(payPasswordKey));
        JSONObject debt = json.optJSONObject(debtKey);
        if (null != debt) {
            // A debt object without total gives 0; a missing debt object leaves the card's own
            // default.
            card.setDebtTotal(debt.optDouble(debtTotalKey, 0));
        }

        return card;

    }


}

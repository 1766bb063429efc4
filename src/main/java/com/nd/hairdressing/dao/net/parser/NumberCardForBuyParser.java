/*
 * Serialises a number-card purchase into request JSON and reads the reply back. buildJson writes
 * every field of the purchase plus a nested payment object. buildCountJson writes a reduced
 * id-and-money object. parseCardForBuy reads just the id, so a parsed object carries nothing else.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsNumberCardForBuy;

import org.json.JSONException;
import org.json.JSONObject;

public class NumberCardForBuyParser extends AbstractObjParser {
    private final String idKey            = "id";
    private final String moneyKey         = "money";
    private final String numKey           = "num";
    private final String remarkKey        = "remark";
    private final String saleWorkerIdKey  = "sale_worker_id";
    private final String salonIdKey       = "salon_id";

    private final String eidKey        = "eid";
    private final String etypeKey      = "etype";
    private final String paymentKey    = "payment";
    private final String billTimeKey   = "bill_time";


    private final String sendSmsKey    = "_send_sms";

    @Override
    public BaseType parseObject(JSONObject json) {
        return parseCardForBuy(json);
    }

    /**
     * Every field is written unconditionally. With org.json, put with a null value removes the
     * key, so any getter that returns null leaves its key out of the result.
     */
    public JSONObject buildJson(JsNumberCardForBuy cardForBuy) throws JSONException {
        JSONObject result = new JSONObject();
        result.put(idKey, cardForBuy.getId());

        result.put(remarkKey, cardForBuy.getRemark());

        result.put(saleWorkerIdKey, cardForBuy.getSaleWorkerID());

        result.put(salonIdKey, cardForBuy.getSalonID());

        result.put(eidKey, cardForBuy.getEid());

        result.put(etypeKey, cardForBuy.getEtype());

        JSONObject paymentJson = new JSONObject();
        // The payment block always sends form 1 whatever the purchase holds; only the cash type
        // comes from the object.
        paymentJson.put("form", 1);
        paymentJson.put("cash_type", cardForBuy.getCashType());
        result.put(paymentKey,paymentJson);


        result.put(moneyKey, cardForBuy.getMoney());

        result.put(numKey,cardForBuy.getNum());

        result.put(billTimeKey, cardForBuy.getBillTime());

        result.put(sendSmsKey, cardForBuy.getSensSms());

        return result;
    }

    /**
     * Only the id is read, and it becomes an empty string when absent; every other field keeps the
     * JsNumberCardForBuy default.
     */
    public JsNumberCardForBuy parseCardForBuy(JSONObject json) {
        JsNumberCardForBuy rs = new JsNumberCardForBuy();
        rs.setId(json.optString(idKey));
        return rs;
    }

    /**
     * The count request carries just id and money.
     */
    public JSONObject buildCountJson(JsNumberCardForBuy numberCardForBuy) throws JSONException {
        JSONObject result = new JSONObject();
        result.put(idKey, numberCardForBuy.getId());
        result.put(moneyKey,numberCardForBuy.getMoney());
        return result;
    }

}

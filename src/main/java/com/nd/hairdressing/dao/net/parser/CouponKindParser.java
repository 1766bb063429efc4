/*
 * Builds the request JSON for a coupon kind (JsCouponKind): its name, type, validity window,
 * remark, status, minimum consumption and worth, plus three optional lists. Minimum services are
 * sent as id lists, and accumulated services and productions as id/num lists. toJson is a direct
 * pass-through to buildJson.
 */
package com.nd.hairdressing.dao.net.parser;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsAccumulationProduct;
import com.nd.hairdressing.dao.net.model.JsAccumulationService;
import com.nd.hairdressing.dao.net.model.JsCouponKind;
import com.nd.hairdressing.dao.net.model.JsService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponKindParser extends AbstractObjParser {
    private JSONObject buildJson(JsCouponKind couponKind) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", couponKind.getName());
        json.put("type", couponKind.getType());
        // consume_type is sent only when the type is 8; every other type omits the key.
        if (8 == couponKind.getType()) {
            json.put("consume_type", couponKind.getConsumeType());
        }
        json.put("start_time", couponKind.getStartTime());
        json.put("end_time", couponKind.getEndTime());
        json.put("remark", couponKind.getRemark());
        json.put("status", couponKind.getStatus());
        json.put("minimum_consumption", couponKind.getMinimumConsumption());
        json.put("worth", couponKind.getWorth());
        // Each list is written only when its getter is non-null, and an empty list still produces
        // an empty array.
        if (null != couponKind.getMinimumServices()) {
            JSONArray jsa = new JSONArray();
            for (JsService service : couponKind.getMinimumServices()) {
                // Minimum services carry only their id.
                JSONObject jo = new JSONObject();
                jo.put("id", service.getId());
                jsa.put(jo);
            }
            json.put("minimum_services", jsa);
        }
        if (null != couponKind.getAccumulationServices()) {
            JSONArray jsa = new JSONArray();
            for (JsAccumulationService service : couponKind.getAccumulationServices()) {
                // Accumulated services carry id and num only, without the price fields that
                // AccumulationServiceParser writes.
                JSONObject jo = new JSONObject();
                jo.put("id", service.getId());
                jo.put("num", service.getNum());
                jsa.put(jo);
            }
            json.put("accumulation_services", jsa);
        }

        if (null != couponKind.getAccumulationProductions()) {
            JSONArray jsa = new JSONArray();
            for (JsAccumulationProduct pro : couponKind.getAccumulationProductions()) {
                JSONObject jo = new JSONObject();
                // Accumulated productions use the same id and num shape as accumulated services,
                // under the key accumulation_productions.
                jo.put("id", pro.getId());
                jo.put("num", pro.getNum());
                jsa.put(jo);
            }
            json.put("accumulation_productions", jsa);
        }
        return json;
    }

    @Override
    public BaseType parseObject(JSONObject json) {
        return fromJson(json);
    }


    public JSONObject toJson(JsCouponKind couponKind) throws JSONException {
        return buildJson(couponKind);
    }


    public JsCouponKind fromJson(JSONObject json) {
        return null;
    }

}

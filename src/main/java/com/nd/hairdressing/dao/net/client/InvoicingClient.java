/*
 * Client for the inventory module's REST calls. Each method formats a RequestUrl template with the
 * access token and shop id, then sends it through BusinessHttpClient. Reads go through buildUrl
 * and are parsed by JsonUtil into model objects or lists. If parsing throws JsonParseException,
 * the URL and raw reply are passed to SubmitErrorUtils.logJsonException, and the error is rethrown
 * wrapped in NdException. Most writes build a HashMap or model object, serialize it with Gson, and
 * send it with postWithAuth, putWithAuth or patchWithAuth; their reply text is discarded.
 */
package com.nd.hairdressing.dao.net.client;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.utils.JsonUtil;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.RequestUrl;
import com.nd.hairdressing.dao.net.model.JSGoods;
import com.nd.hairdressing.dao.net.model.JSGoodsKind;
import com.nd.hairdressing.dao.net.model.JSGoodsSimple;
import com.nd.hairdressing.dao.net.model.JSInvoicingHome;
import com.nd.hairdressing.dao.net.model.JSInvoicingMsg;
import com.nd.hairdressing.dao.net.model.JSInvoicingOrder;
import com.nd.hairdressing.dao.net.model.JSInvoicingOrderList;
import com.nd.hairdressing.dao.net.model.JSInvoicingOrderNo;
import com.nd.hairdressing.dao.net.model.JSInvoicingStockList;
import com.nd.hairdressing.dao.net.model.JSSupplier;
import com.nd.hairdressing.dao.net.model.JSSupplierList;
import com.nd.hairdressing.dao.net.model.JSWorkerSimple;
import com.nd.hairdressing.util.submiterror.SubmitErrorUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 进销存模块http
 */
public class InvoicingClient extends BusinessHttpClient {


    /**
     * Picks the URL template by type. Type 0, and any value outside 1 to 4 such as 7 or -1, uses
     * INVOICING_HOME.
     */
    public static JSInvoicingHome getHomeInfo(String accessToken, String shopId, int type) throws NdException {
        String url;
        switch (type) {
            case 0:
                url = RequestUrl.INVOICING_HOME;
                break;
            case 1:
                url = RequestUrl.INVOICING_HOME_TYPE_1;
                break;
            case 2:
                url = RequestUrl.INVOICING_HOME_TYPE_2;
                break;
            case 3:
                url = RequestUrl.INVOICING_HOME_TYPE_3;
                break;
            case 4:
                url = RequestUrl.INVOICING_HOME_TYPE_4;
                break;
            default:
                url = RequestUrl.INVOICING_HOME;
        }
        // Whichever template was chosen is filled with accessToken first and shopId second.
        url = String.format(url, accessToken, shopId);
        String json = buildUrl(url, null);
        try {
            return JsonUtil.fromJson(json, JSInvoicingHome.class);
        } catch (JsonParseException e) {
            SubmitErrorUtils.logJsonException(url, null, json, e.getMessage());
            throw new NdException(e);
        }
    }

    /**
     * Each numeric filter is sent only when it is greater than -100, so -100 or anything lower
     * leaves it out. The order argument is sent as the status parameter.
     */
    public static JSInvoicingOrderList getOrderList(String accessToken, String shopId, String orderNo, int category, int type, long from_date, long to_date, int offset, int limit, int order) throws NdException {
        StringBuffer url = new StringBuffer(String.format(RequestUrl.INVOICING_ORDER_LIST, accessToken, shopId));
        // orderNo is trimmed and URL-encoded. A blank value such as "  " trims to "", encodes to
        // "" and is skipped. A value whose encoding throws is also skipped, because encodeKey
        // stays "".
        if (!TextUtils.isEmpty(orderNo)) {
            String encodeKey = "";
            try {
                encodeKey = URLEncoder.encode(orderNo.trim(), "utf-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            if (!TextUtils.isEmpty(encodeKey)) {
                url.append("&order_no=" + encodeKey);
            }
        }
        if (category > -100) {
            url.append("&category=" + category);
        }
        if (type > -100) {
            url.append("&type=" + type);
        }
        if (from_date > -100) {
            url.append("&from_date=" + from_date);
        }
        if (to_date > -100) {
            url.append("&to_date=" + to_date);
        }
        if (offset > -100) {
            url.append("&offset=" + offset);
        }
        if (limit > -100) {
            url.append("&limit=" + limit);
        }
        if (order > -100) {
            url.append("&status=" + order);
        }
        // Removes the first '&' found anywhere in the assembled string. When the template contains
        // none, that is the '&' before the first added filter. For example, category=2, type=-100
        // and limit=20 give "...&category=2&limit=20", which becomes "...category=2&limit=20".
        url = new StringBuffer(url.toString().replaceFirst("&", ""));

        String json = buildUrl(url.toString(), null);
        try {
            return JsonUtil.fromJson(json, JSInvoicingOrderList.class);
        } catch (JsonParseException e) {
            SubmitErrorUtils.logJsonException(url.toString(), null, json, e.getMessage());
            throw new NdException(e);
        }
    }

    public static JSInvoicingOrderNo getOrderNo(String accessToken, String shopId, int type, String startNo, String endNo) throws NdException {
        // A null startNo, and a null or empty endNo, become "", so String.format does not write
        // the text "null" into the URL.
        String url = String.format(RequestUrl.INVOICING_ORDER_NO, accessToken, shopId, type, startNo == null ? "" : startNo, TextUtils.isEmpty(endNo) ? "" : endNo);
        String json = buildUrl(url, null);
        try {
            return JsonUtil.fromJson(json, JSInvoicingOrderNo.class);
        } catch (JsonParseException e) {
            SubmitErrorUtils.logJsonException(url, null, json, e.getMessage());
            throw new NdException(e);
        }

    }

    /**
     * Here a filter is left out only when it equals -100 exactly, unlike getOrderList, so -1 is
     * still sent. type is sent as series_id and status as status.
     */
    public static JSInvoicingStockList getStockList(String accessToken, String shopId, String key, int type, int status, int offset, int limit, int order) throws NdException {
        StringBuffer url = new StringBuffer(String.format(RequestUrl.INVOICING_STOCK_LIST, accessToken, shopId));
        StringBuffer appendParam = new StringBuffer();
        if (!StringUtil.isEmpty(key)) {
            try {
                // If encoding fails, the call aborts with NdException instead of dropping the key.
                appendParam.append("&key=" + URLEncoder.encode(key, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                throw new NdException(e);
            }
        }
        if (type != -100) {
            appendParam.append("&series_id=" + type);
        }
        if (status != -100) {
            appendParam.append("&status=" + status);
        }
        if (offset != -100) {
            appendParam.append("&offset=" + offset);
        }
        if (limit != -100) {
            appendParam.append("&limit=" + limit);
        }
        // Always appended, so appendParam is never empty. The sort expression is added without URL
        // encoding.
        appendParam.append("&order=-cost*stock_num");
        // replaceFirst runs on the parameters alone, so only their leading '&' is removed and the
        // template text is untouched. For example, "&status=1&order=-cost*stock_num" becomes
        // "status=1&order=-cost*stock_num".
        url.append(appendParam.toString().replaceFirst("&", ""));
        String json = buildUrl(url.toString(), null);
        try {
            return JsonUtil.fromJson(json, JSInvoicingStockList.class);
        } catch (JsonParseException e) {
            SubmitErrorUtils.logJsonException(url.toString(), null, json, e.getMessage());
            throw new NdException(e);
        }
    }

    public static JSSupplier getSupplier(String accessToken, String shopId, String supplierId) throws NdException {
        // The same SUPPLIER template is used to read one supplier here, to update it with
        // putWithAuth, and to call it through getWithAuth in deleteSupplier.
        String url = String.format(RequestUrl.SUPPLIER, accessToken, shopId, supplierId);
        String json = buildUrl(url, null);
        try {
            return JsonUtil.fromJson(json, JSSupplier.class);
        } catch (JsonParseException e) {
            SubmitErrorUtils.logJsonException(url, null, json, e.getMessage());
            throw new NdException(e);
        }
    }

    public static JSSupplierList getSupplierList(String accessToken, String shopId, String key, int page, int pageSize) throws NdException {
        String url;
        try {
            // key must be non-null, since URLEncoder.encode throws on null. An empty key encodes
            // to "" and is still placed in the URL.
            url = String.format(RequestUrl.SUPPLIER_LIST, accessToken, shopId, URLEncoder.encode(key, "utf-8"), page, pageSize);
        } catch (UnsupportedEncodingException e) {
            throw new NdException(e);
        }
        String json = buildUrl(url, null);
        try {
            return JsonUtil.fromJson(json, JSSupplierList.class);
        } catch (JsonParseException e) {
            SubmitErrorUtils.logJsonException(url, null, json, e.getMessage());
            throw new NdException(e);
        }
    }


    public static List<JSInvoicingMsg> getInvoicingMessages(String accessToken, String shopId, String lastId, int count) throws NdException {
        // lastId and count go into the template unencoded. The reply is parsed as a list rather
        // than as a single object.
        String url = String.format(RequestUrl.INVOICING_MESSAGES, accessToken, shopId, lastId, count);
        String json = buildUrl(url, null);
        try {
            return JsonUtil.fromJsonList(json, JSInvoicingMsg.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
            SubmitErrorUtils.logJsonException(url, null, json, e.getMessage());
            throw new NdException(e);
        }
    }

    /**
     * 获取分类列表
     */
    public static List<JSGoodsKind> getGoodsKinds(String accessToken, String shopId, boolean isAll, boolean with_goods) throws NdException {
        String url = String.format(RequestUrl.GOODS_KINDS, accessToken, shopId);
        // sale_type=1,2 is added only when isAll is set. items is always sent: 1 when with_goods
        // is true, 0 otherwise. For example, isAll=false and with_goods=true append only
        // "&items=1".
        if (isAll) {
            url = url + "&sale_type=1,2";
        }
        if (with_goods) {
            url = url + "&items=1";
        } else {
            url = url + "&items=0";
        }
        String json = buildUrl(url, null);
        try {
            return JsonUtil.fromJsonList(json, JSGoodsKind.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
            SubmitErrorUtils.logJsonException(url, null, json, e.getMessage());
            throw new NdException(e);
        }
    }

    public static void submitOrder(String accessToken, String shopId, JSInvoicingOrder order) throws NdException {
        // The whole order object is serialized by Gson and posted as the body.
        postWithAuth(String.format(RequestUrl.INVOICING_ORDER_SUBMIT, accessToken, shopId), JsonUtil.getGson().toJson(order));
    }

    public static void addSupplier(String accessToken, String shopId, JSSupplier supplier) throws NdException {
        String url = String.format(RequestUrl.SUPPLIER_ADD, accessToken, shopId);
        Map<String, Object> paramMap = new HashMap<>();
        // name is always put. Each other field is added only when StringUtil.isEmpty reports it
        // non-empty, so empty fields are left out of the body.
        paramMap.put("name", supplier.getName());
        if (!StringUtil.isEmpty(supplier.getAddress())) {
            paramMap.put("address", supplier.getAddress());
        }
        if (!StringUtil.isEmpty(supplier.getContactName1())) {
            paramMap.put("contact_name1", supplier.getContactName1());
        }
        if (!StringUtil.isEmpty(supplier.getContactTel1())) {
            paramMap.put("contact_tel1", supplier.getContactTel1());
        }
        if (!StringUtil.isEmpty(supplier.getContactName2())) {
            paramMap.put("contact_name2", supplier.getContactName2());
        }
        if (!StringUtil.isEmpty(supplier.getContactTel2())) {
            paramMap.put("contact_tel2", supplier.getContactTel2());
        }
        postWithAuth(url, JsonUtil.getGson().toJson(paramMap));
    }

    public static void updateOperator(String accessToken, String shopId, String order_sn, String operator_worker_id) throws NdException {
        String url = String.format(RequestUrl.ORDER_OPERATOR, accessToken, shopId, order_sn);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("operator_worker_id", operator_worker_id);
        // Goes through patchWithAuth, with only operator_worker_id in the body.
        patchWithAuth(url, JsonUtil.getGson().toJson(paramMap));
    }

    public static void submitOrderWithGoods(String accessToken, String shopId, String orderId, String operatorWorkerId, double amount, List<JSGoodsSimple> goodsIds) throws NdException {
        String url = String.format(RequestUrl.ORDER_GOODS, accessToken, shopId, orderId);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("operator_worker_id", operatorWorkerId);
        paramMap.put("amount", amount);
        paramMap.put("goods", goodsIds);
        // The operator id, amount and goods list are serialized together and sent in one
        // putWithAuth call to the order's goods URL.
        putWithAuth(url, JsonUtil.getGson().toJson(paramMap));
    }

    public static void updateOrderStatus(String accessToken, String shopId, String order_sn, String operator_worker_id, String operate_log) throws NdException {
        String url = String.format(RequestUrl.ORDER_STATUS, accessToken, shopId, order_sn);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("operator_worker_id", operator_worker_id);
        // The status is fixed to JSInvoicingOrder.STATUS_CHECKED; this method sets no other
        // status.
        paramMap.put("status", JSInvoicingOrder.STATUS_CHECKED);
        paramMap.put("operate_log", operate_log);
        putWithAuth(url, JsonUtil.getGson().toJson(paramMap));
    }

    public static void updateSupplier(String accessToken, String shopId, JSSupplier supplier) throws NdException {
        // The supplier is identified by supplier.getId(). The body follows the same rules as
        // addSupplier but is sent with putWithAuth.
        String url = String.format(RequestUrl.SUPPLIER, accessToken, shopId, supplier.getId());
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("name", supplier.getName());
        if (!StringUtil.isEmpty(supplier.getAddress())) {
            paramMap.put("address", supplier.getAddress());
        }
        if (!StringUtil.isEmpty(supplier.getContactName1())) {
            paramMap.put("contact_name1", supplier.getContactName1());
        }
        if (!StringUtil.isEmpty(supplier.getContactTel1())) {
            paramMap.put("contact_tel1", supplier.getContactTel1());
        }
        if (!StringUtil.isEmpty(supplier.getContactName2())) {
            paramMap.put("contact_name2", supplier.getContactName2());
        }
        if (!StringUtil.isEmpty(supplier.getContactTel2())) {
            paramMap.put("contact_tel2", supplier.getContactTel2());
        }
        putWithAuth(url, JsonUtil.getGson().toJson(paramMap));
    }

    public static void deleteSupplier(String accessToken, String shopId, String supplierId) throws NdException {
        String url = String.format(RequestUrl.SUPPLIER, accessToken, shopId, supplierId);
        // getWithAuth sends through deleteJson with an empty body, so the SUPPLIER URL is called
        // with deleteJson, not with a GET.
        getWithAuth(url);
    }

    public static void updateStock(String accessToken, String shopId, String goodsId, int stock_num, int stock_threshold) throws NdException {
        String url = String.format(RequestUrl.GOODS_STOCK, accessToken, shopId, goodsId);
        Map<String, Object> paramMap = new HashMap<>();
        // stock_num and stock_threshold are always sent together in the same body.
        paramMap.put("stock_num", stock_num);
        paramMap.put("stock_threshold", stock_threshold);
        putWithAuth(url, JsonUtil.getGson().toJson(paramMap));
    }

    /**
     * 进销存通知消息设为已读
     */
    public static void setMessageRead(String accessToken, String shopId, String messageId) throws NdException {
        String url = String.format(RequestUrl.INVOICING_MESSAGE, accessToken, shopId, messageId);
        Map<String, Object> paramMap = new HashMap<>();
        // is_read is sent as the number 1.
        paramMap.put("is_read", 1);
        putWithAuth(url, JsonUtil.getGson().toJson(paramMap));
    }

    public static JSInvoicingOrder getOrder(String accessToken, String shopId, String orderId) throws NdException {
        String url = String.format(RequestUrl.INVOICING_ORDER, accessToken, shopId, orderId);
        String json = buildUrl(url, null);
        try {
            return JsonUtil.fromJson(json, JSInvoicingOrder.class);
        } catch (JsonParseException e) {
            SubmitErrorUtils.logJsonException(url, null, json, e.getMessage());
            throw new NdException(e);
        }
    }

    public static void submitOrderCancel(String accessToken, String shopId, String order_id) throws NdException {
        // The URL carries only the token and the shop; the order is named by id in the posted
        // body.
        String url = String.format(RequestUrl.ORDER_CANCEL, accessToken, shopId);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("id", order_id);
        postWithAuth(url, JsonUtil.getGson().toJson(paramMap));
    }

    public static List<JSWorkerSimple> getWorkers(String accessToken, String shopId) throws NdException {
        String url = String.format(RequestUrl.WORKERS, accessToken, shopId);
        String json = buildUrl(url, null);
        try {
            // Parsed as a JSON array. On a parse error, the stack trace is printed and the error
            // is reported, then rethrown as NdException, as in the other list reads.
            return JsonUtil.fromJsonList(json, JSWorkerSimple.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
            SubmitErrorUtils.logJsonException(url, null, json, e.getMessage());
            throw new NdException(e);
        }
    }

    public static List<JSGoods> getGoods(String accessToken, String shopId) throws NdException {
        String url = String.format(RequestUrl.GOODS, accessToken, shopId);
        String json = buildUrl(url, null);
        try {
            // Same list parsing and error path as getWorkers, with JSGoods as the element type.
            return JsonUtil.fromJsonList(json, JSGoods.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
            SubmitErrorUtils.logJsonException(url, null, json, e.getMessage());
            throw new NdException(e);
        }
    }


}

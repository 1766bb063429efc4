/*
 * Converts customer records between org.json objects and JsCustomer models in both directions.
 * parseCustomer reads a flat customer object and toJson2 writes the same shape back, while
 * toJsonBasic writes a smaller form with the birthday split into numbers. parseCustomerDetail
 * reads a sectioned response and passes the nested parts to CardListParser, WorkerListParser,
 * HairInfoParser and a reflection parser. The two private card helpers sort parsed cards into the
 * customer's num, store and treatment lists by kind type. parseCustomerDetail calls them in a
 * fixed order, so the second can replace what the first produced.
 */
package com.nd.hairdressing.dao.net.parser;

import android.text.TextUtils;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.common.utils.JsonUtil;
import com.nd.hairdressing.common.utils.StringUtil;
import com.nd.hairdressing.dao.net.model.JSBaseData;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.dao.net.model.JsCardList;
import com.nd.hairdressing.dao.net.model.JsCoupon;
import com.nd.hairdressing.dao.net.model.JsCustomer;
import com.nd.hairdressing.dao.net.model.JsOccupationType;
import com.nd.hairdressing.dao.net.model.JsStatistic;
import com.nd.hairdressing.util.JasonParserWithReflect;
import com.nd.hairdressing.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerParser extends AbstractObjParser {
    /**
     * Key names shared by the reading and writing methods. Both directions use the same wire
     * format, so changing a key here changes it everywhere it is used.
     */
    private final String idKey = "id";
    private final String nameKey = "name";
    private final String sexKey = "sex";
    private final String mobileKey = "mobile";

    private final String cardKey = "card";
    private final String serialNumKey = "serial_num";

    private final String birthdayKey = "birthday";
    private final String wechatUidKey = "wechat_uid";
    private final String descKey = "desc";
    private final String infoDegreeKey = "info_degree";
    private final String hairinfoDegreeKey = "hairinfo_degree";
    private final String hasVipcardKey = "has_vipcard";
    private final String assignKey = "assign";
    private final String latestWorkersKey = "latest_workers";
    private final String ageBracketKey = "age_bracket";
    private final String avatarKey = "avatar";
    private final String dueKey = "due";
    private final String totalBalanceKey = "total_balance";

    private final String accountKey = "account";
    private final String debtKey = "debt";
    private final String statisticKey = "statistic";
    private final String lastConsumptionTimeKey = "last_consumption_time";
    private final String maxConsumptionKey = "max_consumption";
    private final String servicesKey = "services";
    private final String productionsKey = "productions";
    private final String remindKey = "remind";

    private final String occupationKey = "occupation";
    private final String occupationIdKey = "occupation_id";

    private final String brandKey = "brand";

    public CustomerParser() {
        super();
    }

    /**
     * filter cards
     *
     * @param objCustomer
     * @param jarrCards
     * @throws JSONException
     */
    private void filterCards(JsCustomer objCustomer, JSONArray jarrCards) throws JSONException {
        // A null array leaves every card list untouched. The num, store and treatment lists are
        // reset before the cards are sorted.
        if (jarrCards != null) {
            // The cards are parsed before any list is cleared. A JSONException from a malformed
            // entry therefore leaves the customer's existing lists intact.
            JsCardList cardList = new CardListParser().fromJsonArray(jarrCards);
            // 请先清列表
            objCustomer.getNumCardList().clear();
            objCustomer.getStoreCardList().clear();
            objCustomer.getTreatmentCardList().clear();

            // 再分配列表
            for (JsCard card : cardList) {
                // 只保留状态为 -2 或 1 的卡
                if (card.getStatus() != -2 && card.getStatus() != 1) {
                    continue;
                }

                // For example, a card with status 1 and kind type 7 goes to the treatment list,
                // and one with status 1 and kind type 4 is only logged. A card with status 0 is
                // dropped by the check above before its kind is read.
                if (card.getKind().getKindType() == 3) {
                    objCustomer.getNumCardList().add(card);
                } else if (card.getKind().getKindType() == 5) {
                    objCustomer.getStoreCardList().add(card);
                } else if (card.getKind().getKindType() == 7) {
                    objCustomer.getTreatmentCardList().add(card);
                } else {
                    // 卡类型异常 不处理
                    LogUtil.logDebug("card:" + card);
                }
            }

        }
    }

    /**
     * Sorts every card in the array by kind type, without the status filter that filterCards
     * applies. Only the num and store lists are reset first; treatment cards are added to the list
     * as it stands. A null array changes nothing.
     */
    private void distributeCards(JsCustomer objCustomer, JSONArray jarrCards) throws JSONException {
        if (jarrCards != null) {
            JsCardList cardList = new CardListParser().fromJsonArray(jarrCards);
            // 请先清列表
            objCustomer.getNumCardList().clear();
            objCustomer.getStoreCardList().clear();

            // 再分配列表
            for (JsCard card : cardList) {

                if (card.getKind().getKindType() == 3) {
                    objCustomer.getNumCardList().add(card);
                } else if (card.getKind().getKindType() == 5) {
                    objCustomer.getStoreCardList().add(card);
                } else if (card.getKind().getKindType() == 7) {
                    objCustomer.getTreatmentCardList().add(card);
                } else {
                    // 卡类型异常 不处理
                    LogUtil.logDebug("card:" + card);
                }
            }

        }
    }

    /**
     * The base parser's generic entry point delegates to parseCustomer. Callers of the base type
     * therefore get the flat customer shape, not the detail shape.
     */
    @Override
    public BaseType parseObject(JSONObject obj) throws JSONException {
        return parseCustomer(obj);
    }

    /**
     * Writes the shape parseCustomer reads: occupations as id/name objects, the card as a nested
     * object, the due totals, the search cards under "cards", and the brand. Assign workers are
     * not written, so a round trip through this method drops them. org.json's put removes the key
     * for a null value, so null fields do not appear.
     */
    public JSONObject toJson2(JsCustomer obj) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(idKey, obj.getId());
        json.put(nameKey, obj.getName());
        json.put(sexKey, obj.getSex());
        json.put(mobileKey, obj.getMobile());
        json.put(avatarKey, obj.getAvatar());

        // The occupation array is written only for a non-null list; an empty list still gives an
        // empty array.
        if (obj.getOccupation() != null) {
            JSONArray jarr = new JSONArray();
            JSONObject occupationJson;
            for (int i = 0; i < obj.getOccupation().size(); i++) {
                occupationJson = new JSONObject();
                occupationJson.put(idKey, obj.getOccupation().get(i).getId());
                occupationJson.put(nameKey, obj.getOccupation().get(i).getName());
                jarr.put(occupationJson);
            }
            json.put(occupationKey, jarr);
        }
        // The card object is written only when there is a non-empty card number; the card id is
        // never written on its own.
        if (!TextUtils.isEmpty(obj.getCardNo())) {
            JSONObject cardJson = new JSONObject();
            cardJson.put(serialNumKey, obj.getCardNo());
            cardJson.put(idKey, obj.getCardID());
            json.put(cardKey, cardJson);
        }

        json.put(birthdayKey, obj.getBirthday());
        json.put(wechatUidKey, obj.getWechatUid());
        json.put(descKey, obj.getDesc());
        json.put(ageBracketKey, obj.getAgeBracket());
        json.put(infoDegreeKey, obj.getInfoDegree());
        json.put(hairinfoDegreeKey, obj.getHairinfoDegree());

        // getDue() is dereferenced without a check, so the customer must carry a due object.
        JSONObject dueJson = new JSONObject();
        dueJson.put(accountKey, obj.getDue().getDueAccount());
        dueJson.put(debtKey, obj.getDue().getDueDebt());
        dueJson.put(totalBalanceKey, obj.getDue().getTotalBalance());
        json.put(dueKey, dueJson);

        // An empty search list leaves out the "cards" key; parseCustomer treats that as absent and
        // keeps its own list as constructed.
        if (obj.getSearchCardList().size() > 0) {
            json.put("cards", new CardListParser().toJsonArray(obj.getSearchCardList()));
        }

        // The brand goes out as a Gson-encoded string, not as a nested object.
        json.put(brandKey, JsonUtil.getGson().toJson(obj.getBrand()));

        return json;
    }

    /**
     * Missing keys fall back to org.json defaults: empty strings for text and 0 for numbers. An
     * absent value therefore cannot be told apart from an explicit zero.
     */
    public JsCustomer parseCustomer(JSONObject json) throws JSONException {
        JsCustomer obj = new JsCustomer();
        obj.setId(json.optString(idKey));
        obj.setName(json.optString(nameKey));
        obj.setSex(json.optInt(sexKey));
        obj.setMobile(json.optString(mobileKey));
        obj.setAvatar(json.optString(avatarKey));

        // optJSONArray returns null when the key is missing or is not an array, and the occupation
        // list then keeps its default. getJSONObject throws JSONException for an entry that is not
        // an object, which aborts the whole parse.
        JSONArray occupations = json.optJSONArray(occupationKey);
        if (occupations != null) {
            JSONObject jsonOcc;
            JsOccupationType occupationType;
            ArrayList<JsOccupationType> typeList = new ArrayList<JsOccupationType>();
            for (int i = 0; i < occupations.length(); i++) {
                jsonOcc = occupations.getJSONObject(i);
                if (jsonOcc != null) {
                    occupationType = new JsOccupationType();
                    occupationType.setId(jsonOcc.optString(idKey));
                    occupationType.setName(jsonOcc.optString(nameKey));
                    typeList.add(occupationType);
                }
            }
            obj.setOccupation(typeList);
        }
        JSONObject cardJson = json.optJSONObject(cardKey);
        if (cardJson != null) {
            obj.setCardNo(cardJson.optString(serialNumKey));
            // The card id is read with optInt, so a non-numeric id becomes 0.
            obj.setCardID(cardJson.optInt(idKey));
        }

        obj.setBirthday(json.optString(birthdayKey));
        obj.setWechatUid(json.optString(wechatUidKey));
        obj.setDesc(json.optString(descKey));
        obj.setAgeBracket(json.optInt(ageBracketKey));
        obj.setInfoDegree(json.optInt(infoDegreeKey));
        obj.setHairinfoDegree(json.optInt(hairinfoDegreeKey));

        JSONArray jsonAssign = json.optJSONArray(assignKey);
        if (jsonAssign != null) {
            // WorkerListParser receives the array as re-serialized text, because its entry point
            // takes a string.
            obj.setAssignWorkers(new WorkerListParser().parseArrayText(jsonAssign.toString()));
        }

        JSONObject jsonDue = json.optJSONObject(dueKey);
        // Each amount defaults to 0 when absent. A missing due object leaves the customer's
        // existing due values unchanged.
        if (jsonDue != null) {
            obj.getDue().setDueAccount(jsonDue.optDouble(accountKey, 0));
            obj.getDue().setDueDebt(jsonDue.optDouble(debtKey, 0));
            obj.getDue().setTotalBalance(jsonDue.optDouble(totalBalanceKey, 0));
        }

        // 查询的卡列表
        JSONArray cardsArray = json.optJSONArray("cards");
        if (cardsArray != null) {
            obj.setSearchCardList(new CardListParser().fromJsonArray(cardsArray));
        }

        //品牌查询 
        String jsonBase = json.optString(brandKey);

        // optString returns the JSON text of a nested object as well as a plain string. Both the
        // string written by toJson2 and an inline brand object reach the Gson-based decoder.
        if (!StringUtil.isEmpty(jsonBase))
            obj.setBrand(JsonUtil.fromJson(jsonBase, JSBaseData.class));
        return obj;
    }


    /**
     * Writes a reduced profile. Occupations appear only as the ids from getOccupationIds under
     * "occupation_id", and there are no card, due, degree or brand fields.
     */
    public JSONObject toJsonBasic(JsCustomer obj) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(idKey, obj.getId());
        json.put(nameKey, obj.getName());
        json.put(sexKey, obj.getSex());
        json.put(mobileKey, obj.getMobile());
        json.put(descKey, obj.getDesc());
        json.put(ageBracketKey, obj.getAgeBracket());
        json.put(avatarKey, obj.getAvatar());
        json.put(occupationIdKey, obj.getOccupationIds());

        String birthday = obj.getBirthday();
        // A year-month-day birthday is also sent as three integers. For example, "1990-05-07"
        // gives 1990, 5 and 7. A string that does not split into exactly three dash-separated
        // parts adds nothing, and a non-numeric part makes Integer.valueOf throw
        // NumberFormatException.
        if (birthday != null && birthday.length() > 0) {
            String[] bData = birthday.split("-");
            if (bData.length == 3) {
                int y = Integer.valueOf(bData[0]);
                int m = Integer.valueOf(bData[1]);
                int d = Integer.valueOf(bData[2]);
                json.put("birth_year", y);
                json.put("birth_month", m);
                json.put("birth_day", d);
            }
        }
        return json;
    }

    /**
     * Reads the detail response. Identity fields sit under "basic", while statistics, hair info,
     * cards, due and coupons are separate top-level sections. A missing section leaves the
     * matching customer fields at their defaults. The reflection exceptions are passed on to the
     * caller.
     */
    public JsCustomer parseCustomerDetail(JSONObject json) throws IllegalAccessException,
            InstantiationException, JSONException {
        JsCustomer customer = new JsCustomer();

        // basic
        JSONObject jsonBasic = json.optJSONObject("basic");
        if (jsonBasic != null) {
            customer.setId(jsonBasic.optString(idKey));
            customer.setName(jsonBasic.optString(nameKey));
            customer.setSex(jsonBasic.optInt(sexKey));
            customer.setMobile(jsonBasic.optString(mobileKey));
            customer.setBirthday(jsonBasic.optString(birthdayKey));
            customer.setWechatUid(jsonBasic.optString(wechatUidKey));
            customer.setDesc(jsonBasic.optString(descKey));
            customer.setAgeBracket(jsonBasic.optInt(ageBracketKey));
            customer.setInfoDegree(jsonBasic.optInt(infoDegreeKey));
            customer.setAvatar(jsonBasic.optString(avatarKey));

            JSONArray occupations = jsonBasic.optJSONArray(occupationKey);
            if (occupations != null) {
                JSONObject jsonOcc;
                JsOccupationType occupationType;
                ArrayList<JsOccupationType> typeList = new ArrayList<JsOccupationType>();
                for (int i = 0; i < occupations.length(); i++) {
                    jsonOcc = occupations.getJSONObject(i);
                    if (jsonOcc != null) {
                        occupationType = new JsOccupationType();
                        occupationType.setId(jsonOcc.optString(idKey));
                        occupationType.setName(jsonOcc.optString(nameKey));
                        typeList.add(occupationType);
                    }
                }
                customer.setOccupation(typeList);
            }

            JSONArray jsonAssign = jsonBasic.optJSONArray(assignKey);
            if (jsonAssign != null) {
                customer.setAssignWorkers(new WorkerListParser().parseArrayText(jsonAssign.toString()));
            }
            JSONObject latestObject = json.optJSONObject(latestWorkersKey);
            if (latestObject != null) {
                customer.setLatestWorkers(new WorkerListParser().parseArrayText(jsonAssign.toString()));
            }
        }

        // statistic
        JSONObject jsonStatistic = json.optJSONObject(statisticKey);
        if (jsonStatistic != null) {
            JsStatistic statistic = new JsStatistic();
            statistic.setLastConsumptionTime(jsonStatistic.optString(lastConsumptionTimeKey));
            // optDouble without a default returns NaN for a missing value, not 0.
            statistic.setMaxConsumption(jsonStatistic.optDouble(maxConsumptionKey));
            JSONArray jsonServices = jsonStatistic.optJSONArray(servicesKey);
            if (jsonServices != null) {
                ArrayList<String> servicesList = new ArrayList<String>();
                for (int i = 0; i < jsonServices.length(); i++) {
                    // getString coerces numbers and other non-string entries to text.
                    servicesList.add(jsonServices.getString(i));
                }
                statistic.setServices(servicesList);
            }

            JSONArray jsonProductions = jsonStatistic.optJSONArray(productionsKey);
            if (jsonProductions != null) {
                ArrayList<String> prodList = new ArrayList<String>();
                for (int i = 0; i < jsonProductions.length(); i++) {
                    prodList.add(jsonProductions.getString(i));
                }
                statistic.setProductions(prodList);
            }

            JSONObject jsonRemind = jsonStatistic.optJSONObject(remindKey);
            if (jsonRemind != null) {
                JsStatistic.Remind remind = new JsStatistic.Remind();
                remind.setBirthday(jsonRemind.optString(birthdayKey));
                remind.setVipYear(jsonRemind.optString("vip_year"));
                statistic.setRemind(remind);
            }
            customer.setStatistic(statistic);
        }

        // 信息完整度指标
        customer.setHairinfoDegree(json.optInt(hairinfoDegreeKey));

        // hairinfo
        JSONObject jsonHairinfo = json.optJSONObject("hairinfo");
        if (jsonHairinfo != null) {
            customer.setHairInfo(new HairInfoParser().parseHairInfo(jsonHairinfo));
        }
        JSONArray vipArray = json.optJSONArray("vips");
        // The vips array is sorted first. When "allvips" is also present, filterCards clears the
        // num, store and treatment lists and refills them with the status-filtered set, replacing
        // the vips result. When "allvips" is absent, the vips-based lists stand.
        distributeCards(customer, vipArray);

        final JSONArray allvipsArray = json.optJSONArray("allvips");
        filterCards(customer, allvipsArray);

        JSONObject objDue = json.optJSONObject("due");
        if (objDue != null) {
            // Uses the same keys and 0 defaults as the due block of the flat parse, written here
            // as literals.
            customer.getDue().setDueAccount(objDue.optDouble("account", 0));
            customer.getDue().setDueDebt(objDue.optDouble("debt", 0));
            customer.getDue().setTotalBalance(objDue.optDouble(totalBalanceKey, 0));
        }
        //coupons
        JSONArray arr = json.optJSONArray("coupons");
        if (arr != null) {
            // The coupon list is cleared before refilling, so it ends up matching the array. Each
            // entry must be an object, or getJSONObject throws.
            customer.getCoupons().clear();
            for (int i = 0, size = arr.length(); i < size; i++) {
                JSONObject obj = arr.getJSONObject(i);
                JsCoupon jsCoupon = JasonParserWithReflect.parseObject(obj, JsCoupon.class);
                customer.getCoupons().add(jsCoupon);
            }
        } else {
            // A missing coupons array is only logged, and the coupon list is left as the new
            // customer created it.
            LogUtil.logInfo("coupons  was  not found in customerDetail");
        }
        return customer;
    }
}

/*
 * Converts between a job JSON object and JsJob in both directions. parseJob reads the top-level
 * id, nickname and avatar, then the nested position array, brand object, salon object, permission
 * array and menu array. Each nested part is read only when present, so a missing one leaves the
 * JsJob defaults in place. buildJson writes a smaller object: the identity fields plus position,
 * brand and salon blocks, each added only when its list or id is non-empty. Position arrays go
 * through PositionListParser both ways, and menus are mapped by the shared Gson instance.
 */
package com.nd.hairdressing.dao.net.parser;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.common.utils.JsonUtil;
import com.nd.hairdressing.dao.net.model.JsJob;
import com.nd.hairdressing.dao.net.model.JsMenu;
import com.nd.hairdressing.manager.impl.ApiManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobParser extends AbstractObjParser {
    /**
     * idKey and nameKey are reused inside the nested brand, salon and industry objects, so one
     * constant names the field at several levels.
     */
    private final String idKey       = "id";
    private final String nicknameKey = "nickname";
    private final String positionKey = "position";
    private final String titleKey    = "title";
    private final String brandKey    = "brand";
    private final String salonKey    = "salon";
    private final String nameKey     = "name";
    private final String menuKey     = "menu";
    private final String permissionKey      = "permission";
    private final String enableSignKey      = "enable_sign";
    private final String enableWaterbrandKey = "enable_waterbrand";
    private final String paperSheetKey = "paper_sheet";

    private final String avatarKey = "avatar";
    private final String industryKey = "industry";

    private final String noviceStatusKey = "novice_status";
    private final String headquartersKey = "headquarters";
    private final String isExpireKey    = "is_expire";
    private final String unionTypeKey   = "union_type";

    /**
     * Entry point for the generic object-parser path; it delegates to parseJob, so both routes
     * produce the same JsJob.
     */
    @Override
    public BaseType parseObject(JSONObject json) throws JSONException {
        return parseJob(json);
    }

    /**
     * Optional blocks are left out rather than written empty, so parseJob on this output leaves
     * the matching JsJob fields at their defaults. Permissions, menus and the salon feature flags
     * are read by parseJob but not written here.
     */
    public JSONObject buildJson(JsJob job) throws JSONException {
        JSONObject result = new JSONObject();
        result.put(idKey, job.getJobID());
        result.put(nicknameKey, job.getUserName());
        result.put(avatarKey, job.getAvatar());

        // 职位
        if (job.getPositionList().size() > 0) {
            // Reached only for a non-empty list; an empty one leaves the position key out instead
            // of writing []. getPositionList() is dereferenced directly, so it has to return a
            // list.
            PositionListParser parser = new PositionListParser();
            JSONArray object = parser.buildJsonArray(job.getPositionList());
            result.put(positionKey, object);
        }

        // 品牌
        if (!TextUtils.isEmpty(job.getBrandID())) {
            JSONObject brandObject = new JSONObject();
            brandObject.put(idKey, job.getBrandID());
            brandObject.put(nameKey, job.getBrandName());
            // These three brand values are written back under the same keys that parseJob reads
            // with optInt.
            brandObject.put(noviceStatusKey, job.getNoviceStatus());
            brandObject.put(isExpireKey, job.getExpire());
            brandObject.put(unionTypeKey, job.getUnionType());
            JSONObject industryObject = new JSONObject();
            // The industry id comes from the ApiManager singleton, not from the job, so the output
            // depends on that global state at call time; parseJob does not read it back.
            industryObject.put(idKey,ApiManager.getInstance().getIndustryId());
            brandObject.put(industryKey, industryObject);
            result.put(brandKey, brandObject);
        }


        // 门店
        if (!TextUtils.isEmpty(job.getSalonID())) {
            // The salon block carries id, name and headquarters only; the paper_sheet, enable_sign
            // and enable_waterbrand flags are not written.
            JSONObject salonObject = new JSONObject();
            salonObject.put(idKey, job.getSalonID());
            salonObject.put(nameKey, job.getSalonName());
            salonObject.put(headquartersKey, job.getHeadquarters());
            result.put(salonKey, salonObject);
        }

        return result;
    }

    /**
     * Strings read with optString become empty strings when absent and ints read with optInt
     * become 0, so a sparse object still parses. The position and permission arrays throw
     * JSONException when an element has the wrong type, and that aborts the whole parse.
     */
    public JsJob parseJob(JSONObject json) throws JSONException {
        JsJob result = new JsJob();

        // 工号ID
        result.setJobID(json.optString(idKey));

        // 昵称
        result.setUserName(json.optString(nicknameKey));

        result.setAvatar(json.optString(avatarKey));
        // 职位列表
        JSONArray positionListJson = json.optJSONArray(positionKey);
        // optJSONArray returns null when the key is missing or holds something other than an
        // array, so the position list is replaced only when a real array is there.
        if (positionListJson != null) {
            PositionListParser positionListParser = new PositionListParser();
            result.setPositionList(positionListParser.parsePositionList(positionListJson));
        }

        // 品牌ID
        JSONObject brandJson = json.optJSONObject(brandKey);
        if (brandJson != null) {
            result.setBrandID(brandJson.optString(idKey));

            // 品牌名称
            result.setBrandName(brandJson.optString(nameKey));

            result.setNoviceStatus(brandJson.optInt(noviceStatusKey));
            result.setExpire(brandJson.optInt(isExpireKey));
            result.setUnionType(brandJson.optInt(unionTypeKey));
        }

        JSONObject salonJson = json.optJSONObject(salonKey);
        // Each salon feature flag is on only for the exact value 1; a missing key, 0 or any other
        // number reads as off.
        if (salonJson != null) {
            // 门店ID
            result.setSalonID(salonJson.optString(idKey));

            // 门店名称
            result.setSalonName(salonJson.optString(nameKey));

            // 是否有填单
            result.setEnabledPaperSheet(salonJson.optInt(paperSheetKey) == 1);

            // 是否有签到功能
            result.setEnabledSign(salonJson.optInt(enableSignKey) == 1);

            // 是否有水印
            result.setEnabledWaterbrand(salonJson.optInt(enableWaterbrandKey) == 1);

            // 是否总店
            result.setHeadquarters(salonJson.optInt(headquartersKey));
        }

        // 权限
        JSONArray permissionJson = json.optJSONArray(permissionKey);
        // A missing or empty array leaves the permission array unset. For example, [3, 7] becomes
        // int[]{3, 7}, while an element such as "x" makes getInt throw JSONException.
        if (permissionJson != null && permissionJson.length() > 0) {
            int[] permissions = new int[permissionJson.length()];
            for (int i = 0; i < permissions.length; i++) {
                permissions[i] = permissionJson.getInt(i);
            }
            result.setPermissionArray(permissions);
        }

        // 菜单
        JSONArray menuArrayJson = json.optJSONArray(menuKey);
        if (menuArrayJson != null && menuArrayJson.length() > 0) {
            // The TypeToken captures the generic ArrayList<JsMenu> type that Gson needs at
            // runtime. The array is turned back into text and mapped by Gson's own field rules,
            // not by this parser's keys.
            Type type = new TypeToken<ArrayList<JsMenu>>(){}.getType();
            List<JsMenu> tmpList = JsonUtil.getGson().fromJson(menuArrayJson.toString(), type);
            result.setMenuArray(tmpList);
        }

        return result;
    }
}

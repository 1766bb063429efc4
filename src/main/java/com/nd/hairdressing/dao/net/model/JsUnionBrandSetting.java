package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;
import java.util.List;

/**
 * 跨店消费设置：联盟内的门店及是否允许跨店消费
 */
public class JsUnionBrandSetting implements BaseType {
    private static final long serialVersionUID = 1L;

    @SerializedName("union_brand_settings")
    private ArrayList<JsUnionBrandInfo> unionBrandSettings = new ArrayList<JsUnionBrandInfo>();

    /** 允许跨店消费的门店ID */
    public static List<Long> getEnbaleShopList(JsUnionBrandSetting setting) {
        List<Long> ids = new ArrayList<Long>();
        for (JsUnionBrandInfo info : setting.getUnionBrandSettings()) {
            if (info.getEnable() == 1) {
                ids.add(info.getId());
            }
        }
        return ids;
    }

    public static class JsUnionBrandInfo implements BaseType {
        private static final long serialVersionUID = 1L;

        private long id;
        private String name;
        /** 1:允许跨店消费 */
        private int enable;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getEnable() {
            return enable;
        }
    }

    public ArrayList<JsUnionBrandInfo> getUnionBrandSettings() {
        return unionBrandSettings;
    }
}

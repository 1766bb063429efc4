package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

/**
 * 提交的跨店消费门店
 */
public class JsUnionBrandSets implements BaseType {
    private static final long serialVersionUID = 1L;

    @SerializedName("union_brand_sets")
    private ArrayList<JsUnionBrandSet> unionBrandSets;

    public static class JsUnionBrandSet implements BaseType {
        private static final long serialVersionUID = 1L;

        private long id;

        public void setId(long id) {
            this.id = id;
        }
    }

    public void setUnionBrandSets(ArrayList<JsUnionBrandSet> unionBrandSets) {
        this.unionBrandSets = unionBrandSets;
    }
}

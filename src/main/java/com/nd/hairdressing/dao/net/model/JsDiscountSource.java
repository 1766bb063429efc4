/*
 * Source of a discount: the JSON keys type and id map to sourceType and sourceId, and score refers
 * back to the owning JsDiscount.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

public class JsDiscountSource implements BaseType{

    @SerializedName("type")
    private int sourceType;

    @SerializedName("id")
    private String sourceId;

    /**
     * Transient, so serialization skips this back-reference instead of looping back into the
     * owning JsDiscount.
     */
    final transient JsDiscount score;

    public JsDiscountSource(JsDiscount score) {
        this.score = score;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}

package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/**
 * 营销活动官方类型
 */
public class JSActivityType implements BaseType {
    private static final long serialVersionUID = 1L;

    @SerializedName("group_id")
    private String groupId;
    private int type;
    private String name;
    /** 1:立即执行的活动 */
    private int immediate;
    private int status;

    public String getGroupId() {
        return groupId;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getImmediate() {
        return immediate;
    }

    public int getStatus() {
        return status;
    }
}

package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsOccupationType;

import java.util.ArrayList;

/**
 * 预约的顾客
 */
public class JSReservationCustomer implements BaseType {
    private static final long serialVersionUID = 1L;

    private String name;
    private String mobile;
    private String avatar;
    private int sex;
    /** 会员等级，-1 为非会员 */
    private int level = -1;
    @SerializedName("is_new")
    private int isNew;
    private ArrayList<JsOccupationType> occupation;

    /** 是否新顾客 */
    public boolean isNew() {
        return isNew == 1;
    }

    /** 职业名称，以","分隔 */
    public String getOccupationStr() {
        StringBuilder builder = new StringBuilder();
        if (occupation != null) {
            for (JsOccupationType type : occupation) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(type.getName());
            }
        }
        return builder.toString();
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public int getLevel() {
        return level;
    }
}

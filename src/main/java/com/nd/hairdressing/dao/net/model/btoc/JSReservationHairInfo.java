package com.nd.hairdressing.dao.net.model.btoc;

import android.text.TextUtils;

import com.nd.hairdressing.dao.net.model.JsHairInfo;

/**
 * 预约顾客的发质信息
 */
public class JSReservationHairInfo extends JsHairInfo {
    private static final long serialVersionUID = 1L;

    /** 已填的发质信息，以空格分隔 */
    public String getStrHairInfo() {
        StringBuilder builder = new StringBuilder();
        for (String value : new String[] { getFaceShape(), getHairLength(), getHairThick(), getHairQuality(),
                getHairDamage(), getHairStiff(), getHairStrong(), getScalpQuality() }) {
            if (!TextUtils.isEmpty(value)) {
                builder.append(builder.length() > 0 ? " " : "").append(value);
            }
        }
        return builder.toString();
    }
}

/*
 * Maps each numeric promotion code to an icon, a selected-state icon, a title resource and the
 * detail screen class that opens it. Callers look up an entry with fromCode and then read its
 * getters. An unknown code yields Default, whose activity class is null, so code that launches
 * getActivityClass() gets null for that entry.
 */
package com.nd.hairdressing.page.businesspromoting;

import com.nd.hairdressing.page.BaseFragmentActivity;

public enum ActivityInfo {

    /**
     * Fallback entry: code -1, with the same two icons as SRGH and no detail screen class.
     */
    Default(-1, 2130837506, 2130837507, 2131034120, null),

    KKYL(1, 2130837510, 2130837511, 2131034112, DetailKKSLActivity.class),
    TJYL(2, 2130837515, 2130837516, 2131034115, DetailTJYLActivity.class),
    XYH(3, 2130837526, 2130837527, 2131034117, DetailXYHActivity.class),

    QDJF(101, 2130837522, 2130837523, 2131034112, DetailQDSJFActivity.class),
    SRGH(102, 2130837506, 2130837507, 2131034115, DetailSRGHActivity.class),
    BJSJF(103, 2130837528, 2130837529, 2131034117, DetailBJSJFActivity.class),
    /**
     * JRCX, YYSQ, XSCX and DXCX pass the same resource for both icons, so their selected state
     * looks the same as the normal one.
     */
    JRCX(104, 2130837514, 2130837514, 2131034114, DetailJRCXActivity.class),
    YYSQ(105, 2130837517, 2130837517, 2131034114, DetailYYSQActivity.class),
    XSCX(106, 2130837518, 2130837518, 2131034114, DetailXSCXActivity.class),

    YYY(107, 2130837850, 2130837851, 2131034119, DetailYYYActivity.class),


    HYSJ(201, 2130837519, 2130837520, 2131034112, DetailHYSJActivity.class),
    CZSL(202, 2130837512, 2130837513, 2131034115, DetailCZJSActivity.class),
    XFJS(203, 2130837508, 2130837509, 2131034117, DetailXFJSActivity.class),
    JFSC(204, 2130837524, 2130837525, 2131034118, DetailJFSCActivity.class),

    DXCX(205, 2130837521, 2130837521, 2131034114, DetailDXCXActivity.class),
    ;
    private int code;
    private int iconResId;
    private int selectedIconResId;
    private int titleResId;
    private Class<? extends BaseFragmentActivity> activityClass;

    ActivityInfo(int code, int iconResId, int selectedIconResId, int titleResId, Class<? extends BaseFragmentActivity> activityClass) {
        this.code = code;
        this.iconResId = iconResId;
        this.selectedIconResId = selectedIconResId;
        this.titleResId = titleResId;
        this.activityClass = activityClass;
    }

    /** Returns the entry with the given code, or {@link #Default} if none matches. */
    static public ActivityInfo fromCode(int code) {
        // Linear scan in declaration order. The codes are all distinct, so the first match is the
        // only match: fromCode(104) returns JRCX, and fromCode(0) finds nothing and falls through
        // to Default.
        for (ActivityInfo info : values()) {
            if (info.getCode() == code) {
                return info;
            }
        }
        return Default;
    }

    public int getCode() {
        return code;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getSelectedIconResId() {
        return selectedIconResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public Class<? extends BaseFragmentActivity> getActivityClass() {
        return activityClass;
    }
}

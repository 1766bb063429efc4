/*
 * Holds a discount type and a JsDiscountSource. The field initializer creates the source with this
 * discount as its back-reference, and getScore and setScore read or replace that source object.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

public class JsDiscount implements BaseType {

	private static final long serialVersionUID = -4543681564137572776L;

    private int type;

    private JsDiscountSource source= new JsDiscountSource(this);

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public JsDiscountSource getScore() {
        return source;
    }

    public void setScore(JsDiscountSource source) {
        this.source = source;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}

/*
 * A list of JsProductKind entries that also carries a flag, true unless setKind changes it, saying
 * whether the list holds categories.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

public class JsProductKindList
        extends ArrayList<JsProductKind> implements BaseType {

    private static final long serialVersionUID = -1114033878294936785L;
    //是否是表示类别的集合列表
    private boolean             isKind = true;

    public boolean isKind() {
        return isKind;
    }

    public void setKind(boolean isKind) {
        this.isKind = isKind;
    }


}

/*
 * ArrayList of JsCardType that is also a BaseType; it adds nothing beyond a serialVersionUID.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

public class JsCardTypeList extends ArrayList<JsCardType> implements BaseType{
    private static final long serialVersionUID = -5706657600224928909L;

}

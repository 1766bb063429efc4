/*
 * An ArrayList of service items, used as the servicecombos list in tasks and transaction logs.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

public class JsServicecomboList extends ArrayList<JsServicecombo> implements BaseType {

    private static final long serialVersionUID = -5706657600224928909L;

}

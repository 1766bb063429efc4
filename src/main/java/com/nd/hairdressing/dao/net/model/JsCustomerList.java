/*
 * ArrayList of JsCustomer that is also a BaseType; it adds nothing beyond a serialVersionUID.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

public class JsCustomerList extends ArrayList<JsCustomer> implements BaseType{

    private static final long serialVersionUID = 6958598061892852273L;

}

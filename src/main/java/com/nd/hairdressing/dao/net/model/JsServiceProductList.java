/*
 * A typed list of JsServiceProduct with no extra behavior, used as the product list of
 * JsProductcombo.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

public class JsServiceProductList
        extends ArrayList<JsServiceProduct> implements BaseType {

    private static final long serialVersionUID = -5706657600224928909L;

}

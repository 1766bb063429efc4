/*
 * Serializable list of JsPriceItem that JsProduct writes by hand during its own serialization.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

public class JsPriceItemList extends ArrayList<JsPriceItem> implements BaseType {
    
    private static final long serialVersionUID = 3616878917121855696L;
    
}

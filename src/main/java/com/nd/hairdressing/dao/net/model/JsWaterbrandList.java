/*
 * A list of water brands that can look up a brand name from a brand id by scanning the list in
 * order; the first match wins.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

public class JsWaterbrandList extends ArrayList<JsWaterbrand> implements
        BaseType {

    private static final long serialVersionUID = 6958598061892852273L;

    public String getNameByID(String id) {
        for (JsWaterbrand jsWaterbrand : this) {
            if (jsWaterbrand.getId().equals(id)) {
                return jsWaterbrand.getName();
            }
        }
        // Returns an empty string, not null, when no id matches or the list is empty.
        return "";
    }
}

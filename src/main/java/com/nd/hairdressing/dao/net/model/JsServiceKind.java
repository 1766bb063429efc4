/*
 * A service category with an id, a name, a type code and the services it contains. TYPE_CUSTOM,
 * TYPE_HAIR and TYPE_NAIL name the known type codes, but setType stores any int.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;
import java.util.List;

public class JsServiceKind implements BaseType {
    private static final long         serialVersionUID = 1242173727329294365L;

    /**
     * 自定义
     */
    public static final int           TYPE_CUSTOM      = 0;

    /**
     * 美发
     */
    public final static int           TYPE_HAIR        = 1;

    /**
     * 美甲美睫
     */
    public final static int           TYPE_NAIL        = 2;

    private String                    id;
    private String                    name;
    /**
     * Holds the raw type code from JSON or setType, with no check against the three named
     * constants.
     */
    private int                       type;
    /**
     * Returned and replaced by reference, not copied, and null until it is set or parsed.
     */
    private ArrayList<JsService>      items;

    public String getId() {
        return id;
    }

    public List<JsService> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItems(ArrayList<JsService> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

}

/*
 * Gson-mapped id and name pair with a flag that starts true.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

public class JsProductKind implements BaseType {
    
    private static final long serialVersionUID = 4846303311246745560L;
    private String id;
    private String name;

    /**
     * Defaults to true when the object is built through the no-argument constructor. It is exposed
     * as isKind() and setKind, so bean-style tools see a property named kind.
     */
    private boolean isKind = true;
    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public boolean isKind() {
        return isKind;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setKind(boolean isKind) {
        this.isKind = isKind;
    }
    public void setName(String name) {
        this.name = name;
    }
    
}

package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

/**
 * 进销存单中的产品(编号、名称、数量、单价)
 */
public class JSGoodsSimple implements BaseType {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private int num;
    private double price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public double getPrice() {
        return price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}

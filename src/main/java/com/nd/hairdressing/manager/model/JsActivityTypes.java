package com.nd.hairdressing.manager.model;

import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

/**
 * 一组营销活动类型：门店活动和立即执行的活动
 */
public class JsActivityTypes implements BaseType {
    private static final long serialVersionUID = 1L;

    private ArrayList<JsActivityType> shopActivityTypes = new ArrayList<JsActivityType>();
    private ArrayList<JsActivityType> immediateActivityTypes = new ArrayList<JsActivityType>();

    public static class JsActivityType implements BaseType {
        private static final long serialVersionUID = 1L;

        private int type;
        private String name;
        private int status;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public ArrayList<JsActivityType> getShopActivityTypes() {
        return shopActivityTypes;
    }

    public ArrayList<JsActivityType> getImmediateActivityTypes() {
        return immediateActivityTypes;
    }

    public void setShopActivityTypes(ArrayList<JsActivityType> shopActivityTypes) {
        this.shopActivityTypes = shopActivityTypes;
    }

    public void setImmediateActivityTypes(ArrayList<JsActivityType> immediateActivityTypes) {
        this.immediateActivityTypes = immediateActivityTypes;
    }
}

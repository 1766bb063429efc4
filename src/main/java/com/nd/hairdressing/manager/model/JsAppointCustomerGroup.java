package com.nd.hairdressing.manager.model;

import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

/**
 * 按休眠时长分组的顾客，字段与 JSCustomerGroup 同名(由 BeanCopyHelper 按字段名复制)
 */
public class JsAppointCustomerGroup implements BaseType {
    private static final long serialVersionUID = 1L;

    private ArrayList<JsCustomer> customers = new ArrayList<JsCustomer>();
    private String hibernate;
    private long total;

    public static class JsCustomer implements BaseType {
        private static final long serialVersionUID = 1L;

        private String id;
        private String name;
        private String mobile;
        private String hibernate;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHibernate() {
            return hibernate;
        }
    }

    /** 请求中指定的顾客，只带编号 */
    public static class JsAppointCustomerJson implements BaseType {
        private static final long serialVersionUID = 1L;

        private String id;

        public JsAppointCustomerJson(String id) {
            this.id = id;
        }
    }

    public ArrayList<JsCustomer> getCustomers() {
        return customers;
    }

    public String getHibernate() {
        return hibernate;
    }

    public long getTotal() {
        return total;
    }
}

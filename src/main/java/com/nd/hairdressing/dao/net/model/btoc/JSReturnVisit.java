package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

/**
 * 回访列表
 */
public class JSReturnVisit implements BaseType {
    private static final long serialVersionUID = 1L;

    private long total;
    private ArrayList<Data> data = new ArrayList<Data>();

    /** 一条回访：流失顾客及其回访记录 */
    public static class Data implements BaseType {
        private static final long serialVersionUID = 1L;

        private String id;
        @SerializedName("created_time")
        private long createTime;
        private JSCustomer customer = new JSCustomer();
        /** 回访记录，status 1:流失客户 */
        private JSReturnVisited lost = new JSReturnVisited();

        public String getId() {
            return id;
        }

        public long getCreateTime() {
            return createTime;
        }

        public JSCustomer getCustomer() {
            return customer;
        }

        public JSReturnVisited getLost() {
            return lost;
        }
    }

    public long getTotal() {
        return total;
    }

    public ArrayList<Data> getData() {
        return data;
    }
}

package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/**
 * 意见箱中的一条意见
 */
public class JSSuggestionBox implements BaseType {
    private static final long serialVersionUID = 1L;

    private String id;
    private String content;
    @SerializedName("created_time")
    private long createTime;
    private JSCustomer customer = new JSCustomer();
    /** 1:已读 */
    private int readed;

    public boolean getReadedStatus() {
        return readed == 1;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public JSCustomer getCustomer() {
        return customer;
    }

    public void setReaded(int readed) {
        this.readed = readed;
    }
}

/*
 * A transaction record: an id, service and product combos, the customer, plain and formatted
 * descriptions, an event type, two creation-time fields and a hairstyle photo. The constructor
 * creates both combo lists, and the setters clear and refill them rather than swapping in new
 * objects. Under Java serialization the product combo list is skipped as transient, and readObject
 * replaces it with a new empty list. The service combo list goes through default serialization.
 */
package com.nd.hairdressing.dao.net.model;

import java.io.IOException;
import java.io.ObjectInputStream;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/**
 * 交易记录
 * <p/>
 */
public class JsTransactionsLog implements BaseType {
    private static final long serialVersionUID = -2128039590336687947L;
    private String id;// id
    private JsServicecomboList servicecomboList;
    /**
     * Transient, so its contents are lost on Java serialization. After readObject it is empty
     * rather than null.
     */
    private transient JsProductcomboList productcomboList;
    private JsCustomer customer;
    private String desc;
    /**
     * format_desc fills formatDesc. The other fields are matched by their own names.
     */
    @SerializedName("format_desc")
    private String formatDesc;
    private int etype;
    /**
     * createTime and create_time are independent fields, each with its own getter and setter.
     * Neither is derived from the other.
     */
    private long createTime;
    private long create_time;

    private JsHairstylePhoto hairstylePhoto;// 发型照片信息

    public JsTransactionsLog() {
        this.servicecomboList = new JsServicecomboList();
        this.productcomboList = new JsProductcomboList();
    }

    private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Without this line the transient list would be null after deserialization, and
        // setProductcomboList would fail on its clear call.
        this.productcomboList = new JsProductcomboList();
    }

    /**
     * 返回创建时间
     */
    public long getCreateTime() {
        return this.createTime;
    }

    public long getCreate_time() {
        return this.create_time;
    }

    public JsCustomer getCustomer() {
        return this.customer;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getEtype() {
        return this.etype;
    }

    public String getFormatDesc() {
        return this.formatDesc;
    }

    public JsHairstylePhoto getHairstylePhoto() {
        return this.hairstylePhoto;
    }

    public String getId() {
        return this.id;
    }

    public JsProductcomboList getProductcomboList() {
        return this.productcomboList;
    }

    public JsServicecomboList getServicecomboList() {
        return this.servicecomboList;
    }

    public void setCreateTime(final long createTime) {
        this.createTime = createTime;
    }

    public void setCreate_time(final long create_time) {
        this.create_time = create_time;
    }

    public void setCustomer(final JsCustomer customer) {
        this.customer = customer;
    }

    public void setDesc(final String desc) {
        this.desc = desc;
    }

    public void setEtype(final int eType) {
        this.etype = eType;
    }

    public void setFormatDesc(final String formatDesc) {
        this.formatDesc = formatDesc;
    }

    public void setHairstylePhoto(final JsHairstylePhoto hairstylePhoto) {
        this.hairstylePhoto = hairstylePhoto;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setProductcomboList(final JsProductcomboList productcombos) {
        this.productcomboList.clear();
        if (productcombos != null) {
            this.productcomboList.addAll(productcombos);
        }
    }

    public void setServicecomboList(final JsServicecomboList servicecombos) {
        this.servicecomboList.clear();
        if (servicecombos != null) {
            this.servicecomboList.addAll(servicecombos);
        }
    }
}

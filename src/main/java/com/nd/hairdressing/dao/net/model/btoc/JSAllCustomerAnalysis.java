/*
 * Groups three customer-analysis parts that Gson parses from the keys customer_info, customer_new
 * and customer_active, with plain accessors.
 */
package com.nd.hairdressing.dao.net.model.btoc;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/** 老板端客户分析 */
public class JSAllCustomerAnalysis implements BaseType {

    private static final long serialVersionUID = -5144546740381641071L;

    /**
     * None of the three fields has an initializer, so each is null when its key is missing and
     * callers must check it before use.
     */
    @SerializedName("customer_info")
    private JSCustomerAnalysisTransation customerInfo;
    /**
     * New and active customers share the JSCustomerAnalysis shape of count, rank and rank_before.
     */
    @SerializedName("customer_new")
    private JSCustomerAnalysis customerNew;
    @SerializedName("customer_active")
    private JSCustomerAnalysis customerActive;

    public JSCustomerAnalysis getCustomerActive() {
        return customerActive;
    }

    public JSCustomerAnalysisTransation getCustomerInfo() {
        return customerInfo;
    }

    public JSCustomerAnalysis getCustomerNew() {
        return customerNew;
    }

    public void setCustomerActive(JSCustomerAnalysis customerActive) {
        this.customerActive = customerActive;
    }

    public void setCustomerInfo(JSCustomerAnalysisTransation customerInfo) {
        this.customerInfo = customerInfo;
    }

    public void setCustomerNew(JSCustomerAnalysis customerNew) {
        this.customerNew = customerNew;
    }  
}

/*
 * Holds three money figures for a customer, read from the JSON keys account, debt and
 * total_balance into dueAccount, dueDebt and totalBalance. The owner given to the constructor is
 * fixed for the object's life; JsCustomer creates one with itself as owner in its due field.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

public class JsCustomerAmount implements BaseType {
    final JsCustomer owner;

    public JsCustomerAmount(JsCustomer owner) {
        this.owner = owner;
    }

    @SerializedName("account")
    private double dueAccount;

    public double getDueAccount() {
        return dueAccount;
    }

    public double getDueDebt() {
        return dueDebt;
    }

    public double getTotalBalance() {
        return totalBalance;
    }

    @SerializedName("debt")
    private double dueDebt;

    @SerializedName("total_balance")
    private double totalBalance;

    public void setDueAccount(double dueAccount) {
        this.dueAccount = dueAccount;
    }

    public void setDueDebt(double dueDebt) {
        this.dueDebt = dueDebt;
    }

    public void setTotalBalance(double totalBalance) {
        this.totalBalance = totalBalance;
    }


}

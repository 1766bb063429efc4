package com.nd.hairdressing.dao.net.model;

import android.text.TextUtils;

import com.nd.hairdressing.common.base.BaseType;

/**
 * 参与分业绩的员工及其业绩金额
 */
public class JSWorkerForPerformance implements BaseType {
    private static final long serialVersionUID = 1L;

    private String id;
    private String nickname;
    private String realname;
    private double money;

    /**
     * 与 JsWorker.obtainName 相同：先昵称，再真实姓名，都没有时返回 ""
     */
    public String obtainName() {
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        return TextUtils.isEmpty(realname) ? "" : realname;
    }

    public String getId() {
        return id;
    }

    public double getMoney() {
        return money;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}

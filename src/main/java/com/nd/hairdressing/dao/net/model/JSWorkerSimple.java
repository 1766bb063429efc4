package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

/**
 * 进销存选择经办人时的员工(编号、姓名)
 */
public class JSWorkerSimple implements BaseType {
    private static final long serialVersionUID = 1L;

    private String uid;
    private String realname;

    public String getUid() {
        return uid;
    }

    public String getRealname() {
        return realname;
    }
}

package com.nd.hairdressing.dao.net.model.btoc;

import com.nd.hairdressing.common.base.BaseType;

/**
 * 预约的服务
 */
public class JSReservationService implements BaseType {
    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }
}

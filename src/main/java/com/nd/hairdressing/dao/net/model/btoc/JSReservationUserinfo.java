package com.nd.hairdressing.dao.net.model.btoc;

import com.nd.hairdressing.common.base.BaseType;

/**
 * 预约用户(C端)信息
 */
public class JSReservationUserinfo implements BaseType {
    private static final long serialVersionUID = 1L;
}

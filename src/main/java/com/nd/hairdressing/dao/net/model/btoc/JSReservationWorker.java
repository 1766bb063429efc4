package com.nd.hairdressing.dao.net.model.btoc;

import com.nd.hairdressing.dao.net.model.JsWorker;

/**
 * 预约的员工
 */
public class JSReservationWorker extends JsWorker {
    private static final long serialVersionUID = 1L;
}

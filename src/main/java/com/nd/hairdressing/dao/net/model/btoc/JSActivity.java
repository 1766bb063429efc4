/*
 * Adds no fields or behavior; Gson fills the inherited JSBaseActivity fields.
 */
package com.nd.hairdressing.dao.net.model.btoc;

/** 活动JSObj */
public class JSActivity extends JSBaseActivity {

    private static final long serialVersionUID = -5438846668955063691L;


}

package com.nd.hairdressing;

import com.nd.hairdressing.dao.net.model.JsWorker;

/**
 * There is no constructor, so worker stays null until the sender sets it.
 */
public class EventType$OnPrincipalSelected {
    public JsWorker worker;
}

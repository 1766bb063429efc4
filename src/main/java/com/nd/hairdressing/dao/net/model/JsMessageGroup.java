/*
 * Serializable list of JsMessage items that adds only a fixed serialVersionUID.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

public class JsMessageGroup extends ArrayList<JsMessage> implements BaseType {

	private static final long serialVersionUID = 4191897567750894212L;
}

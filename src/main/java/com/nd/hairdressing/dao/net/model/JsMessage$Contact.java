/*
 * Holds one message party's id and name; JsMessage reads name directly.
 */
package com.nd.hairdressing.dao.net.model;

public class JsMessage$Contact {
	String id;
	String name;

	public String getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}
}

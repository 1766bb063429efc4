/*
 * Sends a JSON string by POST and returns a status or error code.
 */
package com.nd.crashcollection.lib;

public interface IHttpRequest {

	int postJson(String requestUrl, String postJson, StringBuilder resultExtra);
}

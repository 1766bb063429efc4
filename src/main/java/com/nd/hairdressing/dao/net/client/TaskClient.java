/*
 * Formats uid, id and token into RequestUrl.dm, requests that URL, and returns the integer "res"
 * field of the reply, passing 0 as the default.
 */
package com.nd.hairdressing.dao.net.client;

import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.utils.JsonUtil;
import com.nd.hairdressing.dao.net.RequestUrl;

import java.util.Map;

public class TaskClient {

	public static Integer getReservationCount(String uid, String id, String token) throws NdException {

		String url = String.format(RequestUrl.dm, uid, id, token);

		String json = BusinessHttpClient.buildUrl(url, (Map) null);

		return JsonUtil.getInt(json, "res", 0);

	}

}

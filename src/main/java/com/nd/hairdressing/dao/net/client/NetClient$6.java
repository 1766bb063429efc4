/*
 * Captures ArrayList<JsService> as a Gson TypeToken so service arrays deserialize with element
 * type.
 */
package com.nd.hairdressing.dao.net.client;

import com.google.gson.reflect.TypeToken;
import com.nd.hairdressing.dao.net.model.JsService;

import java.util.ArrayList;

final class ServiceListToken extends TypeToken<ArrayList<JsService>> {}

/*
 * Subclassing TypeToken records ArrayList<JsService> at runtime for Gson to deserialize service
 * arrays.
 */
package com.nd.hairdressing.dao.net.client;

import com.google.gson.reflect.TypeToken;
import com.nd.hairdressing.dao.net.model.JsService;

import java.util.ArrayList;

final class ServiceListToken2 extends TypeToken<ArrayList<JsService>> {}

/*
 * Captures ArrayList<JsServiceKind> as a Gson TypeToken so service-kind arrays keep element type.
 */
package com.nd.hairdressing.dao.net.client;

import com.google.gson.reflect.TypeToken;
import com.nd.hairdressing.dao.net.model.JsServiceKind;

import java.util.ArrayList;

final class ServiceKindListToken extends TypeToken<ArrayList<JsServiceKind>> {}

/*
 * Captures ArrayList<JsServicePackage> as a Gson TypeToken, letting a JSON array deserialize into
 * typed entries.
 */
package com.nd.hairdressing.dao.net.client;

import com.google.gson.reflect.TypeToken;
import com.nd.hairdressing.dao.net.model.JsServicePackage;

import java.util.ArrayList;

final class ServicePackageListToken extends TypeToken<ArrayList<JsServicePackage>> {}

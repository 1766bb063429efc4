/*
 * Captures ArrayList<JsHairInfoDict> as a Gson TypeToken, letting a JSON array deserialize into
 * typed entries.
 */
package com.nd.hairdressing.dao.net.client;

import com.google.gson.reflect.TypeToken;
import com.nd.hairdressing.dao.net.model.JsHairInfoDict;

import java.util.ArrayList;

final class HairInfoDictListToken extends TypeToken<ArrayList<JsHairInfoDict>> {}

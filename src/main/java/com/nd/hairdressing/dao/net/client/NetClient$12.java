/*
 * Captures ArrayList<JsOccupationType> as a Gson TypeToken, letting a JSON array deserialize into
 * typed entries.
 */
package com.nd.hairdressing.dao.net.client;

import com.google.gson.reflect.TypeToken;
import com.nd.hairdressing.dao.net.model.JsOccupationType;

import java.util.ArrayList;

final class OccupationTypeListToken extends TypeToken<ArrayList<JsOccupationType>> {}

/*
 * Captures ArrayList<JSCity> as a Gson TypeToken so city arrays parse typed.
 */
package com.nd.hairdressing.dao.net.client;

import com.google.gson.reflect.TypeToken;
import com.nd.hairdressing.dao.net.model.JSCity;

import java.util.ArrayList;

final class CityListToken extends TypeToken<ArrayList<JSCity>> {}

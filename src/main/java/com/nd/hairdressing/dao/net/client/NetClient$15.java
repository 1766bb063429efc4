/*
 * Captures ArrayList<JSDistrict> as a Gson TypeToken so district arrays parse typed.
 */
package com.nd.hairdressing.dao.net.client;

import com.google.gson.reflect.TypeToken;
import com.nd.hairdressing.dao.net.model.JSDistrict;

import java.util.ArrayList;

final class DistrictListToken extends TypeToken<ArrayList<JSDistrict>> {}

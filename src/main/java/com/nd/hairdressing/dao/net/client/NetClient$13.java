/*
 * Captures ArrayList<JSProvince> as a Gson TypeToken so province arrays parse into typed lists.
 */
package com.nd.hairdressing.dao.net.client;

import com.google.gson.reflect.TypeToken;
import com.nd.hairdressing.dao.net.model.JSProvince;

import java.util.ArrayList;

final class ProvinceListToken extends TypeToken<ArrayList<JSProvince>> {}

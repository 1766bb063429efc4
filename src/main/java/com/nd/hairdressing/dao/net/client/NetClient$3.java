/*
 * Captures ArrayList<String> as a Gson TypeToken for parsing plain string arrays.
 */
package com.nd.hairdressing.dao.net.client;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class StringListToken extends TypeToken<ArrayList<String>> {}

/*
 * Captures ArrayList<JSShopType> as a Gson TypeToken so shop-type arrays keep element type.
 */
package com.nd.hairdressing.dao.net.client;

import com.google.gson.reflect.TypeToken;
import com.nd.hairdressing.dao.net.model.JSShopType;

import java.util.ArrayList;

final class ShopTypeListToken extends TypeToken<ArrayList<JSShopType>> {}

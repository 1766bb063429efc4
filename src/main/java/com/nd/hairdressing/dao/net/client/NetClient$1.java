/*
 * Captures ArrayList<JsCoupon> as a Gson TypeToken so coupon lists keep their element type.
 */
package com.nd.hairdressing.dao.net.client;

import com.google.gson.reflect.TypeToken;
import com.nd.hairdressing.dao.net.model.JsCoupon;

import java.util.ArrayList;

final class CouponListToken extends TypeToken<ArrayList<JsCoupon>> {}

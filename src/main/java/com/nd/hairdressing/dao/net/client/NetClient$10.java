/*
 * Subclassing TypeToken records ArrayList<JsCoupon> at runtime for Gson to deserialize coupon
 * arrays.
 */
package com.nd.hairdressing.dao.net.client;

import com.google.gson.reflect.TypeToken;
import com.nd.hairdressing.dao.net.model.JsCoupon;

import java.util.ArrayList;

final class CouponListToken2 extends TypeToken<ArrayList<JsCoupon>> {}

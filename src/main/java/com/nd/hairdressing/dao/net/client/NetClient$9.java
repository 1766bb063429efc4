/*
 * Subclassing TypeToken records ArrayList<JsCouponKind> at runtime for Gson to deserialize
 * coupon-kind arrays.
 */
package com.nd.hairdressing.dao.net.client;

import com.google.gson.reflect.TypeToken;
import com.nd.hairdressing.dao.net.model.JsCouponKind;

import java.util.ArrayList;

final class CouponKindListToken2 extends TypeToken<ArrayList<JsCouponKind>> {}

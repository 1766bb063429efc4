/*
 * Captures ArrayList<JsCouponKind> as a Gson TypeToken so coupon-kind arrays keep element type.
 */
package com.nd.hairdressing.dao.net.client;

import com.google.gson.reflect.TypeToken;
import com.nd.hairdressing.dao.net.model.JsCouponKind;

import java.util.ArrayList;

final class CouponKindListToken extends TypeToken<ArrayList<JsCouponKind>> {}

/*
 * An ArrayList of JsCard that also implements BaseType, adding no members.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

public class JsCardList extends ArrayList<JsCard> implements BaseType
{

	private static final long serialVersionUID = -5706657600224928909L;

}

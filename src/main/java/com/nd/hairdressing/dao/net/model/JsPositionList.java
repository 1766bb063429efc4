/*
 * List of JsPosition with a lookup by position id.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.common.utils.StringUtil;

import java.util.ArrayList;

public class JsPositionList extends ArrayList<JsPosition> implements BaseType {
	private static final long serialVersionUID = 6958598061892852273L;

	public JsPosition getItemByID(String s) {
		// Linear scan using StringUtil.isEqual. Returns the first match, or null when none
		// matches.
		for (JsPosition jsPosition : this) {
			if (StringUtil.isEqual(jsPosition.getPositionID(), s)) {
				return jsPosition;
			}
		}
		return null;
	}
}

/*
 * Gson-mapped position record with an id and name, a nested title object or flat title fields, a
 * title list and a function list. getFunctionName joins the function names into one string, and
 * the title getters prefer the nested title over the flat fields.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

public class JsPosition implements BaseType {
	private static final long serialVersionUID = -5657010749882305147L;

	private String permissionDesc;

	@SerializedName("items")
	private ArrayList<JsTitle> titles;

	private ArrayList<JsFunction> functions;

	@SerializedName("name")
	private String positionName;

	/**
	 * Defaults to empty text, as titleID does, while positionName and titleName start null.
	 */
	@SerializedName("id")
	private String positionID = "";

	@SerializedName("title")
	private JsTitle title;

	private String titleName;
	private String titleID = "";

	public JsPosition() {
	}

	public JsPosition(String id, String name) {
		this.positionName = name;
		this.positionID = id;
	}

	public String getFunctionName() {
		StringBuilder ss = new StringBuilder();
		if (null != functions) {
			int s = functions.size();
			// Puts " , " between names and none after the last: functions A, B, C give "A , B ,
			// C". A null or empty list gives "".
			for (int i = 0; i < s; i++) {
				JsFunction jsFunction = functions.get(i);
				ss.append(jsFunction.getName());
				if (i < s - 1) {
					ss.append(" , ");
				}
			}
		}
		return ss.toString();
	}

	public ArrayList<JsFunction> getFunctions() {
		return functions;
	}

	public String getPermissionDesc() {
		return permissionDesc;
	}

	public String getPositionID() {
		return positionID;
	}

	public String getPositionName() {
		return positionName;
	}

	/** JSON 中的 id、name，即岗位ID和岗位名 */
	public String getId() {
		return positionID;
	}

	public String getName() {
		return positionName;
	}

	public String getTitleID() {
		// A nested title overwrites the stored id on each call, so a value from setTitleID only
		// shows while title is null. With neither, the empty default comes back.
		if (null != title) {
			this.titleID = title.getId();
		}
		return titleID;
	}

	public String getTitleName() {
		// Same rule as getTitleID, but with no title and no name set this returns null.
		if (null != title) {
			this.titleName = title.getName();
		}
		return titleName;
	}

	public ArrayList<JsTitle> getTitles() {
		return titles;
	}

	public void setFunctions(ArrayList<JsFunction> functions) {
		this.functions = functions;
	}

	public void setPermissionDesc(String permissionDesc) {
		this.permissionDesc = permissionDesc;
	}

	public void setPositionID(String positionID) {
		this.positionID = positionID;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public void setTitleID(String titleID) {
		this.titleID = titleID;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public void setTitles(ArrayList<JsTitle> titles) {
		this.titles = titles;
	}

	@Override
	public String toString() {
		// Reads the titleName and titleID fields directly, so they reflect the nested title only
		// after its getters have run.
		return "JsPosition [positionName=" + positionName + ", positionID="
				+ positionID + ", titleName=" + titleName + ", titleID="
				+ titleID + "]";
	}

}

/*
 * Carries one function module for the permission settings page: its id, its name and the
 * permission ids grouped under it.
 */
package com.nd.hairdressing.dao.net.model;

import com.nd.hairdressing.common.base.BaseType;

import java.util.ArrayList;

/**
 * 权限设置页 返回数据
 */
public class JsFunction implements BaseType {
	private static final long serialVersionUID = 786753769223322837L;
	
	/** 功能模块ID */
	public String getId() {
		return id;
	}
	/** 功能模块名 */
	public String getName() {
		return name;
	}
	/** 权限ID数组 */
	public ArrayList<Long> getPermissionIds() {
		// Returns the held list itself, so edits by the caller change this object; it is null
		// until set.
		return permissionIds;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPermissionIds(ArrayList<Long> permissionIds) {
		this.permissionIds = permissionIds;
	}
	private String id;                                           
	private String name;                                         
	private ArrayList<Long> permissionIds;                 
}

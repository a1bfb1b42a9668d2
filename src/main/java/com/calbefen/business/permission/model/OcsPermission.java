package com.calbefen.business.permission.model;

import base.model.BaseModel;

import java.util.List;

/**
 * The systems and permissions of one user, cached under "permission" plus the user ID.
 */
public class OcsPermission extends BaseModel {

	private static final long serialVersionUID = 1L;
	private List<SysType> sysTypeList;
	/**
	 * With an empty list, as the interceptor test caches, menu addresses of the user's systems are
	 * refused, and other addresses still pass.
	 */
	private List<Permission> permissionList;

	public List<SysType> getSysTypeList() {
		return sysTypeList;
	}
	public void setSysTypeList(List<SysType> sysTypeList) {
		this.sysTypeList = sysTypeList;
	}
	public List<Permission> getPermissionList() {
		return permissionList;
	}
	public void setPermissionList(List<Permission> permissionList) {
		this.permissionList = permissionList;
	}

}

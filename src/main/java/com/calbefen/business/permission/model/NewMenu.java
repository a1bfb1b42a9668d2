/*
 * Plain bean whose private field names are the camelCase forms the row mapper derives from column
 * labels: systype_id fills systypeId and permission_id fills permissionId. A field without a
 * matching column stays null. status and order are Integer, which the tests compare with Integer
 * literals. The getters and setters also let fastjson write and read it when lists of it are
 * cached in Redis.
 */
package com.calbefen.business.permission.model;

import base.model.BaseModel;

/**
 * One menu or button of a system, filled from the newmenu table and the permission_id that
 * grants it.
 */
public class NewMenu extends BaseModel {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String url;
	private String type;
	private Integer status;
	private Integer order;
	private String systypeId;
	private String permissionId;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Integer getOrder() {
		return order;
	}
	public void setOrder(Integer order) {
		this.order = order;
	}
	public String getSystypeId() {
		return systypeId;
	}
	public void setSystypeId(String systypeId) {
		this.systypeId = systypeId;
	}
	public String getPermissionId() {
		return permissionId;
	}
	public void setPermissionId(String permissionId) {
		this.permissionId = permissionId;
	}

}

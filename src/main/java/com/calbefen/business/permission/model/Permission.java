package com.calbefen.business.permission.model;

import base.model.BaseModel;

/**
 * One permission of a system, filled from the permission table, with the URL of a menu it grants
 * (menUrl) and the URL of its system (sysUrl).
 */
public class Permission extends BaseModel {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String description;
	private String type;
	/**
	 * Filled only by a column labelled systype_id, not sys_type_id.
	 */
	private String systypeId;
	/**
	 * Filled from a column labelled men_url.
	 */
	private String menUrl;
	/**
	 * Filled from a column labelled sys_url.
	 */
	private String sysUrl;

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
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getSystypeId() {
		return systypeId;
	}
	public void setSystypeId(String systypeId) {
		this.systypeId = systypeId;
	}
	public String getMenUrl() {
		return menUrl;
	}
	public void setMenUrl(String menUrl) {
		this.menUrl = menUrl;
	}
	public String getSysUrl() {
		return sysUrl;
	}
	public void setSysUrl(String sysUrl) {
		this.sysUrl = sysUrl;
	}

}

/*
 * Bean for one system type row from the systype table: id, name, display order, status, URL and
 * image.
 */
package com.calbefen.business.permission.model;

import base.model.BaseModel;

public class SysType extends BaseModel {
	
	private static final long serialVersionUID = 7807589110031003482L;
	private String id;
	private String sysTypeName;
	/**
	 * sysOrder carries the sort key of queryAllSysType, and a sysStatus of 1 is what
	 * getSystemByUserID keeps; both are boxed and may be null.
	 */
	private Integer sysOrder;
	private Integer sysStatus;
	
	private String sysUrl;
	private String sysImg;
	
	public String getSysUrl() {
		return sysUrl;
	}
	public void setSysUrl(String sysUrl) {
		this.sysUrl = sysUrl;
	}
	public String getSysImg() {
		return sysImg;
	}
	public void setSysImg(String sysImg) {
		this.sysImg = sysImg;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSysTypeName() {
		return sysTypeName;
	}
	public void setSysTypeName(String sysTypeName) {
		this.sysTypeName = sysTypeName;
	}
	public Integer getSysOrder() {
		return sysOrder;
	}
	public void setSysOrder(Integer sysOrder) {
		this.sysOrder = sysOrder;
	}
	public Integer getSysStatus() {
		return sysStatus;
	}
	public void setSysStatus(Integer sysStatus) {
		this.sysStatus = sysStatus;
	}
	
}

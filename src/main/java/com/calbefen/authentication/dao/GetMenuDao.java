/*
 * Declares menu loading: one query bound to a user and system, one without parameters.
 */
package com.calbefen.authentication.dao;

import com.calbefen.business.permission.model.NewMenu;

import java.util.List;

/**
 * 获取后台菜单
 *
 */
public interface GetMenuDao {
	public List<NewMenu> getMenu(String userID, String sysID,String sql);
	public List<NewMenu> getNewMenuPermission(String sql);
	

}

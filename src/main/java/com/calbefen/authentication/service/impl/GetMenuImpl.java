/*
 * Implements the menu and permission lookups. Each method builds one fixed SQL statement and
 * passes it, with any user or system id, to a new DAO instance that runs it and maps the rows. The
 * queries walk the chain user_role, role, role_permission, permission, and from there reach
 * newmenu or systype as needed. Nothing is shared between calls, so the methods may be called in
 * any order.
 */
package com.calbefen.authentication.service.impl;

import com.calbefen.authentication.dao.GetMenuDao;
import com.calbefen.authentication.dao.impl.GetMenuDaoImpl;
import com.calbefen.authentication.dao.impl.GetPermissionStr;
import com.calbefen.authentication.dao.impl.GetPermisstionDaoImpl;
import com.calbefen.authentication.dao.impl.GetSystemDaoImpl;
import com.calbefen.authentication.service.GetMenu;
import com.calbefen.business.permission.model.NewMenu;
import com.calbefen.business.permission.model.Permission;
import com.calbefen.business.permission.model.SysType;

import java.util.List;

public class GetMenuImpl implements GetMenu {
	public List<NewMenu> getMenu(String userID, String sysID) {
		
		// Uses the same joins as AuthServiceImpl.getMenu but has only two placeholders, user id
		// then system id. The system filter applies to the role alone, so menus of any type and
		// system linked to that role's permissions come back.
		String sql = "select newmenu.*, newmenu_permission.permission_id"
				+ " from role JOIN user_role"
				+ " JOIN role_permission"
				+ " JOIN permission"
				+ " JOIN newmenu"
				+ " JOIN newmenu_permission"
				+ " ON role.id=user_role.role_id " + " AND role.id=role_permission.role_id"
				+ " AND permission.id=role_permission.permission_id"
				+ " AND permission.id=newmenu_permission.permission_id"
				+ " AND newmenu_permission.newmenu_id=newmenu.id"
				+ " where user_role.user_id=?"
				+ " and role.systype_id=?";
		GetMenuDao getMenuDao = new GetMenuDaoImpl();
		
		List<NewMenu> newMenuList = getMenuDao.getMenu(userID, sysID, sql);
		return newMenuList;
	}

	@Override
	public List<SysType> getSystemByUserID(String userID) {
		// Returns systems with sys_status 1 that at least one of the user's roles belongs to. If
		// the id matches no user row, the innermost subquery yields nothing and the list is empty.
		String sql = "select * from systype where systype.sys_status=1 and id in ( select DISTINCT systype_id from role where id in ( select role_id from user_role where user_id =(SELECT id FROM `user` where id=?)))";
		GetSystemDaoImpl getSystem = new GetSystemDaoImpl();
		List<SysType> sysTypeList = getSystem.getSystemByUserID(userID, sql);
		return sysTypeList;
	}
	
	@Override
	public List<Permission> getPermisstionByUserId(String userID,String sysUrlDomin) {
		// Returns the user's permissions across all systems, each with its linked menu url as
		// men_url and the system's sys_url, sorted by permission type then name. DISTINCT drops
		// repeats caused by several roles granting the same permission, but a permission linked to
		// two menus still gives two rows.
		String sql = "SELECT DISTINCT permission.* ,newmenu.url men_url ,systype.sys_url FROM "
				+ "permission JOIN role_permission JOIN role "
				+ "JOIN user_role JOIN newmenu_permission "
				+ "JOIN newmenu JOIN systype "
				+ "ON permission.id=role_permission.permission_id "
				+ "AND role_permission.role_id=role.id "
				+ "AND role.id=user_role.role_id and permission.id=newmenu_permission.permission_id "
				+ "and newmenu.id=newmenu_permission.newmenu_id "
				+ "and permission.systype_id=systype.id "
                + "WHERE `user_role`.user_id=? " 
                + "ORDER BY permission.`type`, permission.`name` ";
		GetPermisstionDaoImpl getPermission = new GetPermisstionDaoImpl();
		List<Permission> permissionList = getPermission.getPermisstionByUserId(userID, sql);
		return permissionList;
	}
	
	@Override
	public List<NewMenu> getNewMenuPermission() {
		// Lists every menu with status 1 once per linked permission, in ascending order-column
		// order, for all users and systems alike.
		String sql = "SELECT newmenu.*,newmenu_permission.permission_id FROM newmenu JOIN newmenu_permission ON newmenu.id=newmenu_permission.newmenu_id WHERE  newmenu.`status`=1 ORDER BY newmenu.`order` ASC";
		GetMenuDao getMenuDao = new GetMenuDaoImpl();
		List<NewMenu> newMenuList = getMenuDao.getNewMenuPermission(sql);
		return newMenuList;
	}

	@Override
	public List<SysType> queryAllSysType() {
		// Includes inactive systems too, unlike getSystemByUserID, and sorts them by sys_order.
		String sql = "SELECT  id id, sys_type_name , sys_order , sys_status , sys_url,sys_img FROM systype order by sys_order";
		GetSystemDaoImpl getSystem = new GetSystemDaoImpl();
		List<SysType> allSysTypeList = getSystem.queryAllSysType(sql);
		return allSysTypeList;
	}

    @Override
    public List<String> hasActivePermission(String userID) {
        // Matches the user's permissions through roles in every system. GetPermissionStr turns the
        // rows into the string list that ActiveTag compares with its activeId.
        String sql = "SELECT DISTINCT  permission.id, permission.`name`, permission.description,permission.type,permission.systype_id  FROM permission JOIN role_permission JOIN role JOIN user_role ON permission.id=role_permission.permission_id AND role_permission.role_id=role.id AND role.id=user_role.role_id WHERE `user_role`.user_id=?";
        GetPermissionStr getPermission = new GetPermissionStr();
        List<String> activePermissionList = getPermission.getPermissionStr(userID, sql);
        return activePermissionList;
    }
}

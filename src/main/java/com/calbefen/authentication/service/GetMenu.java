/*
 * Declares lookups over the role and permission tables: a user's menus, systems and permissions,
 * the full active menu list, all system types, and the permission strings used for tag checks.
 */
package com.calbefen.authentication.service;

import com.calbefen.business.permission.model.NewMenu;
import com.calbefen.business.permission.model.Permission;
import com.calbefen.business.permission.model.SysType;

import java.util.List;

public interface GetMenu {
    public List<NewMenu> getMenu(String userID, String sysID);
    
    public List<SysType> getSystemByUserID(String userID);
    
    public List<Permission> getPermisstionByUserId(String userID,String sysUrlDomin);
    
    public List<NewMenu> getNewMenuPermission();
    
    public List<SysType> queryAllSysType();
    
    public List<String> hasActivePermission(String userID);
}

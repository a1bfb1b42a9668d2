/*
 * Implements the authentication service in three ways. Menus come from a fixed SQL string handed
 * to a new menu DAO. The user is read back from the encrypted cookie through UserCookieHelper. The
 * sign-out address is taken from a properties file. No state is kept between calls.
 */
package com.calbefen.authentication.service.impl;

import com.calbefen.authentication.dao.GetMenuDao;
import com.calbefen.authentication.dao.impl.GetMenuDaoImpl;
import com.calbefen.authentication.service.AuthService;
import com.calbefen.business.permission.controllhelper.UserCookieHelper;
import com.calbefen.business.permission.model.NewMenu;
import com.calbefen.business.permission.model.UserCookie;
import com.calbefen.utility.LoadConstantProterties2;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AuthServiceImpl implements AuthService {

	public List<NewMenu> getMenu(String userID, String sysID) {
		
		// Joins user roles through permissions to menus. The four placeholders are the user id and
		// then the system id for role, menu and permission, and only rows whose type is 'menu' are
		// returned.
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
				+ " and role.systype_id=?"
				+ " and newmenu.systype_id=?" 
				+ " and permission.systype_id=?"
				+ " and newmenu.type='menu' ";
		GetMenuDao getMenuDao = new GetMenuDaoImpl();
		List<NewMenu> newMenuList = getMenuDao.getMenu(userID, sysID, sql);
		return newMenuList;
	}

	@Override
	public UserCookie getUser(HttpServletRequest request, HttpServletResponse response) {
		UserCookie userCookie = UserCookieHelper.GetUserCookie(request, response);
		return userCookie;
	}	
	
	@Override
    public String signOut() {
	    // The value of the signOutUrl key is printed and returned unchanged.
	    String signOutUrl =  LoadConstantProterties2.getValueByDefaultPro("signOutUrl");
	    // 测试用的 ---------------------------------
	    System.out.println("###################："+"signOutUrl:"+signOutUrl);
	    return signOutUrl;
    }
	
	// 测试方法
	public static void main(String[] arg){
	    AuthServiceImpl authService = new AuthServiceImpl();
	    authService.signOut();
	}
}

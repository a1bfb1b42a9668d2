/*
 * Stores and reads the logged-in user as an AES-encoded JSON cookie named permissonUserinfo, so a
 * request can rebuild the UserCookie from the cookie alone.
 */
package com.calbefen.business.permission.controllhelper;

import com.calbefen.business.permission.model.UserCookie;
import com.calbefen.utility.AESUtil;
import com.calbefen.utility.CookieUtil;
import com.calbefen.utility.LogUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

public class UserCookieHelper {
	public static void CreateUserCookie(UserCookie cookie,
			HttpServletResponse response) throws Exception {
		// A null user throws, but a serialization or encoding failure is only logged, so the
		// caller cannot tell the cookie was not written.
		if (cookie != null) {
			try {
				JSONObject object = JSONObject.fromObject(cookie);
				String temp = object.toString();
				temp = AESUtil.encode(temp);
				CookieUtil.addCookie("permissonUserinfo", temp, 1800, response);
			} catch (Exception e) {
				LogUtil.errLog("createUserCookieEx", e);
			}
		} else {
			throw new Exception("user is null");
		}
	}
	public static void logoutUserCookie(HttpServletResponse response) throws Exception {		
				// Writes an empty value with lifetime 0; GetUserCookie treats an empty value as no
				// user.
				CookieUtil.addCookie("permissonUserinfo", "", 0, response);			
	}

	
	
	public static UserCookie GetUserCookie(HttpServletRequest request,
			HttpServletResponse response) {
		
		String temp = CookieUtil.getCookie("permissonUserinfo", request,response);
		// A missing or empty cookie, and a value that fails to decode or parse, both give null.
		if (temp != null && temp.length() > 0) {
			UserCookie user = null;
			try {
				temp = AESUtil.decode(temp);
				JSONObject object = JSONObject.fromObject(temp);
				user = (UserCookie) JSONObject.toBean(object, UserCookie.class);
				return user;
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.errLog("GetUserCookie", e);
				return null;
			}
		}
		

		return null;
	}

	
	
	
}

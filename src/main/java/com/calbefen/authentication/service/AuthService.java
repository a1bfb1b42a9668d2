/*
 * Declares the authentication service: loading a user's menu entries for one system, reading the
 * current user from the request and response, and returning the sign-out address.
 */
package com.calbefen.authentication.service;

import com.calbefen.business.permission.model.NewMenu;
import com.calbefen.business.permission.model.UserCookie;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface AuthService {
    public List<NewMenu> getMenu(String userID, String sysID);
    public UserCookie getUser(HttpServletRequest request, HttpServletResponse response) ;
    public String signOut();
}

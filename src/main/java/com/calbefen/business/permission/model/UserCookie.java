package com.calbefen.business.permission.model;

/**
 * The signed-in user kept in the permissonUserinfo cookie.
 */
public class UserCookie {

	/**
	 * The cookie holds this under the JSON key userId, so renaming it changes the cookie format.
	 */
	private String userId;

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

}

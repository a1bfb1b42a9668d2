/*
 * Round-trips the user cookie through UserCookieHelper and AESUtil with mock requests and
 * responses. Creation must hide the user ID, last 1800 seconds on path / with HttpOnly, and decode
 * to the user's JSON. Reading must return the user, or null for a missing, empty, altered or
 * foreign value. Logout must write an empty value with max age 0. signedInRequest is shared with
 * the interceptor and tag tests.
 */
package com.calbefen.business.permission.controllhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calbefen.authentication.service.impl.AuthServiceImpl;
import com.calbefen.business.permission.model.UserCookie;
import com.calbefen.utility.AESUtil;
import com.calbefen.utility.LoadConstantProterties2;

import javax.servlet.http.Cookie;

import org.apache.commons.lang.StringUtils;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class UserCookieHelperTest {

	/**
	 * Taken from a mock response, so the cookie has exactly the attributes CreateUserCookie gives
	 * it.
	 */
	private static Cookie createUserCookie(String userId) throws Exception {
		UserCookie user = new UserCookie();
		user.setUserId(userId);
		MockHttpServletResponse response = new MockHttpServletResponse();
		UserCookieHelper.CreateUserCookie(user, response);
		return response.getCookie("permissonUserinfo");
	}

	/**
	 * A request that carries the user cookie of userId, as CreateUserCookie sets it.
	 */
	public static MockHttpServletRequest signedInRequest(String userId) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setCookies(createUserCookie(userId));
		return request;
	}

	@Test
	public void createUserCookieSetsTheEncodedUserForHalfAnHour() throws Exception {
		Cookie cookie = createUserCookie("test-user");
		// The value must not show the ID in clear text, yet it decodes to the JSON of the
		// UserCookie.
		assertFalse(cookie.getValue().contains("test-user"));
		assertEquals("{\"userId\":\"test-user\"}", AESUtil.decode(cookie.getValue()));
		assertEquals(1800, cookie.getMaxAge());
		assertEquals("/", cookie.getPath());
		assertTrue(cookie.isHttpOnly());
		// trimToNull turns an empty or blank cookieDomain setting into null, the domain expected
		// when none is configured.
		assertEquals(StringUtils.trimToNull(LoadConstantProterties2.getValueByDefaultPro("cookieDomain")),
				cookie.getDomain());
	}

	@Test(expected = Exception.class)
	public void createUserCookieThrowsForNoUser() throws Exception {
		UserCookieHelper.CreateUserCookie(null, new MockHttpServletResponse());
	}

	@Test
	public void getUserCookieAndGetUserReadTheCookieBack() throws Exception {
		MockHttpServletRequest request = signedInRequest("test-user");
		MockHttpServletResponse response = new MockHttpServletResponse();
		assertEquals("test-user", UserCookieHelper.GetUserCookie(request, response).getUserId());
		assertEquals("test-user", new AuthServiceImpl().getUser(request, response).getUserId());
	}

	@Test
	public void noEmptyOrForeignCookieGivesNoUser() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// A request with no cookies at all also gives null.
		assertNull(UserCookieHelper.GetUserCookie(new MockHttpServletRequest(), response));
		char[] tampered = createUserCookie("test-user").getValue().toCharArray();
		// Changes one middle character, to B if it was A and to A otherwise, so the text stays
		// valid URL-safe Base64 and the rejection must come from decryption failing.
		tampered[tampered.length / 2] = tampered[tampered.length / 2] == 'A' ? 'B' : 'A';
		// Empty, altered and never-encoded values must each give null rather than throw.
		String[] values = { "", new String(tampered), "not-an-encoded-user" };
		for (String value : values) {
			MockHttpServletRequest request = new MockHttpServletRequest();
			request.setCookies(new Cookie("permissonUserinfo", value));
			assertNull(value, UserCookieHelper.GetUserCookie(request, response));
		}
	}

	@Test
	public void logoutUserCookieEmptiesTheCookie() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		UserCookieHelper.logoutUserCookie(response);
		Cookie cookie = response.getCookie("permissonUserinfo");
		// An empty value with max age 0 tells the browser to drop the cookie.
		assertEquals("", cookie.getValue());
		assertEquals(0, cookie.getMaxAge());
	}
}

/*
 * Calls the interceptor's preHandle with mock requests that differ only in server name, URI and
 * whether they carry test-user's encoded cookie. Each test checks the returned boolean and the
 * redirect or alert script written to the response. The three Redis keys the interceptor caches
 * are deleted before each test, so the first request loads systems, menus and the user's
 * permissions from the database. The last test seeds those keys instead, showing that the cached
 * values decide.
 */
package com.calbefen.authentication.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbefen.authentication.service.impl.GetMenuImpl;
import com.calbefen.business.permission.controllhelper.UserCookieHelperTest;
import com.calbefen.business.permission.model.NewMenu;
import com.calbefen.business.permission.model.OcsPermission;
import com.calbefen.business.permission.model.Permission;
import com.calbefen.util.jedis.DRJedisCacheUtil;
import com.calbefen.utility.LoadConstantProterties2;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import redis.clients.jedis.Jedis;

/**
 * preHandle as Spring MVC calls it, against MariaDB and Redis; test-user holds a role in System A
 * (sysa.platform.example) and none in System C.
 */
public class AuthenticationInterceptorTest {

	private final AuthenticationInterceptor interceptor = new AuthenticationInterceptor();

	@Before
	public void clearRedis() {
		try (Jedis jedis = new Jedis(LoadConstantProterties2.getValueByDefaultPro("redisHost"),
				Integer.parseInt(LoadConstantProterties2.getValueByDefaultPro("redisPort")))) {
			// permissiontest-user is the per-user key, "permission" followed by the user ID. All
			// three keys must go, or lists seeded by one test would carry into the next.
			jedis.del("permissionSystype", "permissionMenu", "permissiontest-user");
		}
	}

	/**
	 * Changes the passed request in place and returns it, so a cookie already set on it is kept.
	 */
	private MockHttpServletRequest request(MockHttpServletRequest request, String host, String uri) {
		request.setServerName(host);
		request.setRequestURI(uri);
		return request;
	}

	/**
	 * The caller can pass its own response to read the redirect or script afterwards; the handler
	 * argument is given as null.
	 */
	private boolean allows(String host, String uri, MockHttpServletResponse response) throws Exception {
		return interceptor.preHandle(request(UserCookieHelperTest.signedInRequest("test-user"), host, uri), response,
				null);
	}

	private boolean allows(String host, String uri) throws Exception {
		return allows(host, uri, new MockHttpServletResponse());
	}

	@Test
	public void callbackAndFilteredAddressesPassWithoutCookie() throws Exception {
		// Every address must pass without a cookie on a host of System C, so the result cannot
		// come from any user's systems or permissions.
		String[] uris = { "/pay/trusteeship_return_s2s", "/touzhijiaInter/notify", "/lixinzk/index",
				"/fengchelicaiInter", "/xicaiwangInter/notify", "/static/site.css", "/favicon.ico" };
		for (String uri : uris) {
			assertTrue(uri, interceptor.preHandle(request(new MockHttpServletRequest(), "sysc.platform.example", uri),
					new MockHttpServletResponse(), null));
		}
		// The root of the permission host must also pass; it is the address that unsigned requests
		// are redirected to below.
		assertTrue(interceptor.preHandle(request(new MockHttpServletRequest(), "permission.platform.example", "/"),
				new MockHttpServletResponse(), null));
	}

	@Test
	public void withoutCookieOnlyMemberLoginPasses() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// Both calls share one response, so the redirect checked after them belongs to the refused
		// /a/list request and points at the permission host with no path.
		assertTrue(interceptor.preHandle(request(new MockHttpServletRequest(), "sysa.platform.example", "/memberLogin"),
				response, null));
		assertFalse(interceptor.preHandle(request(new MockHttpServletRequest(), "sysa.platform.example", "/a/list"),
				response, null));
		assertEquals("http://permission.platform.example", response.getRedirectedUrl());
	}

	@Test
	public void systemsAndPermissionsFromTheDatabaseDecide() throws Exception {
		// Each refused call gets a fresh response, so the alert script checked belongs to that
		// call.
		MockHttpServletResponse refused = new MockHttpServletResponse();
		assertFalse(allows("sysc.platform.example", "/c/home", refused));
		assertTrue(refused.getContentAsString().contains("alert("));
		assertTrue(allows("sysa.platform.example", "/a/free"));
		assertTrue(allows("sysa.platform.example", "/b/home"));
		assertTrue(allows("sysa.platform.example", "/a/list"));
		refused = new MockHttpServletResponse();
		assertFalse(allows("sysa.platform.example", "/a/admin", refused));
		assertTrue(refused.getContentAsString().contains("alert("));
		// The calls above stored four systems, every system queryAllSysType lists, and five menus,
		// those getNewMenuPermission returns. A stored list reads back as a List because its JSON
		// starts with "[".
		assertEquals(4, ((List<?>) DRJedisCacheUtil.get("permissionSystype", Object.class)).size());
		assertEquals(5, ((List<?>) DRJedisCacheUtil.get("permissionMenu", Object.class)).size());
	}

	@Test
	public void cachedPermissionsAndMenusInRedisDecide() throws Exception {
		// The user's real systems are cached with an empty permission list, so /a/list is refused
		// although the database grants perm-a-list.
		OcsPermission cached = new OcsPermission();
		cached.setSysTypeList(new GetMenuImpl().getSystemByUserID("test-user"));
		cached.setPermissionList(Collections.<Permission>emptyList());
		DRJedisCacheUtil.set("permissiontest-user", cached);
		assertFalse(allows("sysa.platform.example", "/a/list"));
		assertTrue(allows("sysa.platform.example", "/a/free"));

		// Once a cached menu of sys-a names /a/free, the same empty permission list refuses that
		// address too.
		NewMenu free = new NewMenu();
		free.setUrl("/a/free");
		free.setSystypeId("sys-a");
		DRJedisCacheUtil.set("permissionMenu", Collections.singletonList(free));
		assertFalse(allows("sysa.platform.example", "/a/free"));
	}
}

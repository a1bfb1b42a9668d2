/*
 * Renders the tag through a mock page context, with and without test-user's cookie, and checks the
 * doStartTag result and the boolean stored in the page attribute "if". ActivePermissionIDtest-user
 * is deleted before each test, so the first signed-in call loads the user's ids from the database
 * and caches them. Seeding that entry instead shows that the cached list wins.
 */
package com.calbefen.authentication.tags;

import static org.junit.Assert.assertEquals;

import com.calbefen.business.permission.controllhelper.UserCookieHelperTest;
import com.calbefen.utility.OcsUtils;

import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.Tag;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/**
 * doStartTag against MariaDB and memcached; test-user holds perm-a-list and not perm-a-admin.
 */
public class ActiveTagTest {

	private MockPageContext pageContext;

	@Before
	public void clearCache() {
		OcsUtils.delete("ActivePermissionIDtest-user");
	}

	/**
	 * A new page context per call, kept in the field so that the test can read the attribute the
	 * tag set.
	 */
	private int start(HttpServletRequest request, String activeId) throws Exception {
		pageContext = new MockPageContext(new MockServletContext(), request, new MockHttpServletResponse());
		ActiveTag tag = new ActiveTag();
		tag.setPageContext(pageContext);
		tag.setActiveId(activeId);
		return tag.doStartTag();
	}

	@Test
	public void bodyIsShownOnlyWhenTheUserHoldsTheId() throws Exception {
		assertEquals(Tag.EVAL_BODY_INCLUDE, start(UserCookieHelperTest.signedInRequest("test-user"), "perm-a-list"));
		assertEquals(true, pageContext.getAttribute("if"));
		List<?> cached = OcsUtils.get("ActivePermissionIDtest-user", List.class);
		// Four ids, the same four permissions GetMenuImplTest finds for test-user.
		assertEquals(4, cached.size());

		assertEquals(Tag.SKIP_BODY, start(UserCookieHelperTest.signedInRequest("test-user"), "perm-a-admin"));
		assertEquals(false, pageContext.getAttribute("if"));
		// With no cookie, the body is skipped even for an id the user holds.
		assertEquals(Tag.SKIP_BODY, start(new MockHttpServletRequest(), "perm-a-list"));
		assertEquals(false, pageContext.getAttribute("if"));
	}

	@Test
	public void cachedIdsDecide() throws Exception {
		// The seeded list holds only perm-a-admin, so the answers invert: admin is shown and list
		// is skipped, although the database grants list.
		OcsUtils.set("ActivePermissionIDtest-user", Arrays.asList("perm-a-admin"));
		assertEquals(Tag.EVAL_BODY_INCLUDE, start(UserCookieHelperTest.signedInRequest("test-user"), "perm-a-admin"));
		assertEquals(Tag.SKIP_BODY, start(UserCookieHelperTest.signedInRequest("test-user"), "perm-a-list"));
	}
}

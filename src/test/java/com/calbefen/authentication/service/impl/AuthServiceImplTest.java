/*
 * Checks AuthServiceImpl against the test database and the settings file: its menus for a user and
 * system, and its sign-out address.
 */
package com.calbefen.authentication.service.impl;

import static org.junit.Assert.assertEquals;

import com.calbefen.business.permission.model.NewMenu;
import com.calbefen.utility.LoadConstantProterties2;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;

public class AuthServiceImplTest {

	@Test
	public void getMenuReturnsOnlyMenusOfTypeMenuOfTheSystem() {
		// GetMenuImpl also returns menu-a-edit, whose type is button, so its absence here shows
		// the type filter.
		assertEquals(Arrays.asList("menu-a-list", "menu-a-old"), new AuthServiceImpl().getMenu("test-user", "sys-a")
				.stream().map(NewMenu::getId).sorted().collect(Collectors.toList()));
	}

	@Test
	public void signOutReturnsTheSignOutUrlSetting() {
		assertEquals(LoadConstantProterties2.getValueByDefaultPro("signOutUrl"), new AuthServiceImpl().signOut());
	}
}

/*
 * Runs each GetMenu query, and two DAOs directly, against MariaDB and pins the exact rows
 * returned. The checks cover which ids come back, their order where the query's order is asserted,
 * and every mapped field of one sample row. test-user's role in sys-a yields three menus and four
 * permissions, which other tests rely on.
 */
package com.calbefen.authentication.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.calbefen.authentication.dao.impl.GetMenuDaoImpl;
import com.calbefen.authentication.dao.impl.GetSystemDaoImpl;
import com.calbefen.authentication.service.GetMenu;
import com.calbefen.business.permission.model.NewMenu;
import com.calbefen.business.permission.model.Permission;
import com.calbefen.business.permission.model.SysType;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * The database jobs, against the schema, the sample data and the tests' data in MariaDB.
 */
public class GetMenuImplTest {

	private final GetMenu getMenu = new GetMenuImpl();

	@Test
	public void testMainPrintsTheSystemsOfTheSampleUser() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured as UTF-8, and System.out is restored in finally, so a failing main
		// cannot leave later tests printing into the buffer.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			com.calbefen.authentication.Test.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// trim drops surrounding whitespace such as a line end, so only the printed name is
		// compared.
		assertEquals("Sample system", printed.toString("UTF-8").trim());
	}

	@Test
	public void getMenuReturnsEveryMenuOfTheUsersRoleInTheSystem() {
		List<NewMenu> menus = getMenu.getMenu("test-user", "sys-a");
		// Sorted, so the query's row order is not part of the check.
		assertEquals(Arrays.asList("menu-a-edit", "menu-a-list", "menu-a-old"),
				menus.stream().map(NewMenu::getId).sorted().collect(Collectors.toList()));
		NewMenu edit = menus.stream().filter(m -> m.getId().equals("menu-a-edit")).findFirst().get();
		// The literals 1 and 4 box to Integer, so the mapping must produce Integer for status and
		// order for this equality to hold.
		assertEquals(Arrays.asList("A edit", "/a/edit", "button", 1, 4, "sys-a", "perm-a-edit"),
				Arrays.asList(edit.getName(), edit.getUrl(), edit.getType(), edit.getStatus(), edit.getOrder(),
						edit.getSystypeId(), edit.getPermissionId()));
	}

	@Test
	public void getSystemByUserIdReturnsOnlySystemsOfStatusOne() {
		List<SysType> systems = getMenu.getSystemByUserID("test-user");
		// Of the four systems queryAllSysType lists below, only sys-a is returned for test-user.
		assertEquals(1, systems.size());
		SysType system = systems.get(0);
		assertEquals(Arrays.asList("sys-a", "System A", 2, 1, "http://sysa.platform.example/", "a.png"),
				Arrays.asList(system.getId(), system.getSysTypeName(), system.getSysOrder(), system.getSysStatus(),
						system.getSysUrl(), system.getSysImg()));
	}

	@Test
	public void getPermisstionByUserIdReturnsPermissionsWithMenuAndSystemUrls() {
		// The second argument is empty, yet the result spans two systems: perm-b alongside the
		// sys-a permissions.
		List<Permission> permissions = getMenu.getPermisstionByUserId("test-user", "");
		assertEquals(Arrays.asList("perm-a-edit", "perm-a-list", "perm-a-old", "perm-b"),
				permissions.stream().map(Permission::getId).sorted().collect(Collectors.toList()));
		Permission list = permissions.stream().filter(p -> p.getId().equals("perm-a-list")).findFirst().get();
		// perm-a-list has type menu, and its menUrl /a/list is the address the interceptor test
		// checks on the sysa host.
		assertEquals(Arrays.asList("A list", "Lists A", "menu", "sys-a", "/a/list", "http://sysa.platform.example/"),
				Arrays.asList(list.getName(), list.getDescription(), list.getType(), list.getSystypeId(),
						list.getMenUrl(), list.getSysUrl()));
	}

	@Test
	public void getNewMenuPermissionReturnsMenusOfStatusOneByOrder() {
		List<NewMenu> menus = getMenu.getNewMenuPermission();
		// Order is asserted as returned, so the query's sorting is checked. These five menus are
		// the count the interceptor caches, and menu-a-old, which getMenu returns for test-user,
		// is absent.
		assertEquals(Arrays.asList("sample-menu", "menu-a-admin", "menu-a-list", "menu-a-edit", "menu-b"),
				menus.stream().map(NewMenu::getId).collect(Collectors.toList()));
		// menu-a-admin is granted by perm-a-admin, a permission test-user does not hold; the tag
		// and interceptor tests rely on this.
		assertEquals("perm-a-admin", menus.get(1).getPermissionId());
	}

	@Test
	public void queryAllSysTypeReturnsSystemsOfEveryStatusByOrder() {
		// All four systems, in the query's order; the interceptor caches this list under
		// permissionSystype.
		assertEquals(Arrays.asList("sys-b", "sample-sys", "sys-a", "sys-c"),
				getMenu.queryAllSysType().stream().map(SysType::getId).collect(Collectors.toList()));
	}

	@Test
	public void failedQueriesOfAllMenusAndSystemsThrowRatherThanReturnAnEmptyList() {
		// An empty list would be cached by the interceptor and leave every address uncontrolled.
		assertThrows(RuntimeException.class, () -> new GetMenuDaoImpl().getNewMenuPermission("SELECT * FROM missing"));
		assertThrows(RuntimeException.class, () -> new GetSystemDaoImpl().queryAllSysType("SELECT * FROM missing"));
	}
}

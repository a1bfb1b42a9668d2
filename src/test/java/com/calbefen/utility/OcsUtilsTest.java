/*
 * Exercises OcsUtils against a live memcached. Objects and lists written by set must read back
 * through get and getList with their fields intact. isExist, getString and deleteExclusiveHostName
 * take the full key, OcsUtils.hostName followed by the key given to set, while set, get and delete
 * take the bare key.
 */
package com.calbefen.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calbefen.business.permission.model.SysType;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * OcsUtils against the memcached of the settings, with SASL PLAIN.
 */
public class OcsUtilsTest {

	/**
	 * Sets only a String and an Integer field, enough to show that both survive the JSON round
	 * trip.
	 */
	private static SysType system(String name) {
		SysType system = new SysType();
		system.setSysTypeName(name);
		system.setSysOrder(1);
		return system;
	}

	@Test
	public void setThenGetGivesBackObjectAndList() {
		OcsUtils.set("ocs-object", system("System A"));
		assertEquals("System A", OcsUtils.get("ocs-object", SysType.class).getSysTypeName());
		OcsUtils.set("ocs-list", Arrays.asList(system("System A"), system("System B")), 60);
		List<SysType> list = OcsUtils.getList("ocs-list", SysType.class);
		assertEquals("System B", list.get(1).getSysTypeName());
		// Integer.valueOf(1), so equals compares an Integer with an Integer.
		assertEquals(Integer.valueOf(1), list.get(1).getSysOrder());
	}

	@Test
	public void isExistAndGetStringReadTheRawKey() {
		OcsUtils.set("ocs-raw", system("System A"));
		assertTrue(OcsUtils.isExist(OcsUtils.hostName + "ocs-raw"));
		assertFalse(OcsUtils.isExist("ocs-raw-absent"));
		assertTrue(OcsUtils.getString(OcsUtils.hostName + "ocs-raw").contains("\"sysTypeName\":\"System A\""));
		assertNull(OcsUtils.getString("ocs-raw-absent"));
	}

	@Test
	public void deleteDeleteExclusiveHostNameAndFlushRemoveEntries() {
		OcsUtils.set("ocs-deleted", system("System A"));
		OcsUtils.delete("ocs-deleted");
		// Each removal is checked through get with the bare key, so delete,
		// deleteExclusiveHostName and flush must each reach the entry set stored.
		assertNull(OcsUtils.get("ocs-deleted", SysType.class));
		OcsUtils.set("ocs-raw-deleted", system("System A"));
		OcsUtils.deleteExclusiveHostName(OcsUtils.hostName + "ocs-raw-deleted");
		assertNull(OcsUtils.get("ocs-raw-deleted", SysType.class));
		OcsUtils.set("ocs-flushed", system("System A"));
		OcsUtils.flush();
		assertNull(OcsUtils.get("ocs-flushed", SysType.class));
	}
}

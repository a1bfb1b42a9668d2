package com.calbefen.utility;

import com.calbefen.authentication.utils.ReadProperties;

/**
 * Reads the default settings file, constant/default.properties on the classpath.
 */
public class LoadConstantProterties2 {

	/**
	 * Null when the file or the key is missing.
	 */
	public static String getValueByDefaultPro(String key) {
		return ReadProperties.getPropetiesValue("constant/default.properties", key);
	}
}

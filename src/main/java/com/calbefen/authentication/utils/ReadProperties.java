package com.calbefen.authentication.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Reads settings from properties files on the classpath.
 */
public class ReadProperties {

	/**
	 * Returns the value of key in the properties file at path file on the classpath, or null when
	 * the file or the key is missing.
	 */
	public static String getPropetiesValue(String file, String key) {
		Properties properties = new Properties();
		// The file is opened and parsed anew on every call.
		try (InputStream in = ReadProperties.class.getClassLoader().getResourceAsStream(file)) {
			if (in == null) {
				return null;
			}
			// Read as UTF-8, not as ISO-8859-1, which Properties.load(InputStream) assumes.
			properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return properties.getProperty(key);
	}
}

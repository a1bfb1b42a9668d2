/*
 * Logs a message with its exception at SEVERE through a java.util.logging logger named after this
 * class.
 */
package com.calbefen.utility;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Error log of the library.
 */
public class LogUtil {

	private static final Logger LOGGER = Logger.getLogger(LogUtil.class.getName());

	public static void errLog(String name, Exception e) {
		LOGGER.log(Level.SEVERE, name, e);
	}
}

/*
 * Caches objects in a memcached server as JSON text, connecting once in the static block over the
 * binary protocol with PLAIN authentication. Writes and the typed reads put the configured
 * ocsBaseKey value in front of the key. While caching is off, every method does nothing or returns
 * null or false. The shared client and the ocsOpen flag are set only during class loading.
 */
package com.calbefen.utility;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.util.List;

import net.spy.memcached.AddrUtil;
import net.spy.memcached.ConnectionFactoryBuilder;
import net.spy.memcached.MemcachedClient;
import net.spy.memcached.auth.AuthDescriptor;
import net.spy.memcached.auth.PlainCallbackHandler;

import org.apache.commons.lang3.StringUtils;

public class OcsUtils {
	static final String host = LoadConstantProterties2.getValueByDefaultPro("ocsHost");
	static final String port = LoadConstantProterties2.getValueByDefaultPro("ocsPort");
	static final String username = LoadConstantProterties2.getValueByDefaultPro("ocsUsername");
	static final String password = LoadConstantProterties2.getValueByDefaultPro("ocsPassword");
	/**
	 * 86400 seconds, the expiry used by the two-argument set.
	 */
	static final int exp = 3600 * 24;// 一天
	public static String hostName = "";
	private static MemcachedClient cache = null;
	private static boolean ocsOpen = true;
	private static final SerializerFeature[] features = new SerializerFeature[] { SerializerFeature.WriteClassName,
			SerializerFeature.WriteNullNumberAsZero, SerializerFeature.WriteNullStringAsEmpty,
			SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteNullBooleanAsFalse,
			SerializerFeature.WriteNullListAsEmpty };

	static {
		hostName = LoadConstantProterties2.getValueByDefaultPro("ocsBaseKey");
		// parseBoolean gives false for anything but a case-insensitive true, null included, so the
		// client is built only when the setting is true.
		ocsOpen = Boolean.parseBoolean(LoadConstantProterties2.getValueByDefaultPro("ocsOpen"));
		if (ocsOpen) {
			// 使用plain文本验证
			AuthDescriptor ad = new AuthDescriptor(new String[] { "PLAIN" },
					new PlainCallbackHandler(username, password));
			try {
				cache = new MemcachedClient(
						new ConnectionFactoryBuilder().setProtocol(ConnectionFactoryBuilder.Protocol.BINARY)
								.setAuthDescriptor(ad).build(),
						AddrUtil.getAddresses(host + ":" + port));
			} catch (IOException e) {
				// Without a client caching is switched off, so later calls act as with ocsOpen false.
				e.printStackTrace();
				ocsOpen = false;
			}
		}

	}

	public static void set(String key, Object object) {
		System.out.println("=====================ocsOpen:" + ocsOpen);
		if (ocsOpen) {
			// WriteClassName embeds the type name, and the WriteNull features write nulls as 0,
			// empty text, false or empty lists, so a reread object gets those values instead of
			// nulls.
			String jsonString = JSON.toJSONString(object, features);
			cache.set(hostName + key, exp, jsonString);
			System.out.println("-------" + hostName + key);
		}
	}

	public static void set(String key, Object object, int exp) {
		if (ocsOpen) {
			String jsonString = JSON.toJSONString(object, features);
			cache.set(hostName + key, exp, jsonString);
		}
	}

	public static String getString(String key) {
		if (ocsOpen) {
			if (StringUtils.isBlank(key)) {
				return null;
			}
			// Unlike get, this looks up the key exactly as given, without the hostName prefix, and
			// casts the stored value to String.
			return (String) cache.get(key);
		} else {
			return null;
		}
	}

	public static <T> T get(String key, Class<T> clazz) {
		if (ocsOpen) {
			try {
				if (StringUtils.isBlank(key)) {
					return null;
				}
				String jsonString = (String) cache.get(hostName + key);
				if (StringUtils.isBlank(jsonString)) {
					return null;
				}
				return JSON.parseObject(jsonString, clazz);
			} catch (Exception e) {
				System.out.print(e.getMessage());
				return null;
			}
		} else {
			return null;
		}
	}

	public static <T> List<T> getList(String key, Class<T> clazz) {
		if (ocsOpen) {
			try {
				if (StringUtils.isBlank(key)) {
					return null;
				}
				String jsonString = (String) cache.get(hostName + key);
				if (StringUtils.isBlank(jsonString)) {
					return null;
				}
				return JSON.parseArray(jsonString, clazz);
			} catch (Exception e) {
				System.out.print(e.getMessage());
				return null;
			}
		} else {
			return null;
		}
	}

	public static void delete(String key) {
		if (ocsOpen) {
			cache.delete(hostName + key);
		}
	}

	/**
	 * Deletes the key as given, for entries stored without the hostName prefix.
	 */
	public static void deleteExclusiveHostName(String key) {
		if (ocsOpen) {
			cache.delete(key);
		}
	}

	public static void flush() {
		if (ocsOpen) {
			cache.flush();
		}
	}

	public static Boolean isExist(String key) {
		if (ocsOpen) {
			// Looks up the raw key without the prefix; any non-null stored value counts as
			// present.
			Object obj = cache.get(key);
			if (obj != null) {
				return true;
			}
		}
		return false;
	}


}

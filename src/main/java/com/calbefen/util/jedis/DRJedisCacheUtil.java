package com.calbefen.util.jedis;

import com.alibaba.fastjson.JSON;
import com.calbefen.utility.LoadConstantProterties2;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Redis cache of JSON values, on the server at the redisHost and redisPort settings.
 */
public class DRJedisCacheUtil {

	/**
	 * One pool for the class. A missing or non-numeric redisPort fails class initialization.
	 */
	private static final JedisPool POOL = new JedisPool(LoadConstantProterties2.getValueByDefaultPro("redisHost"),
			Integer.parseInt(LoadConstantProterties2.getValueByDefaultPro("redisPort")));

	public static void set(String key, Object value) {
		// Closing returns the connection to the pool.
		try (Jedis jedis = POOL.getResource()) {
			jedis.set(key, JSON.toJSONString(value));
		}
	}

	/**
	 * Returns the value of key as a clazz, or as a List of clazz when a list was stored; null
	 * when the key is absent.
	 */
	public static Object get(String key, Class<?> clazz) {
		String json;
		try (Jedis jedis = POOL.getResource()) {
			json = jedis.get(key);
		}
		if (json == null) {
			return null;
		}
		// A top-level JSON array comes back as a List of clazz, so a caller asking for
		// Object.class gets a List.
		return json.startsWith("[") ? JSON.parseArray(json, clazz) : JSON.parseObject(json, clazz);
	}
}

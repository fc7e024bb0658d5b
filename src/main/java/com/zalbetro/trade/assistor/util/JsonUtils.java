/*
 * Parses JSON text into objects through one shared Gson instance. List parsing takes a full
 * generic Type, such as one from a TypeToken, because a Class cannot carry the element type.
 */
package com.zalbetro.trade.assistor.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Android中直接Gson解析成相应对象.
 */
public class JsonUtils {
	private static Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	public static <T> List<T> fromJsonList(String json, Type type) {
		return gson.fromJson(json, type);
	}
}

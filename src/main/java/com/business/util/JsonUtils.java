package com.business.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON 与对象互转 (Gson)
 */
public class JsonUtils {

	private static final Gson GSON = new Gson();

	public static String toJson(Object object) {
		return GSON.toJson(object);
	}

	/**
	 * Returns null for null or empty text; malformed JSON throws JsonSyntaxException.
	 */
	public static <T> T fromJson(String json, Class<T> clazz) {
		return GSON.fromJson(json, clazz);
	}

	/**
	 * Reads a JSON array into a list of clazz; null or empty text gives null.
	 */
	public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
		return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
	}
}

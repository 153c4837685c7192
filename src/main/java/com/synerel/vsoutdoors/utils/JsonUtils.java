/*
 * Converts JSON text to model objects or lists of them, and back again, all through one shared
 * Gson instance.
 */
package com.synerel.vsoutdoors.utils;

import java.util.ArrayList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * JSON to models and back through Gson; the JSON keys are the models' field names.
 */
public class JsonUtils {

	private static final Gson GSON = new Gson();

	/**
	 * "null" and null give null.
	 */
	public static Object parseJson2Obj(String json, Class<?> cls) {
		return GSON.fromJson(json, cls);
	}

	@SuppressWarnings("unchecked")
	public static <T> ArrayList<T> parseJson2List(String json, Class<T> cls) {
		// The runtime type ArrayList<cls> tells Gson the element class; a plain ArrayList.class
		// would give map objects instead of models.
		return (ArrayList<T>) GSON.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
	}

	public static String parseObj2Json(Object obj) {
		return GSON.toJson(obj);
	}
}

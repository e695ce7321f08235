/*
 * Holds one shared default Gson for turning objects into JSON and for callers that need the Gson
 * itself.
 */
package com.zalmerix.wuliu.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class JsonUtil {
	
	static Gson GSON = new GsonBuilder().create();
	
	public static String toJson(Object obj){
		return GSON.toJson(obj);
	}

	public static Gson getGson() {
		return GSON;
	}
	
}

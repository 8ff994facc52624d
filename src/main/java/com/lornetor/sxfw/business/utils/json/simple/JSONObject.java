package com.lornetor.sxfw.business.utils.json.simple;

import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import java.util.List;
import java.util.Map;

/**
 * A JSON object on json-simple, with typed getters. Numbers parse as Long or Double, so each getter
 * converts through Number.
 */
public class JSONObject extends org.json.simple.JSONObject implements JSONAware, JSONStreamAware {

	private static final long serialVersionUID = 1L;

	/** Makes the parser build this package's objects and arrays. */
	private static final ContainerFactory CONTAINERS = new ContainerFactory() {
		@Override
		public Map createObjectContainer() {
			return new JSONObject();
		}

		@Override
		public List creatArrayContainer() {
			return new JSONArray();
		}
	};

	/**
	 * Parses JSON text; text that is not a JSON object throws an IllegalArgumentException.
	 */
	public static JSONObject getInstance(String json) {
		try {
			return (JSONObject) new JSONParser().parse(json, CONTAINERS);
		} catch (ParseException | ClassCastException e) {
			throw new IllegalArgumentException("No JSON object: " + json, e);
		}
	}

	public String getString(String key) {
		Object value = get(key);
		return value == null ? null : value.toString();
	}

	public int getInt(String key) {
		return ((Number) get(key)).intValue();
	}

	public long getLong(String key) {
		return ((Number) get(key)).longValue();
	}

	public float getFloat(String key) {
		return ((Number) get(key)).floatValue();
	}

	public boolean getBoolean(String key) {
		return (Boolean) get(key);
	}

	public JSONObject getJSONObject(String key) {
		return (JSONObject) get(key);
	}

	public JSONArray getJSONArray(String key) {
		return (JSONArray) get(key);
	}
}

/*
 * Wraps a map of request parameters. The reference is stored as passed, so the caller's later
 * changes to the map show through getMap.
 */
package com.app.ibadat.bean;

import java.util.Map;

/**
 * The keys and values a web service call sends.
 */
public class RequestBean {

	private Map<String, String> map;

	public RequestBean(Map<String, String> map) {
		this.map = map;
	}

	public Map<String, String> getMap() {
		return map;
	}
}

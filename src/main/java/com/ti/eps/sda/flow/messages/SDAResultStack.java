package com.ti.eps.sda.flow.messages;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Values the flow's caller leaves for the pages to show (appName, daysToBorrow, expirationDays,
 * isConnectedToServer).
 */
public final class SDAResultStack {

	/* Members */
	private static final Map<String, Object> VALUES = Collections.synchronizedMap(new HashMap<String, Object>());

	private SDAResultStack() {
	}

	/* Methods */
	/**
	 * Stores a value, replacing any earlier one of the same key.
	 * @param key the name of the value
	 * @param value the value, may be null
	 */
	public static void put(String key, Object value) {
		// Values are static and shared by all flows. They stay until they are replaced, so a page
		// can show a value left by an earlier flow.
		VALUES.put(key, value);
	}

	/**
	 * @param key the name of the value
	 * @return the value stored under the key, or null when none is
	 */
	public static Object get(String key) {
		// The map is synchronized because values are put by the flow's caller and read on the
		// event thread when a page is refreshed.
		return VALUES.get(key);
	}
}

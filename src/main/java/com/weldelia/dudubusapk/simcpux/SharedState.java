/*
 * Process-wide singleton whose only state is a public String-to-Integer map; getInstance creates
 * it on the first call, and later calls return that same instance and map.
 */
package com.weldelia.dudubusapk.simcpux;

import java.util.HashMap;

public class SharedState {
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;

	private static SharedState instance = null;

	public HashMap<String, Integer> valueMap = null;

	private SharedState() {
		valueMap = new HashMap<String, Integer>();
	}

	public static SharedState getInstance() {
		if (instance == null) {
			instance = new SharedState();
		}
		return instance;
	}

}

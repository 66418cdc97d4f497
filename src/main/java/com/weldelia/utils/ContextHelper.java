package com.weldelia.utils;

import android.content.Context;

/**
 * Per-screen store the older screens keep beside their context. LinesUnopenFragment2 only creates
 * one and reads nothing from it.
 */
public class ContextHelper {

	public ContextHelper(Context context) {
	}
}

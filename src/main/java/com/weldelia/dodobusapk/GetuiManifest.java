/*
 * Holds the Getui service permission string, built from a prefix plus this app's package name.
 */
package com.weldelia.dodobusapk;

public final class GetuiManifest {
	public static final class GetuiPermission {
		public final static String GETUI_SERVICE_PERMISSION = "getui.permission.GetuiService."
				+ "com.weldelia.dodobusapk";
	}
}

/*
 * Empty class that declares no members and implements no callback interface.
 */
package com.weldelia.dudubusapk.net.http.api.request;

public class JsonCallback {
}

package com.weldelia.json;

/**
 * A driver's user record. UserResponseHandler.buildDriverUserJSON only hands it on and logs it, so
 * no field is read.
 */
public class DriverUser {
}

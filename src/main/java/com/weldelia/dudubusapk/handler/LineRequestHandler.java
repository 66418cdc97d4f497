/*
 * Declares an empty class with no fields or methods.
 */
package com.weldelia.dudubusapk.handler;

public class LineRequestHandler {

}

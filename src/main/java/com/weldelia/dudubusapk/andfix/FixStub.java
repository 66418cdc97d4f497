/*
 * Declares an empty public class with no members.
 */
package com.weldelia.dudubusapk.andfix;

public class FixStub {
}

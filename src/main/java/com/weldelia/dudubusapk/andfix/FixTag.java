/*
 * Holds a label that toString returns.
 */
package com.weldelia.dudubusapk.andfix;

/**
 * @description: 演示AndFix
 */
public class FixTag {

	/**
	 * Field initializers run before this body, so the argument replaces "s".
	 */
	public FixTag(String label) {
		this.label = label;
	}

    public String label = "s";

    @Override
    public String toString() {
        return label;
    }
}

/*
 * Holds a shadow colour and radius; the setters return this so calls can be chained.
 */
package com.weldelia.dudubusapk.view.widget.shadowview;

/**
 * 阴影的颜色和半径
 */
public class ShadowProperty {

	private int shadowColor;
	private int shadowRadius;

	public ShadowProperty setShadowColor(int shadowColor) {
		this.shadowColor = shadowColor;
		return this;
	}

	public ShadowProperty setShadowRadius(int shadowRadius) {
		this.shadowRadius = shadowRadius;
		return this;
	}

	public int getShadowColor() {
		return shadowColor;
	}

	/**
	 * 阴影向四周伸出的距离
	 */
	public int getShadowOffset() {
		// The radius also serves as the inset that ShadowViewHelper applies on each side.
		return shadowRadius;
	}
}

/*
 * Adds nothing to its parent, so a click finishes the same hosting activity.
 */
package com.weldelia.dodobusapk;

/** 右上角的关闭图标，与返回相同 */
class ImageCloseClickListener extends BackClickListener2 {
	ImageCloseClickListener(LinesUnopenFragment2 host) {
		super(host);
	}
}

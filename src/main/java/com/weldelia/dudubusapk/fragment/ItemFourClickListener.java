/*
 * Inherits SignOutClickListener's onClick unchanged: clears the saved login keys and sends the
 * logout broadcast.
 */
package com.weldelia.dudubusapk.fragment;

/** 注销单点登录，与退出登录相同 */
class ItemFourClickListener extends SignOutClickListener {
	ItemFourClickListener(MyDodoFragment host) {
		super(host);
	}
}

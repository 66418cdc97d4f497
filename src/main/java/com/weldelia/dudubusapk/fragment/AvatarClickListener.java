/*
 * Inherits onClick from LoginClickListener unchanged, so a click opens LoginActivity from the
 * host's activity.
 */
package com.weldelia.dudubusapk.fragment;

/** 未登录时点头像去登录，与点昵称相同 */
class AvatarClickListener extends LoginClickListener {
	AvatarClickListener(MyDodoFragment host) {
		super(host);
	}
}

/*
 * Keeps one process-wide stack of activities: screens are pushed as they open, removeActivity
 * finishes one screen and drops it, and finishAll finishes them from the top down until the stack
 * is empty. getInstance creates the single instance on its first call, and the first push creates
 * the list.
 */
package com.weldelia.dudubusapk.utils;

import android.app.Activity;
import android.util.Log;

import java.util.Stack;

public class ActivityStack {
	private static ActivityStack instance = null;
	private Stack<Activity> activityStack = null;

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * 将activity压入栈
	 */
	public void push(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
		Log.d("MyActivityManager ", "size = " + activityStack.size());
	}

	/**
	 * 返回栈顶的activity，不将其移除
	 */
	public Activity peek() {
		// Needs at least one earlier push; on an empty stack lastElement throws
		// NoSuchElementException.
		return activityStack.lastElement();
	}

	/**
	 * 删除栈中指定的activity
	 */
	public void removeActivity(Activity activity) {
		if (activityStack != null && activityStack.size() > 0) {
			if (activity != null) {
				activity.finish();
				activityStack.remove(activity);
				activity = null;
			}
		}
	}

	/**
	 * 结束所有activity
	 */
	public void finishAll() {
		if (activityStack == null) {
			return;
		}

		while (activityStack.size() > 0) {
			Activity activity = peek(); // 获取栈顶的activity

			// A null at the top is never removed by removeActivity, so without this break the loop
			// would never end.
			if (activity == null) {
				break;
			}

			removeActivity(activity);

		}
	}

}

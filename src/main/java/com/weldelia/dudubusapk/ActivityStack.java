/*
 * Keeps a process-wide registry of open screens in two separate insertion-ordered lists, one for
 * plain activities and one for support-library fragment activities, reached through one eagerly
 * created instance. The order of adding sets the stack order, so the last element of each list
 * counts as its top. The two lists never see each other's entries, and finishing all screens or
 * exiting walks only the plain activity list, so screens registered only through
 * addFragmentActivity are not finished by either.
 */
package com.weldelia.dudubusapk;

import android.app.Activity;
import android.os.Process;
import android.support.v4.app.FragmentActivity;

import com.weldelia.dudubusapk.utils.LogUtil;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {

    /**
     * Built when the class loads, so getInstance never returns null and needs no locking.
     */
    private static ActivityStack instance = new ActivityStack();
    //activity
    private List<Activity> activities = new LinkedList<Activity>();
    //compatibility version
    private List<FragmentActivity> fragmentActivities = new LinkedList<FragmentActivity>();

    private ActivityStack() {
    }

    //单实例
    public static ActivityStack getInstance() {

        return instance;
    }

    //把一个activity压入栈中
    public void addActivity(Activity actvity) {

        activities.add(actvity);
    }

    //移除一个activity
    public void removeActivity(Activity activity) {
        // The class name is read for the log before removal, so activity must be non-null;
        // removing one that was never added leaves the list unchanged.
        LogUtil.debug("delActivity", "delActivity activity=" + activity.getClass().getSimpleName());
        activities.remove(activity);
    }

    //移除一个fragmentActivity
    public void removeFragmentActivity(FragmentActivity activity) {
        LogUtil.debug("delFragmentActivity", "delActivity fragment=" + activity.getClass().getSimpleName());
        fragmentActivities.remove(activity);
    }

    public void addFragmentActivity(FragmentActivity activity) {
        fragmentActivities.add(activity);
    }
    //关闭所有Activity，退出应用用的

    public void exitApp() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // finish only asks each activity to close; the process is killed right after the loop,
        // without waiting for those closes to complete.
        Process.killProcess(Process.myPid());
    }

    /**
     * 是否还存在activity
     */
    public boolean containsActivity(Activity mActivity) {
        return activities.contains(mActivity);
    }

    /**
     * 关闭所有的activity
     */
    public void finishAllActivities() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * 获取栈顶的activity
     */
    public Activity getTopActivity() {
        if (activities.isEmpty()) {
            return null;
        }

        // Last added is the top: after adding A then B this returns B, and after removing B it
        // returns A; an empty list gives null.
        return activities.get(activities.size() - 1);
    }

    /**
     * 获取栈顶的FragmentActivity
     */
    public FragmentActivity getTopFragmentActivity() {
        if (fragmentActivities.isEmpty()) {
            return null;
        }

        return fragmentActivities.get(fragmentActivities.size() - 1);
    }

}

/*
 * Contract through which modules reach the framework: tracking activities per task and finding the
 * current one, sending messages with or without a result callback, registering notification
 * listeners by message name, and opening or loading fragments by name.
 */
package cn.belrador.genericframework.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import cn.belrador.genericframework.ui.ILoadFragmentListener;

import java.util.Stack;

public interface Environment {

    /**
     * May return null when no activity has been recorded.
     */
    Activity getCurrentActivity();

	/**
	 * Removes one activity from its task's record without other destroy handling.
	 */
	void removeActivity(Activity aty);

	void addFragment(Fragment fragment);

	/**
     * 发送消息，结果通过 resultListener 回调
     */
    void sendMessageWithResult(String msg, Bundle param, IResultListener resultListener);

    /**
	 * 展开Fragment，结果通过 resultListener 回调
	 */
	void openFragmentForResult(String name, Bundle args,
                               IResultListener resultListener, boolean addtoStack, int anim);

	/**
	 * 注册消息监听
	 * activity在onDestroy的时候，请去注销监听
	 */
	void addNotifyListener(String msg, INotify iNotify);

	void removeNotifyListener(String msg, INotify iNotify);

	/**
	 * 加载fragment
	 */
    void loadFragment(String name, ILoadFragmentListener listener);

    void openFragments(String[] names, Bundle[] args, int[] intValue);

    void sendMessage(String msg);

    /**
     * Stops tracking a destroyed activity, including any fallback reference to it.
     */
    void onActivityDestroy(Activity activity);

    /**
     * Task id to activity stack, each stack's top being the latest added activity of that task.
     */
    SparseArray<Stack<Activity>> getActivityStacks();

	void requestFragment(String name, Bundle args,
			IResultListener resultListener);

	void openFragment(String name, Bundle args, boolean addtoStack, int anim);


    /**
     * 获取Context
     */
    Context getContext();

    /**
     * Records the activity under its task and makes that task the current one.
     */
    void addActivity(Activity currentActivity);
}

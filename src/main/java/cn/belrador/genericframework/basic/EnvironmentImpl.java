/*
 * Default Environment: keeps a stack of activities per task plus a stack of task ids whose top is
 * the task that most recently gained an activity, and passes messaging, notification and fragment
 * calls straight to a MsgBroker, NotificationCenter and FragmentCenter injected through setters.
 * Each delegating method dereferences its collaborator directly, so the matching setter must run
 * first. The activity-tracking methods are synchronized on this instance, while the setters and
 * delegating methods are not. getActivityStacks hands out the same map these methods change.
 */
package cn.belrador.genericframework.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import cn.belrador.genericframework.ui.FragmentCenter;
import cn.belrador.genericframework.ui.ILoadFragmentListener;

import java.util.Iterator;
import java.util.Stack;

/**
 * Package-private, so outside code reaches it only through the Environment interface.
 */
final class EnvironmentImpl implements Environment {

    /**
     * 每个 task 对应一个 activity 栈，key 是 task 的 id
     */
    SparseArray<Stack<Activity>> activityStacks = new SparseArray<Stack<Activity>>();
    // task id 的栈，栈顶是当前的 task
    Stack<Integer> taskIds = new Stack<Integer>();
    /**
     * Collaborators below stay null until their setters are called.
     */
    Context context;
    FragmentCenter fragmentCenter;
    MsgBroker msgBroker;
    NotificationCenter notificationCenter;

    /**
     * 把 destTask 移到 task 栈的栈顶
     *
     * @param destTask
     */
    private void pushTaskId(int destTask) {
        if (taskIds.size() == 0) {
            taskIds.push(destTask);
            return;
        } else {
            // peek returns an Integer, so this compares by unboxed value; a task already on top
            // needs no reordering.
            if (taskIds.peek() == destTask)
                return;

            // make sure 栈里只有一份 taskId
            removeTaskId(destTask);
            taskIds.push(destTask);
        }
    }

    /**
     * 删除某一个 task
     *
     * @param destTask
     */
    private void removeTaskId(int destTask) {
        // Only the first match is removed, which is enough while pushTaskId keeps at most one copy
        // of each id.
        Integer k;
        Iterator<Integer> i = taskIds.iterator();
        while (i.hasNext()) {
            k = i.next();
            if (k == destTask) {
                i.remove();
                break;
            }
        }
    }

    /**
     * 从所在的栈中移除该 activity
     * @param aty
     */
    @Override
    public synchronized void onActivityDestroy(Activity aty) {
        // After this call the activity is no longer recorded, and lastActivity no longer points
        // to it.
        if (activityStacks.size() > 0) {
            // The task stacks are only touched when any task is recorded, but lastActivity is
            // checked either way.
            removeActivity(aty);
        }
        // Clearing the fallback stops getCurrentActivity from returning an activity that has been
        // destroyed.
        if (lastActivity == aty) {
            lastActivity = null;
        }
    }

    /**
     * 将该 activity 增加到对应 task 的 activity 栈中，并把这个 task 移到栈顶
     *
     * @param activity
     */
    @Override
    public synchronized void addActivity(Activity activity) {
        // Activities are grouped by the task id they report at the time they are added.
        int taskId = activity.getTaskId();
        // check 该 task 是否已经存在 activity 栈
        if (activityStacks.get(taskId) == null) {
            activityStacks.put(taskId, new Stack<Activity>());
        }
        Stack<Activity> stack = activityStacks.get(taskId);
        // There is no duplicate check: adding the same activity twice puts it on the stack twice,
        // and one removeActivity takes out only one copy.
        stack.push(activity);
        pushTaskId(taskId);
        // 记录上一次的 activity
        this.lastActivity = activity;
    }

    /**
     * Most recently added activity; getCurrentActivity returns it only when no stack holds an
     * activity.
     */
    Activity lastActivity;

    /**
     * 从对应 task 的栈中移除该 activity，栈空时同时移除这个 task
     * @param activity
     */
    @Override
    public synchronized void removeActivity(Activity activity) {
        if (activityStacks.size() == 0)
            return;
        int taskId = activity.getTaskId();
        Stack<Activity> stack = activityStacks.get(taskId);
        // An activity whose task has no record is ignored.
        if (stack == null || stack.size() <= 0) {
            return;
        }
        // Removes the first equal entry wherever it sits in the stack, not just the top.
        stack.remove(activity);
        // Dropping both the stack and the task id together keeps each id in taskIds paired with a
        // non-empty stack, which getCurrentActivity relies on when it peeks.
        if (stack.size() == 0) {
            activityStacks.remove(taskId);
            removeTaskId(taskId);
        }
    }

    /**
     * 遍历所有 task 的 activity 栈，统计 activity 的数量
     * @return
     */
    public synchronized int countActivities() {
        // Sums the sizes of all task stacks; 0 when nothing is recorded.
        int count = 0;
        for (int i = 0; i < activityStacks.size(); i++) {
            int taskId = activityStacks.keyAt(i);
            Stack<Activity> stack = activityStacks.get(taskId);
            if (stack != null)
                count += stack.size();
        }
        return count;
    }

    /**
     * 获取最上面的一个 activity，没有记录时返回上一次添加的 activity
     * @return
     */
    @Override
    public synchronized Activity getCurrentActivity() {
        Activity currentActivity = null;
        // With nothing recorded, the last added activity is returned, which is null after it was
        // destroyed or if none was ever added.
        if (countActivities() == 0) {
            currentActivity = lastActivity;
        } else {
            // Otherwise the top of the top task wins, e.g. stacks {3: [A, B], 7: [C]} with taskIds
            // [3, 7] returns C.
            Integer taskId = taskIds.peek();
            Stack<Activity> stack = activityStacks.get(taskId);
            if (stack != null)
                currentActivity = stack.peek();
        }
        return currentActivity;
    }

    @Override
    public synchronized SparseArray<Stack<Activity>> getActivityStacks() {
        return activityStacks;
    }


    @Override
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /************************************* MessageHelper ********************************************/
    public void setMsgBroker(MsgBroker msgBroker) {
        this.msgBroker = msgBroker;
    }

    // messages
    @Override
    public void sendMessage(String msg) {
        // The cast picks the overload without a result listener; the message carries no
        // parameters.
        msgBroker.postMessage(msg, (Bundle) null);
    }

    @Override
    public void sendMessageWithResult(String msg, Bundle arg, IResultListener resultListener) {
        msgBroker.postMessage(msg, arg, resultListener);
    }

    // SYNC
    public Bundle sendMessageSync(String msg) {
        // Blocks for the broker's reply and returns its Bundle; FrameworkFacade uses this for the
        // launcher message.
        return msgBroker.sendMessageSync(msg);
    }

    /************************************* MessageHelper **************************************************/

    /************************************* NotificationHelper ***************************************/
    @Override
    public void addNotifyListener(String actionName, INotify iNotifiy) {
        notificationCenter.addObserver(actionName, iNotifiy);
    }

    public void setNotificationCenter(NotificationCenter notificationCenter) {
        this.notificationCenter = notificationCenter;
    }

    @Override
    public void removeNotifyListener(String actionName, INotify iNotify) {
        notificationCenter.removeObserver(actionName, iNotify);
    }
    /************************************* NotificationHelper **********************************************/

    /************************************* FragmentHelper **********************************************/
    public void setFragmentCenter(FragmentCenter fragmentCenter) {
        this.fragmentCenter = fragmentCenter;
    }

    // 通过FragmentCenter 去直接展开 Fragment
    @Override
    public void openFragments(String[] names, Bundle[] args, int[] animation) {
        fragmentCenter.startFragments(names, args, animation);
    }

    @Override
    public void requestFragment(String name, Bundle arg,
                                IResultListener resultListener) {
        fragmentCenter.showDialogFragment(name, arg, resultListener);
    }

    @Override
    public void openFragment(String name, Bundle args, boolean addtoStack,
                             int anim) {
        fragmentCenter.startFragmentWithFlags(name, args, addtoStack, anim);
    }

    @Override
    public void openFragmentForResult(String name, Bundle args,
                                      IResultListener resultListener, boolean addtoStack, int anim) {
        fragmentCenter.startFragment(name, args, resultListener, addtoStack, anim);
    }

    @Override
    public void addFragment(Fragment fgt) {
        fragmentCenter.initComponentFragment(fgt);
    }

    @Override
    public void loadFragment(String name, ILoadFragmentListener listener) {
        fragmentCenter.loadFragment(name, listener);
    }
}

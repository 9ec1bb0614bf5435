/*
 * Keeps a process-wide stack of open activities, with the most recently pushed one on top. Callers
 * push each activity themselves. Entries leave the stack in one of two ways: by popping, which
 * only forgets the activity, or by finishing, which also calls Activity.finish. The bulk methods
 * loop on currentActivity(), so they work from the top down. The stack is created on the first
 * pushActivity call.
 */
package cn.v6.garnetro.v6library;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity管理类
 *
 */
public class ActivityManager {
	
	/**
	 * Created lazily by pushActivity. The last element is the top, and currentActivity() and
	 * getActivity(0) return it.
	 */
	private static Stack<Activity> activityStack = null;
	private static ActivityManager instance = new ActivityManager();

	private ActivityManager() 
	{
	}
	
	/**
	 * 获取实例
	 * @return
	 */
	public static ActivityManager getInstance() {
		// 防止两个线程同时访问getInstance该方法,生成两个实例
		synchronized (ActivityManager.class) {
			if (instance == null) {
				instance = new ActivityManager();
			}
		}
		return instance;
	}

	/**
	 * 弹出Activity，不销毁
	 * @param activity
	 */
	public void popActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
		}
	}
	
	/**
	 * 销毁Activity
	 * @param activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activity.finish();
			activityStack.remove(activity);
		}
	}

	/**
	 * 获取当前Activity（栈顶）
	 * @return
	 */
	public Activity currentActivity() {
		if(!activityStack.empty()){
			return activityStack.peek();
		}
		return null;
	}

	/**
	 * 推送Activity入栈
	 * @param activity
	 */
	public void pushActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}

	/**
	 * 弹出栈内Activity，保留制定的activity
	 * @param activity
	 */
	public void popAllActivityExceptOne(Class<? extends Activity> activity) {
		Activity activity1 = currentActivity();
		// Stops at the first entry whose class equals the target exactly, so a subclass does not
		// match and everything below it stays. For example, with A,B,C and C on top, a target of B
		// pops only C.
		while(activity1 !=null && !activity1.getClass().equals(activity) ){
			popActivity(activity1);
			activity1 = currentActivity();
		}
	}


	/**
	 * 销毁所有activity，保留指定的一个activity
	 * @param activity
	 */
	public void finishAllActivityExceptOne(Class<? extends Activity> activity) {
		Stack<Activity> kept = new Stack<Activity>();
		while (!activityStack.empty()) {
			Activity activity1 = currentActivity();
			if (activity1.getClass().equals(activity) ) {
				// Inserting at index 0 keeps the survivors in their original order. For A1,X,A2
				// with A2 on top, A2 is kept first and A1 then goes below it, so A1,A2 is
				// restored.
				kept.add(0, activity1);
				popActivity(activity1);
			}else{
				finishActivity(activity1);
			}
		}
		activityStack.addAll(kept);
	}

	/**
	 * 销毁所有activity
	 */
	public void finishAllActivity() {
		while (!activityStack.empty()) {
			Activity activity = currentActivity();
			finishActivity(activity);
		}
	}

	/**
	 * 获取前n个Activity
	 * @param i
	 * @return
	 */
	public Activity getActivity(int i){
		if(activityStack.size() > i){
			// i counts down from the top. With three entries, 0 gives the top, 2 gives the bottom,
			// and 3 or more gives null.
			return activityStack.get(activityStack.size()-i-1);
		}
		return null;
	}
}

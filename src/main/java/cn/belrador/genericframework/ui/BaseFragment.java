/*
 * Abstract fragment base for framework modules; callers inject the environment and module entry
 * before onCreate. In onCreate the fragment adds itself to the shared environment if none was
 * injected, swaps the host's context by reflection, and subscribes to the notification keys listed
 * in a RegisterNotifications annotation. onDestroy removes those subscriptions. The layout
 * inflater depends on the module entry type, and on detach any result listener is delivered and
 * cleared on the main thread. Arguments are kept in a private Bundle that setArgs sets, instead of
 * through setArguments.
 */
package cn.belrador.genericframework.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import cn.belrador.genericframework.basic.Environment;
import cn.belrador.genericframework.basic.FrameworkFacade;
import cn.belrador.genericframework.basic.INotify;
import cn.belrador.genericframework.basic.IResultListener;
import cn.belrador.genericframework.basic.RegisterNotifications;
import cn.belrador.genericframework.module.IModuleComponent;
import cn.belrador.genericframework.module.IModuleEntry;
import cn.belrador.genericframework.tools.ReflectHelper;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, INotify, IModuleComponent {

	private IResultListener resultListener;
	protected boolean initialized = false;

	private Environment environment;

	// 默认给一个空Bundle，避免为空
	private Bundle args = new Bundle();

	public int type;

	public int index;

	public int level;

	private IModuleEntry moduleEntry;

	private boolean ready;

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public boolean isReady() {
		return ready;
	}

	public int state;

	@Deprecated
	@Override
	public void setArguments(Bundle bundle) {
		super.setArguments(bundle);
	}

	public void setArgs(Bundle extras) {
		this.args = extras;
	}

	public Bundle getArgs() {
		return args;
	}

	public String getClassName(){
		return this.getClass().getName();
	}

	void setResultListener(IResultListener listener) {
		this.resultListener = listener;
	}

	@Override
	public void setEnvironment(Environment environment) {
		this.environment = environment;
	}

	public Environment getEnvironment() {
		return environment;
	}


	/*** 注册通知*/
	private void registerNotifications() {

		// Keys come from the class annotation; without it the array is empty and the loop adds
		// nothing, and without an environment nothing is registered.
		String[] notifications = getNotifyKeys();

		if (environment != null) {
			for (int i = 0; i < notifications.length; i++) {
				environment.addNotifyListener(notifications[i], this);
			}
		}
	}

	/*** 生命周期结束时去掉注册的通知*/
	private void unregisterNotifications() {

		// Reads the same annotation as registration, so exactly the keys added there are removed.
		String[] notifications = getNotifyKeys();

		if (environment != null) {
			for (int i = 0; i < notifications.length; i++) {
				environment.removeNotifyListener(notifications[i], this);
			}
		}
	}

	private String[] getNotifyKeys() {

		String[] notifications = new String[0];
		try {
			// The annotation is looked up on the runtime subclass, not on BaseFragment itself.
			Class clazz = getClass();
			RegisterNotifications notification = (RegisterNotifications) clazz.getAnnotation(RegisterNotifications.class);
			if (notification != null) {
				notifications = notification.notifications();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return notifications;
	}


	/**
	 * The default container is the window's content root.
	 */
	public int getContainerId() {
		return android.R.id.content;
	}
	public void hideKeyboard() {
		// Prefers the environment's current activity and falls back to the attached activity; when
		// no view has focus there is no window token and nothing is hidden.
		Activity activity = null;
		if (environment != null)
			activity = environment.getCurrentActivity();
		if (activity == null)
			activity = getActivity();
		if (activity != null) {
			if(activity.getCurrentFocus() == null) {
				return;
			}
			IBinder binder = activity.getCurrentFocus().getWindowToken();
			if(binder != null)
				hideSoftInput(activity, binder);
		}
	}

	private boolean hideSoftInput(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns false when the input method service is missing or inactive; otherwise returns
        // the result of hideSoftInputFromWindow.
        if (imm != null && imm.isActive()) {/// 隐藏软键盘
            return imm.hideSoftInputFromWindow(windowToken, 0);
        }
        return false;
    }

	public void onSetup(Bundle savedInstanceState) {}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Without an injected environment, the fragment adds itself to the facade's shared
		// environment.
		if(environment == null){
			FrameworkFacade.getInstance().getEnvironment().addFragment(this);
		}

		// moduleEntry must already be set here, since injectContext reads it without a null check.
		injectContext();

		registerNotifications();
	}

	private void injectContext() {
		// 入口类型为1时不注入Context
		if (moduleEntry.getEntryType() == 1) {
			return;
		}
		try {
			// 把宿主的mContext替换为当前Fragment的Context
			Object o = ReflectHelper.getFieldValue(this, "mHost");
			if (o != null) {
				ReflectHelper.setFieldValue(o, "mContext", getContext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A clickable root consumes touches, so they do not fall through to views beneath this
		// fragment.
		view.setClickable(true);/// 禁止点击穿透
	}

	@Override
	public void onDetach() {
		super.onDetach();
		dispatchResultOnDetach();
	}

	/**
	 * Posts to the main looper so delivery runs after onDetach returns. Inside the runnable the
	 * listener is checked again, told to deliver, has its result cleared, and is then dropped, so
	 * it fires at most once.
	 */
	private void dispatchResultOnDetach() {
		if (resultListener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (resultListener != null) {
						resultListener.deliverResult();
						resultListener.setResult(null);
						resultListener = null;
					}
				}
			});
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterNotifications();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void setModuleEntry(IModuleEntry moduleEntry) {
		// One-time assignment; a second call throws.
		if (this.moduleEntry != null) {
			throw new IllegalArgumentException("Module entry has already set!");
		}
		this.moduleEntry = moduleEntry;
	}

	public abstract Class getTargetClass();

	@SuppressLint("RestrictedApi")
	@Override
	public LayoutInflater getLayoutInflater(Bundle bundle) {
		// Entry type 1 keeps the standard fragment inflater, and any other type inflates from
		// getContext(); a missing module entry throws with the class name.
		if (moduleEntry == null)
			throw new RuntimeException(String.format("getLayoutInflater,  mModuleEntry is null, className = %s", getClassName()));
		if (moduleEntry.getEntryType() == 1) {
			return super.getLayoutInflater(bundle);
		}
		return LayoutInflater.from(getContext());
	}

	public boolean shouldAutoHideKeyboard() {
		return false;
	}

	/**配置变化时用新配置更新资源*/
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pushes the new configuration into the fragment's Resources, keeping their current
		// display metrics.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		getResources().updateConfiguration(newConfig, metrics);
	}

}

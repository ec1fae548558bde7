/*
 * Lazily created singleton that starts the framework once and then gives modules the shared
 * Environment. init builds the module, controller, message, fragment and notification centers,
 * wires them all to one EnvironmentImpl, registers the module manifests and, if registration
 * succeeds, synchronously sends the launcher message. getEnvironment returns null until init has
 * got past its early returns and created the controller center.
 */
package cn.belrador.genericframework.basic;

import android.content.Context;
import android.os.Looper;

import cn.belrador.genericframework.config.FrameWorkConfig;
import cn.belrador.genericframework.config.ModulePathManager;
import cn.belrador.genericframework.module.IModuleManifest;
import cn.belrador.genericframework.module.ModuleCenter;
import cn.belrador.genericframework.ui.FragmentCenter;

/**
 * 框架外观
 * 提供了启动框架接口和访问框架接口
 * 该类是单例模式
 * 用FrameworkFacade.getInstance().init,主要进行module的注册
 * 通过getEnvironment获取Environment提供给module进行使用
 */
public final class FrameworkFacade {

	private FrameworkFacade() {
	}

	/**
	 * Both stay null until init passes its argument and thread checks.
	 */
	ModuleCenter moduleCenter;
	ControllerCenter controllerCenter;

	/**
	 * Created on first call; every later call returns the same object.
	 */
	public static FrameworkFacade getInstance() {
		if (instance == null) {
			synchronized(FrameworkFacade.class) {
				if (instance == null) {
					instance = new FrameworkFacade();
				}
			}
		}
		return instance;
	}

	private static FrameworkFacade instance;

	private boolean started = false;
	private boolean configured = false;

	/**
	 * 框架初始化
	 * @param appContext
	 * @param modules 模块清单
	 * @param config
	 */
	public void init(Context appContext, IModuleManifest[] modules, FrameWorkConfig config) {

		// The flag is set before any argument check, so a call with no modules or no context still
		// uses up the single start, and any later init call returns at once.
		if (started)
			return;

		started = true;

		if (modules == null || modules.length == 0)
			return;

		if (appContext == null)
			return;

		// Runs after started is set, so a call from a background thread throws and still leaves
		// init marked as started.
		checkMainThread();


		// initServices skips a null config, and the load listener below is set only when config
		// is non-null.
		initServices(config);

		// Module paths are resolved against the application context passed in.
		ModulePathManager pathManager = ModulePathManager.getInstance();
		pathManager.setContext(appContext);

		moduleCenter = new ModuleCenter(); // 初始化moduleCenter
		if (config != null)
			moduleCenter.setLoadListener(config.getLoadModuleListener());
		controllerCenter = new ControllerCenter(); // 初始化controllerCenter
		
		// 依赖注入 
		EnvironmentImpl env = new EnvironmentImpl();
        MsgBroker msgBroker = new MsgBroker(); // 独管消息
        env.setMsgBroker(msgBroker);
        env.setContext(appContext);
		msgBroker.setControllerCenter(controllerCenter);
		controllerCenter.setEnvironment(env);
		controllerCenter.setModuleCenter(moduleCenter);
		controllerCenter.setMsgBroker(msgBroker);
		// Fragment
		FragmentCenter fragmentCenter = new FragmentCenter();
		fragmentCenter.setEnvironment(env);
		fragmentCenter.setModuleCenter(moduleCenter);
		env.setFragmentCenter(fragmentCenter);
		// Notification
		NotificationCenter notificationCenter = new NotificationCenter();
		notificationCenter.initHandler();
		env.setNotificationCenter(notificationCenter);

		moduleCenter.setControllerCenter(controllerCenter);	// init controller data
		moduleCenter.setFragmentCenter(fragmentCenter); 	// init fragment data
		boolean res = moduleCenter.registerManifests(modules);	// 注册模块
		// The launcher message is sent only when every step of manifest registration reports
		// success, and it is handled synchronously before init returns.
		if(res) {	// 启动框架入口
			env.sendMessageSync("fr_msg_launcher_invoke");
		}
	}

	/**
	 * 初始化各种service
	 */
	private void initServices(FrameWorkConfig config) {
		// A null config skips all service setup, leaving the services as created on first use,
		// without delegates or handlers.
		if(config != null) {
			FrameworkService serviceHelper = FrameworkService.getInstance();
        	serviceHelper.setEnabled(config.getDebugMode());
        	
			CacheManager cacheManager = serviceHelper.getService(CacheManager.class);
			cacheManager.setDelegate(config.getCacheDelegate());
			
			SecurityManager securityManager = serviceHelper.getService(SecurityManager.class);
			securityManager.setDelegate(config.getSecurityDelegate());
			
			ExceptionManager exceptionManager = serviceHelper.getService(ExceptionManager.class);
			// A null handler from the config is still added; ExceptionManager skips nulls when
			// dispatching.
			exceptionManager.addHandler(config.getExceptionHandler());
		}
	}

	private static void checkMainThread() {
		// The calling thread's Looper is compared with the main Looper; a thread without a Looper
		// also fails the check.
		boolean isMain = Looper.myLooper() == Looper.getMainLooper();
		if (!isMain) {
			throw new RuntimeException("Framework must be started in UI Thread");
		}
	}

	public Environment getEnvironment() {
		if(controllerCenter != null)
			return controllerCenter.getEnvironment();
		else 
			return null;
	}
}

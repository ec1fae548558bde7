package cn.belrador.genericframework.basic;

import android.text.TextUtils;

import cn.belrador.genericframework.module.IModuleEntry;
import cn.belrador.genericframework.module.ModuleCenter;

import java.util.HashMap;

/**
 * 根据消息名找到对应的处理消息的Controller
 * 并控制IController的生命周期
 */
public class ControllerCenter {
	private Environment environment = null;
	private MsgBroker msgBroker = null;
	private ModuleCenter moduleCenter = null;
	// controller名对应 模块名
	private HashMap<String, String> controllerModules = new HashMap<String, String>(2);
	// holds controller names and their instances
	private HashMap<String, IController> controllers = new HashMap<String, IController>(2);

	/**
	 * controller 创建后会被设置这个 environment
	 */
	public void setEnvironment(Environment environment) {
		this.environment = environment;
	}

	public void setModuleCenter(ModuleCenter moduleCenter) {
		this.moduleCenter = moduleCenter;
	}

	public Environment getEnvironment() {
	    return environment;
	}
	
	public void setMsgBroker(MsgBroker msgBroker) {
		this.msgBroker = msgBroker;
	}

	/**
	 * 注册模块中的 controller：
	 * controller 名先占位（实例为空，用到时再创建），
	 * 它的消息注册到 MsgBroker，并记录 controller 名对应的模块名
	 * @param moduleName 模块名
	 * @param datas 该模块的 controller 数据
	 */
	public void registerControllers(String moduleName, ControllerData[] datas) {
		// msgBroker must be set before this is called. If a name is registered again, it maps to
		// the later module, and any instance already created is dropped so a fresh one is made on
		// next use.
		if(datas==null||datas.length==0)
			return;
		for (int i = 0; i < datas.length; ++i) {
			// Entries with an empty name or no messages are skipped entirely.
			if(TextUtils.isEmpty(datas[i].name) || 
					datas[i].messages==null || 
					datas[i].messages.length==0)
				continue;
			// A null value means the controller is registered but not yet created.
			controllers.put(datas[i].name, null);
			
			msgBroker.registerMessages(datas[i].name, datas[i].messages);
			controllerModules.put(datas[i].name, moduleName);
		}
	}
	
	/**
	 * 获取 controller 所在模块的入口
	 * @param controllerName
	 * @return
	 */
	public IModuleEntry getModuleEntry(String controllerName) {
		return moduleCenter.getEntry(controllerModules.get(controllerName));
	}

	/**
	 * Retrieve an IController, creating and initializing it on first use
	 * @param controllerName
	 * @return
	 */
	public IMessageHandler getController(String controllerName) {
		if (TextUtils.isEmpty(controllerName))
			return null;

		// Controllers are created lazily. The environment is set before initialize so initialize
		// can use it. If there is no module entry or createController returns null, null is
		// returned and nothing is cached, so the next call tries again.
		IController controller = controllers.get(controllerName);
		if (controller == null) {
			IModuleEntry moduleEntry = moduleCenter.getEntry(controllerModules
					.get(controllerName));
			if(moduleEntry == null) return null;

			controller = moduleEntry.createController(controllerName);
			if (controller != null) {
				controller.setEnvironment(environment);
				controller.initialize();
				controllers.put(controllerName, controller);
			}
		}
		return controller;
	}
}

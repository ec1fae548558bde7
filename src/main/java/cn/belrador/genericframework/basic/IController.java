package cn.belrador.genericframework.basic;

import cn.belrador.genericframework.module.IModuleComponent;

/**
 * 模块接口,controller必须完成的工作
 */
public interface IController extends IMessageHandler,IModuleComponent
{
    /**
     * 初始化，controller被创建后调用，模块在这里组织自己的初始化数据和功能，以便随即进入可工作的状态。
     */
	void initialize();
}

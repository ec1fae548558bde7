package cn.brivovia.accountsdk.base.workflow;

/**
 * 依赖注入
 */
public interface Dependency<Output> {

    /**
     * 获取注入的数据
     * @return
     */
    Output get();

}

package cn.brivovia.accountsdk.app.callback;

/**
 * utdid获取接口，需外部提供
 *
 */
public interface IUtdidFetcher extends cn.brivovia.accountsdk.base.adapter.IUtdidFetcher{
    // empty interface
}

package cn.brivovia.accountsdk.core.config;

import cn.brivovia.accountsdk.core.model.LoginInfo;

/**
 * 历史数据迁移回调接口
 */
public interface IHistoryMigrationCallback {

  /**
   * 获取旧版本账号登录信息
   */
  LoginInfo getHistoryLoginInfo();

  /**
   * 读取旧版本保存的值
   */
  String getHistoryValue(String key);
}

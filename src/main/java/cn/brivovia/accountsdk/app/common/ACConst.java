package cn.brivovia.accountsdk.app.common;

/**
 * 统一常量定义. 注意：不同模块中的常量定义从各模块自定义
 *
 */
public class ACConst {

}

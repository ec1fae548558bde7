package cn.brivovia.accountsdk.library.network.entity.json.common;

import cn.brivovia.accountsdk.library.network.entity.json.AbstractJsonBean;

/**
 * data 字段
 */
public class DataJsonBean extends AbstractJsonBean {

}

/*
 * Response type with no fields of its own; all its behaviour comes from AbstractJsonBean.
 */
package cn.brivovia.accountsdk.core.network.bean.response;

import cn.brivovia.accountsdk.library.network.entity.json.AbstractJsonBean;

public class Avator extends AbstractJsonBean {
}

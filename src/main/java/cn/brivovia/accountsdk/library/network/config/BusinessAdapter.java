/*
 * Default IBusinessAdapter: adapt ignores both the service name and the request data, and always
 * returns a Pair of false and a null SimpleResponse, whatever the input.
 */
package cn.brivovia.accountsdk.library.network.config;

import android.util.Pair;

import cn.brivovia.accountsdk.library.network.SimpleResponse;
import cn.brivovia.accountsdk.library.network.common.ServiceConst;
import cn.brivovia.accountsdk.library.network.interceptor.IBusinessAdapter;

import org.json.JSONObject;

public class BusinessAdapter implements ServiceConst,IBusinessAdapter{

    private final boolean enabled;  // 这个默认关闭。
    public BusinessAdapter(){
        enabled = false;
    }

    @Override
    public Pair<Boolean, SimpleResponse> adapt(String service, JSONObject requestData) {
        return new Pair<Boolean, SimpleResponse>(false, null);
    }
}

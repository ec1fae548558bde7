/*
 * Holds process-wide SDK state in one eagerly created singleton. It stores the host Context, the
 * app key and the encrypt key set by init, plus the security-data component wired to the default
 * implementation at construction. Other classes read these values through the getters, so init
 * must succeed before data is collected; until then the getters return null.
 */
package cn.brivovia.aegissdk;

import android.content.Context;

import cn.brivovia.aegissdk.securitydata.impl.SecurityDataComponentImpl;
import cn.brivovia.aegissdk.securitydata.inter.ISecurityDataComponent;

public class AegisClientSDKManager {

	private static final String TAG = AegisClientSDKManager.class.getSimpleName();
	
	private static AegisClientSDKManager singleton = new AegisClientSDKManager();
	public static AegisClientSDKManager getInstance(){
		return singleton;
	}
	private AegisClientSDKManager(){
		mSecDataComp = SecurityDataComponentImpl.getInstance(); // simply use
																// default
																// implementation
	}
	
	private Context mHostCtx;
	private ISecurityDataComponent mSecDataComp;
	private String mWsgAppKey;
	private String mEncryptKey;
	
	public Context getHostContext(){
		return mHostCtx;
	}
	
	public ISecurityDataComponent getSecurityDataComponent(){
		return mSecDataComp;
	}
	
	public String getmEncryptKey() {
		return mEncryptKey;
	}
	public String getmWsgAppKey() {
		return mWsgAppKey;
	}
	
	/**
	 * Returns false and changes nothing when ctx is null. Otherwise it stores the values,
	 * overwriting any from an earlier call.
	 */
	public boolean init(Context ctx,String wsgAppKey,String encryptKey,String encryptIv){
		if(ctx==null){
			return false;
		}
		
		mHostCtx = ctx;
		mWsgAppKey = wsgAppKey;
		mEncryptKey = encryptKey;
		return true;
	}

}

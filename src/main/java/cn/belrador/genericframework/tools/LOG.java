/*
 * Thin wrappers over android.util.Log that drop each message unless FrameWorkConfig.debugMode is
 * true; the flag is checked on every call, so a change takes effect at once.
 */
package cn.belrador.genericframework.tools;

import android.util.Log;

import cn.belrador.genericframework.config.FrameWorkConfig;

public class LOG {
    public static void debug(String tag, String debug){
        if (FrameWorkConfig.debugMode){
            Log.d(tag,debug);
        }
    }
    public static void info(String tag, String info){
        if (FrameWorkConfig.debugMode){
            Log.i(tag,info);
        }
    }
    public static void error(String tag, String error){
        if (FrameWorkConfig.debugMode){
            Log.e(tag,error);
        }
    }

}

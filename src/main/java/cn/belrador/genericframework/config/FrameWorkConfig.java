/*
 * Holds the framework's setup, built through the nested Builder: the security, cache and exception
 * delegates and a module-load listener. The two mode flags are static, so building a
 * FrameWorkConfig overwrites them for the whole process, and code such as SecurityManager reads
 * releaseMode without the instance.
 */
package cn.belrador.genericframework.config;

import cn.belrador.genericframework.basic.ICacheDelegate;
import cn.belrador.genericframework.basic.IExceptionHandler;
import cn.belrador.genericframework.basic.ISecurityDelegate;
import cn.belrador.genericframework.module.ILoadModuleListener;

// Configure from this class to run the framework
public class FrameWorkConfig {

    /**
     * Stays false until a config is built from a Builder.
     */
    public static boolean debugMode = false;   // true: Debug env   false: Release env

    /**
     * Defaults to false, and SecurityManager.isVerifyEnabled returns it directly.
     */
    public static boolean releaseMode;

    private ISecurityDelegate securityDelegate;
    private ICacheDelegate cacheDelegate;
    private IExceptionHandler exceptionHandler;
    private ILoadModuleListener loadModuleListener;

    /**
     * Leaves every delegate null and does not touch the static flags.
     */
    public FrameWorkConfig(){

    }

    public FrameWorkConfig(Builder builder){
        // Writing the static flags means the most recently constructed config wins. For example,
        // building one config with setDebugMode(true) and then another with defaults leaves
        // debugMode false.
        this.debugMode = builder.debugMode;
        this.securityDelegate = builder.securityDelegate;
        this.cacheDelegate = builder.cacheDelegate;
        this.exceptionHandler = builder.exceptionHandler;
        this.loadModuleListener = builder.loadModuleListener;
        this.releaseMode = builder.releaseMode;
    }

    /**
     * Reads the static flag, so it reflects the last built config and not necessarily this one.
     */
    public boolean getDebugMode(){

        return debugMode;
    }

    public ISecurityDelegate getSecurityDelegate(){
        return securityDelegate;
    }

    public ICacheDelegate getCacheDelegate(){
        return cacheDelegate;
    }

    public IExceptionHandler getExceptionHandler(){
        return exceptionHandler;
    }

    public ILoadModuleListener getLoadModuleListener(){
        return loadModuleListener;
    }

    /**
     * Unset fields default to false and null, and build() copies them into a new config, including
     * the static flags.
     */
    public static class Builder{
        private boolean debugMode;
        private ISecurityDelegate securityDelegate;
        private ICacheDelegate cacheDelegate;
        private IExceptionHandler exceptionHandler;
        private ILoadModuleListener loadModuleListener;
        private boolean releaseMode;

        public Builder setDebugMode(boolean debugMode){
            this.debugMode = debugMode;
            return this;
        }

        public Builder setReleaseMode(boolean releaseMode){
            this.releaseMode = releaseMode;
            return this;
        }

        public Builder setSecurityDelegate(ISecurityDelegate securityDelegate){
            this.securityDelegate = securityDelegate;
            return this;
        }

        public Builder setCacheDelegate(ICacheDelegate cacheDelegate){
            this.cacheDelegate = cacheDelegate;
            return this;
        }

        public Builder setExceptionHandler(IExceptionHandler exceptionHandler){
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public Builder setLoadModuleListener(ILoadModuleListener loadModuleListener){
            this.loadModuleListener = loadModuleListener;
            return this;
        }

        public FrameWorkConfig build(){

            return new FrameWorkConfig(this);
        }


    }
}

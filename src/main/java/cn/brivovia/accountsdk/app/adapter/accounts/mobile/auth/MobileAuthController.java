/*
 * Chooses, once per process, which IMobileAuthController callers get: the real carrier login when
 * the gateway auth SDK classes can be loaded, otherwise a no-op version that reports itself
 * unavailable.
 */
package cn.brivovia.accountsdk.app.adapter.accounts.mobile.auth;

/**
 * 运营商一键登录入口
 *
 */
public class MobileAuthController {
    /**
     * The first call initializes Holder, which runs the class probe; later calls return the same
     * object.
     */
    public static IMobileAuthController getInstance() {
        return Holder.instance;
    }

    private static boolean isAuthSdkAvailable() {
        boolean availableFlag = false;
        // A missing class makes Class.forName throw, which leaves the flag false; all eight
        // classes must load.
        try {
            Class<?> AuthRegisterViewConfig = Class.forName("com.mobile.auth.gatewayauth.AuthRegisterViewConfig");
            Class<?> AuthUIConfig = Class.forName("com.mobile.auth.gatewayauth.AuthUIConfig");
            Class<?> AuthUIControlClickListener = Class.forName("com.mobile.auth.gatewayauth.AuthUIControlClickListener");
            Class<?> CustomInterface = Class.forName("com.mobile.auth.gatewayauth.CustomInterface");
            Class<?> PhoneNumberAuthHelper = Class.forName("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper");
            Class<?> PreLoginResultListener = Class.forName("com.mobile.auth.gatewayauth.PreLoginResultListener");
            Class<?> TokenResultListener = Class.forName("com.mobile.auth.gatewayauth.TokenResultListener");
            Class<?> TokenRet = Class.forName("com.mobile.auth.gatewayauth.model.TokenRet");
            if (AuthRegisterViewConfig != null
                    && AuthUIConfig != null
                    && AuthUIControlClickListener != null
                    && CustomInterface != null
                    && PhoneNumberAuthHelper != null
                    && PreLoginResultListener != null
                    && TokenResultListener != null
                    && TokenRet != null) {
                availableFlag = true;
            }
        } catch (Exception e) {
        }
        return availableFlag;
    }

    private static class Holder {
        /**
         * Holder is initialized only on first access, so MobileAuthControllerImpl's constructor,
         * which reads AccountContext configs, does not run until getInstance is called.
         */
        private static final IMobileAuthController instance = isAuthSdkAvailable() ? new MobileAuthControllerImpl() : new MobileAuthControllerEmptyImpl();
    }
}

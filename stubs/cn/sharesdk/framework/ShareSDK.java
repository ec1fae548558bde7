// Stand-in for the ShareSDK platform registry: hands out platforms by name.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}

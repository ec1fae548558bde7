package cn.uc.downloadlib.util;

/**
 * The host's cache directory, package name and device id, set once at init.
 */
public class EnvironmentConfig {
    private static final EnvironmentConfig instance = new EnvironmentConfig();

    private String cacheDir;
    private String packageName;
    private String deviceId;

    public static EnvironmentConfig getInstance() {
        return instance;
    }

    public synchronized void init(String cacheDir, String packageName, String deviceId) {
        this.cacheDir = cacheDir;
        this.packageName = packageName;
        this.deviceId = deviceId;
    }
}

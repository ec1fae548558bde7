/*
 * Builds the SDK's own folder path under the app data root.
 */
package com.zenrotor.sdkjar.util;

import java.io.File;

public class PathUtil {
    public static String getSdkDirectory() {
        return Storage.getDataDirectory() + File.separator + "HuoUnionSdkCenter";
    }
}

// Stand-in for utilcode 1.x com.blankj.utilcode.util.CloseUtils: quiet closing of streams.
package com.blankj.utilcode.util;

import java.io.Closeable;
import java.io.IOException;

public final class CloseUtils {
    public static void closeIO(Closeable... closeables) {
        // A null array throws here, unlike utilcode, which returns quietly.
        for (Closeable closeable : closeables) {
            if (closeable == null) continue;
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

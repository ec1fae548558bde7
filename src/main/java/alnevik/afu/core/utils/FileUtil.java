/*
 * Small file helpers: recursive delete, stream copy, and close or release calls whose failures are
 * logged instead of thrown.
 */
package alnevik.afu.core.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileLock;

import alnevik.afu.core.log.AfuLog;

public class FileUtil {

    /**
     * Deletes a file or a whole directory tree. A null or missing file counts as deleted.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // listFiles returns null for a plain file, so only directories recurse.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // A child's result is not checked; a failure shows up as the parent's delete
                // returning false, since a non-empty directory cannot be deleted.
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * Copies source to target, replacing target.
     */
    public static void copy(File source, File target) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            // FileOutputStream truncates an existing target, so the copy replaces it instead of
            // appending.
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8 * 1024];
            for (int r = in.read(buffer); r != -1; r = in.read(buffer)) {
                out.write(buffer, 0, r);
            }
            out.flush();
        } finally {
            // Each stream is closed even if opening the other failed, since closeQuietly skips
            // nulls.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                AfuLog.warn(e);
            }
        }
    }

    /**
     * FileLock is not a Closeable, so it gets its own overload that releases the lock.
     */
    public static void closeQuietly(FileLock lock) {
        if (lock != null) {
            try {
                lock.release();
            } catch (Throwable e) {
                AfuLog.warn(e);
            }
        }
    }
}

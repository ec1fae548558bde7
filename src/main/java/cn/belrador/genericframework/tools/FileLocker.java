/*
 * Wraps an inter-process lock on a file: the constructor opens the file for writing, lock2 takes a
 * blocking or non-blocking lock on its channel, and close releases the lock before closing the
 * stream. Synchronized methods keep the two fields consistent for threads sharing one instance.
 */
package cn.belrador.genericframework.tools;

import java.io.FileOutputStream;
import java.nio.channels.FileLock;

public class FileLocker {

    /** 需要加锁的文件流 */
    private FileOutputStream outputStream;
    /** 进行加锁的文件锁 */
    private FileLock fileLock;

    /**
     * 通过文件路径构造锁对象，会自动创建目标文件
     *
     * @param path --文件路径
     */
    public FileLocker(String path) {
        try {
            // Opening for output creates the file or truncates an existing one; on failure
            // outputStream stays null and every later lock2 returns false.
            outputStream = new FileOutputStream(path);

        } catch (Throwable e) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable e1) {
                    e1.printStackTrace();
                } finally {
                    outputStream = null;
                }
            }
        }
    }

    /**
     * 加锁
     *
     * @param waitingForLock --是否无期限等待锁，true表示无期限等待，false表示不等待（无锁时立即返回false）
     * @return --true表示已加锁；false表示加锁失败，即锁已被占用
     */
    public synchronized boolean lock2(boolean waitingForLock) {
        if (outputStream == null) {
            return false;

        }
        try {
            if (waitingForLock) {
                fileLock = outputStream.getChannel().lock();
            } else {
                // tryLock returns null when another process holds the lock, which yields false
                // without waiting.
                fileLock = outputStream.getChannel().tryLock();
            }
        } catch (Throwable e) {
            // The failed call never assigned fileLock, so it still holds any lock from an earlier
            // call; that lock is released and cleared, so the method reports false.
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (Throwable e1) {
                    e1.printStackTrace();
                } finally {
                    fileLock = null;
                }
            }
            e.printStackTrace();
        }

        return fileLock != null;
    }

    /**
     * 关闭并释放资源
     */
    public synchronized void close() {
        if (outputStream == null) {
            return;
        }

        releaseLock();

        try {
            outputStream.close();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Once outputStream is null, lock2 returns false and further close calls return at
            // once.
            outputStream = null;
        }
    }

    private synchronized void releaseLock() {
        if (fileLock == null) {
            return;

        }
        try {
            fileLock.release();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            fileLock = null;
        }
    }
}

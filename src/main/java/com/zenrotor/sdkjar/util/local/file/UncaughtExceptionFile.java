/*
 * Reads and writes one text file in the log folder under the SDK directory. writeLog appends
 * non-empty text and truncates the file when given an empty string. readLog returns the whole file
 * with its lines rejoined by CRLF, or null when the file cannot be read. Both swallow failures, so
 * callers see only the return value.
 */
package com.zenrotor.sdkjar.util.local.file;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zenrotor.sdkjar.util.PathUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class UncaughtExceptionFile {
    private final String logDir;
    private final String fileName;

    public UncaughtExceptionFile(Context context) {
        fileName = "main.huouniongame";
        logDir = PathUtil.getSdkDirectory() + File.separator + "log" + File.separator;
    }

    public void writeLog(String logInfo) {
        try {
            // Null or empty text selects overwrite mode. For null, writeFile returns false before
            // opening anything, so only "" truncates the file.
            final boolean isAppendToFile = !TextUtils.isEmpty(logInfo);

            writeFile(logDir + fileName, logInfo, isAppendToFile);
        } catch (Exception ex) {
            return;
        }
    }

    public String readLog() {
        try {
            return readFile(logDir + fileName, "UTF-8");
        } catch (Exception ex) {
        }

        return null;
    }

    /**
     * 将字符串写入到文本文件中
     *
     * @param filePath 文件路径
     * @param content  写入的内容
     * @param append   是否追加内容
     * @return 返回是否写入成功
     */
    private boolean writeFile(final String filePath,
                              final String content,
                              final boolean append) {
        return writeFile(toFile(filePath), content, append);
    }

    /**
     * 读取文本文件中的内容
     *
     * @param filePath    文件路径
     * @param charsetName 编码集
     * @return 返回读取的文本
     */
    private String readFile(final String filePath,
                            final String charsetName) {
        return readFile(toFile(filePath), charsetName);
    }

    /**
     * 读取文件中的内容
     *
     * @param file        文件
     * @param charsetName 编码集
     * @return 返回读取的文本
     */
    public static String readFile(final File file, final String charsetName) {
        if (file == null) return null;
        BufferedReader reader = null;
        try {
            // Every line read gets CRLF appended whatever its original ending, so "a\nb\n" becomes
            // "a\r\nb\r\n", and the trim below makes it "a\r\nb". A blank charset name falls back
            // to the platform default. An empty file returns "", and a missing one throws
            // FileNotFoundException, which is caught, so null is returned.
            StringBuilder sb = new StringBuilder();
            reader = StringUtils.isSpace(charsetName)
                    ? new BufferedReader(new InputStreamReader(new FileInputStream(file)))
                    : new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\r\n");
            }
            // 要去除最后的换行符，所以要删除
            if (sb.length() > 0) sb.delete(sb.length() - 2, sb.length());
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIO(reader);
        }
        return null;
    }

    //字符串转文件对象
    private File toFile(final String filePath) {
        // A blank path yields null, so writeFile then returns false and readFile returns null.
        return StringUtils.isSpace(filePath) ? null : new File(filePath);
    }

    private boolean writeFile(final File file, final String content, final boolean append) {
        if (file == null || content == null) return false;
        // Creates the file, and through the library its parent folders, when absent; if that
        // fails, the method returns false before any write.
        if (!FileUtils.createOrExistsFile(file)) return false;
        BufferedWriter bw = null;
        try {
            // With append false, FileWriter empties existing content. Closing in finally flushes
            // the buffered text to the file.
            bw = new BufferedWriter(new FileWriter(file, append));
            bw.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIO(bw);
        }
        return false;
    }
}

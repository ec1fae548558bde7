/*
 * File-system helpers: two recursive deleters, a read-modify-write and a plain read of a
 * Properties file, and file creation that builds missing parent directories. Errors are mostly
 * printed and reported through the return value rather than thrown.
 */
package cn.belrador.genericframework.tools;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class FileUtil {

    /**
     * 删除 File 或目录
     */
    public static boolean deleteRecursively(final File fileOrDirectory) {
        // The result reflects only the final delete of fileOrDirectory itself; a child that fails
        // to delete still shows up as false, because a non-empty directory cannot be deleted.
        boolean result = false;
        if (fileOrDirectory != null) {
            try {
                if (fileOrDirectory.exists()) {
                    if (fileOrDirectory.isDirectory()) {
                        // listFiles returns null on an I/O error; the loop is then skipped, and
                        // the final delete fails unless the directory is empty.
                        File[] childs = fileOrDirectory.listFiles();
                        if (childs != null) {
                            for (File child : childs) {
                                if (child.isDirectory())
                                    deleteRecursively(child);
                                else
                                    child.delete();
                            }
                        }
                    }
                    result = fileOrDirectory.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 删除文件或目录<br/>
     * 1.如果是文件，则直接删除<br/>
     * 2.如果是目录，则递归删除
     *
     * @param file
     */
    public static void deleteFileOrDir(File file) {
        // A null file throws NullPointerException here; a missing path returns quietly, and
        // nothing reports success, so callers must check exists() themselves.
        if (!file.exists()) {
            return;
        }

        if (file.isFile()) {
            file.delete();
            return;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // An empty or unreadable directory is deleted directly; otherwise children are removed
            // depth-first before the directory itself.
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }

            int length = files.length;
            for (int i = 0; i < length; i++) {
                deleteFileOrDir(files[i]);
            }
            file.delete();
        }
    }

    /**
     * 更新Properties
     *
     * @param file  目标文件
     * @param key   修改的属性
     * @param value 属性值
     */
    public static boolean updateProperty(File file, String key, String value) {
        InputStream in = null;
        OutputStream out = null;
        boolean res = false;
        try {
            Properties props = new Properties();
            in = new FileInputStream(file);
            props.load(in);

            // The output stream is opened only after load, because opening it truncates the file,
            // and loading afterwards would lose every existing property.
            out = new FileOutputStream(file);
            props.setProperty(key, value);
            // store writes the comment and a timestamp line and rewrites the whole file, so
            // existing comment lines and blank lines are not kept.
            props.store(out, "Update '" + key + "' value");
            res = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
        return res;
    }

    /**
     * 读取Properties
     *
     * @param file 目标文件
     * @param key  查出属性
     */
    public static String readProperty(File file, String key) {
        InputStream is = null;
        InputStream buffer = null;
        try {
            Properties props = new Properties();// 实例化一个Properties
            is = new FileInputStream(file);
            buffer = new BufferedInputStream(is);
            props.load(buffer);
            // Returns null when the key is absent, unlike the empty string returned on any
            // failure, such as a missing file.
            return props.getProperty(key);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(buffer);
        }
        return "";
    }


    /**
     * 创建文件
     *
     * @param fileName      文件名
     * @param keepOrInherit 是否保留已存在的文件, false 会先删除再创建
     * @return
     */
    public static File createFile(String fileName, boolean keepOrInherit) {
        File dbFile = new File(fileName);
        // 不保留时，已存在的同名文件先删除再重新创建
        if (!keepOrInherit && dbFile.exists()) {
            dbFile.delete();
        }
        if (!dbFile.exists()) {
            try {
                File parentDir = dbFile.getParentFile();
                if (null != parentDir && !parentDir.exists()) {
                    parentDir.mkdirs();
                }
                // A failure here is only printed, so the returned File may not exist; check
                // exists() before use.
                dbFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dbFile;
    }

    /**
     * 创建文件，已存在的同名文件会先被删除
     *
     * @param fileName 文件名
     * @return 文件
     */
    public static File createFileIfMissing(String fileName) {
        return createFile(fileName, false);
    }
}

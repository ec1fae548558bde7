/*
 * Judges a file as V1-signed by scanning its jar entries under META-INF for a signature file
 * ending in .SF and a block file ending in .RSA, .EC or .DSA. It returns code -11 when either is
 * missing. Open and read failures map to Result factory errors, and the jar is closed whenever it
 * was opened.
 */
package com.selberix.channel.sdk.resource.checker;

import com.selberix.channel.sdk.ChannelContext;
import com.selberix.channel.sdk.Checker;
import com.selberix.channel.sdk.Result;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * V1签名的校验器，主要通过检查是否存在被保护的META文件来判断
 */
public class METAChecker implements Checker {
    @Override
    public Result check(String path, ChannelContext ctx) {
        ctx.getBuffer().append("-> check meta ->");
        Result result = new Result();
        JarFile jarFile = null;
        try {
            jarFile = new JarFile(path);
            Enumeration<JarEntry> jarEntries = jarFile.entries();
            boolean hasSF = false;
            boolean hasRsaOrDsa = false;
            while (jarEntries.hasMoreElements()) {
                JarEntry en = jarEntries.nextElement();
                if (en.isDirectory()) {
                    continue;
                }
                // Any entry whose name starts with META-INF counts, nested paths included, and the
                // suffix checks are case-sensitive.
                if (en.getName().startsWith("META-INF")) {
                    if (en.getName().endsWith(".SF")) {
                        hasSF = true;
                    }
                    if (en.getName().endsWith(".RSA") || en.getName().endsWith(".EC")
                            || en.getName().endsWith(".DSA")) {
                        hasRsaOrDsa = true;
                    }

                }

            }
            // Both kinds are required, so an .SF with no block file, or a block file with no .SF,
            // fails with -11.
            if (!hasSF || !hasRsaOrDsa) {
                return new Result(-11, "not has meta");
            }
            // Reached only when both flags are true, so this always sets valid to true.
            result.getChannelResult().setValid(hasSF && hasRsaOrDsa);
        } catch (FileNotFoundException e) {
            return Result.fileNotFound(path, e);
        } catch (SecurityException e) {
            return Result.fileNotAccessible(path, e);
        } catch (Exception e) {
            // A corrupt or non-zip file ends up here through its IOException.
            return Result.unknownError(path, e);
        } finally {
            if (null != jarFile) {
                try {
                    jarFile.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }
}

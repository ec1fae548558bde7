/*
 * Reads an InputStream or Reader fully into a String and closes streams while swallowing
 * IOException. readString and readStream go to readStreamWithCharset, which wraps the stream in an
 * InputStreamReader and hands it to readReader; that method copies through a char buffer into a
 * StringWriter. None of the read methods close the stream they are given, so callers pair them
 * with closeQuietly or close.
 */
package cn.brivovia.accountsdk.base.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class StreamUtil {
    private static final String TAG = "StreamUtil";

    /**
     * 安静地关闭一个流
     *
     * @param closeable
     */
    public static final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void copy(Reader reader, Writer output, int bufferSize) throws IOException {
        // A bufferSize of -1 selects DEFAULT_BUFFER_SIZE, 4096 chars; any other value is used as
        // the array length as it stands.
        char[] buffer = new char[bufferSize == -1 ? DEFAULT_BUFFER_SIZE : bufferSize];
        int n = 0;
        // read returns -1 at end of input, which ends the loop; each chunk is written with its
        // actual count n.
        while ((n = reader.read(buffer)) >= 0) {
            output.write(buffer, 0, n);
        }
    }

    public static String readStream(InputStream is) throws IOException {
        return readStreamWithCharset(is, null, -1);
    }

    public static String readStreamWithCharset(InputStream is, String charsetName, int bufferSize) throws IOException {
        Reader reader = null;
        // A null charset name makes InputStreamReader use the platform default charset.
        if (charsetName == null) {
            reader = new InputStreamReader(is);
        } else {
            reader = new InputStreamReader(is, charsetName);
        }
        return readReader(reader, bufferSize);
    }

    public static String readReader(Reader reader, int bufferSize) throws IOException {
        StringWriter sw = new StringWriter();
        copy(reader, sw, bufferSize);
        return sw.toString();
    }

    public static String readString(InputStream is) throws IOException {
        return readStream(is);
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    /**
     * The default buffer size to use.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;
}

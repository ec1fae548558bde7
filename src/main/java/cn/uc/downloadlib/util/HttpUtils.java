/*
 * Opens a connection through ConnectionFactory, so the host's creator is used when one is set, and
 * turns off cache use on every connection it returns.
 */
package cn.uc.downloadlib.util;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class HttpUtils {

    public static URLConnection openConnection(URL url) throws IOException {
        URLConnection connection = ConnectionFactory.createConnection(url);
        connection.setUseCaches(false);
        return connection;
    }
}

package cn.uc.downloadlib.util;

import cn.uc.downloadlib.parameter.IURLConnectionCreator;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens connections through the host's creator when one was given at init, else directly.
 */
public class ConnectionFactory {
    private static volatile IURLConnectionCreator creator;

    public static void setCreator(IURLConnectionCreator connectionCreator) {
        creator = connectionCreator;
    }

    public static URLConnection createConnection(URL url) throws IOException {
        IURLConnectionCreator current = creator;
        return current != null ? current.createConnection(url) : url.openConnection();
    }
}

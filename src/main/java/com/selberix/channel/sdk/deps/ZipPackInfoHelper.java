package com.selberix.channel.sdk.deps;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Properties;

public class ZipPackInfoHelper {

    /**
     * Parses a zip comment as properties (key=value lines); null when there is no comment.
     */
    public static Properties readProperties(byte[] comment) throws IOException {
        if (comment == null || comment.length == 0) {
            return null;
        }
        Properties properties = new Properties();
        properties.load(new ByteArrayInputStream(comment));
        return properties;
    }
}

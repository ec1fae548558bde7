package cn.uc.downloadlib.parameter;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Listener instance created by host application is responsible for creating
 * {@link URLConnection} for download, so the host can configure each
 * connection itself.
 */
public interface IURLConnectionCreator {

	/**
	 * Creates a new URL connection for the given URL.
	 */
	public URLConnection createConnection(URL url) throws IOException;
}

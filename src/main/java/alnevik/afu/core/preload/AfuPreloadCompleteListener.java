/*
 * Callbacks an app supplies to be told a preload has completed.
 */
package alnevik.afu.core.preload;

import android.content.Context;

public interface AfuPreloadCompleteListener {
	void onPreloadComplete(Context ctx);
	void onPreloadCompleteWithVersion(Context ctx, String currentVersion);
}

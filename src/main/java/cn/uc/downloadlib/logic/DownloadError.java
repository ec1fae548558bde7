package cn.uc.downloadlib.logic;

/**
 * A download failure with its error code (300 bad response, 302 wrong content type, 305 no free
 * space, 308 i/o error, 309 size mismatch, 314 stream ended early).
 */
public class DownloadError extends Exception {
    private final int errorCode;

    public DownloadError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public DownloadError(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

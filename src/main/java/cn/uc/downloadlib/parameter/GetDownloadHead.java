/*
 * Holder for a header value and response code, starting as null and -1.
 */
package cn.uc.downloadlib.parameter;

public class GetDownloadHead {
    public String headerValue;
    public int responseCode;

    public GetDownloadHead() {
        headerValue = null;
        responseCode = -1;
    }
}

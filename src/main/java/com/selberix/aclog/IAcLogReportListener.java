/*
 * Receives the result of a report: success, or failure with its exception.
 */
package com.selberix.aclog;

public interface IAcLogReportListener {
    void onSuccess();
    void onFailure(Exception e);
}

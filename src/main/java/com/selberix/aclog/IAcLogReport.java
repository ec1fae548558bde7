/*
 * Declares reporting one content string or a batch, with the outcome passed to an
 * IAcLogReportListener.
 */
package com.selberix.aclog;

import java.util.Collection;

public interface IAcLogReport {
    void report(String content, IAcLogReportListener listener);
    void reportBatch(Collection<String> contents, IAcLogReportListener listener);
}

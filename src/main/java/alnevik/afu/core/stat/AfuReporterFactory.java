package alnevik.afu.core.stat;

import alnevik.afu.core.AfuBaseApplication;
import alnevik.afu.core.AfuMetaDataKeys;
import alnevik.afu.core.log.AfuLog;

public class AfuReporterFactory {

    /**
     * Installs the reporter named by the meta-data "afu_stat_reporter"; without one, records are
     * only logged.
     */
    public static void init(AfuBaseApplication application) {
        AfuStatReporter reporter = AfuMetaDataKeys.newInstanceFromMetaData(application, "afu_stat_reporter");
        AfuLog.debug("AfuReporterFactory init, reporter=" + reporter);
        AfuStatHelper.setReporter(reporter);
    }
}

package alnevik.afu.core.stat;

import java.util.Map;

/**
 * Receives the shell's stat records. The app names its implementation in the meta-data
 * "afu_stat_reporter".
 */
public interface AfuStatReporter {

    void report(Map<String, String> record);
}

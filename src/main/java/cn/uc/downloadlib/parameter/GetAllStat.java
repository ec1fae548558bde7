/*
 * Holder with one public raw list that starts empty, for statistics entries.
 */
package cn.uc.downloadlib.parameter;

import java.util.ArrayList;
import java.util.List;

public class GetAllStat {
    /**
     * 所有任务的统计信息
     */
    public List allStats;

    public GetAllStat() {
        allStats = new ArrayList();
    }
}

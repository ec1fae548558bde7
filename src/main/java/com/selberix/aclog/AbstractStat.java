package com.selberix.aclog;

/**
 * What a heartbeat does is defined by each implementation, not by this interface.
 */
public interface AbstractStat {

    /**
     * Reset stat.
     */
    public void reset();

    /**
     * Called on each heartbeat.
     *
     * @param flag the heartbeat: 1 for the long interval, 2 for the medium one
     */
    public void onHeartbeat(int flag);

    /**
     * Get the success count.
     *
     * @return success count.
     */
    public int getSuccessCount();

    /**
     * Get the fail count.
     *
     * @return fail count.
     */
    public int getFailCount();

    /**
     * Get the total count.
     *
     * @return the total count
     */
    public int getTotalCount();

}

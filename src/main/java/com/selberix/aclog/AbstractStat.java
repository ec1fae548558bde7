package com.selberix.aclog;

/**
 * The meaning of a record flag is defined by each implementation, not by this interface.
 */
public interface AbstractStat {

    /**
     * Reset stat.
     */
    public void reset();

    /**
     * Record a single stat result.
     *
     * @param flag the result flag
     */
    public void record(int flag);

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

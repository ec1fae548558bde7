/*
 * Holds one page's System.currentTimeMillis timestamps for PageFunTags; a field still at 0 means
 * that event has not been recorded.
 */
package com.quasanex.game.zkysdk.pagefuntags;

public class PageParam {
    /**
     * 首次显示Activity的时间(屏幕最开始出现此Activity)
     */
    private long startTime;
    /**
     * 上次点击Resume时间
     */
    private long resumeTime;
    /**
     * 上次进入到Pause时间
     */
    private long pauseTime;
    /**
     * 结束此页面的时间(屏幕不存在此Activity)
     */
    private long endTime;

    /**
     * Leaves startTime at 0, unlike the one-argument form PageFunTags uses.
     */
    public PageParam() {
    }

    public PageParam(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * PageFunTags takes 0 here to mean "not resumed yet" and sends its one enter report on that
     * basis.
     */
    public long getResumeTime() {
        return resumeTime;
    }

    public void setResumeTime(long resumeTime) {
        this.resumeTime = resumeTime;
    }

    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}

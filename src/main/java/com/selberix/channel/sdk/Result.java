/*
 * Models the outcome of a check or read: an int code where zero means success and the negative
 * factory codes name failures, a message, an optional cause, a trace filled in by the procedure,
 * and a ChannelResult with validity and channel values.
 */
package com.selberix.channel.sdk;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

public class Result {

    private int code;
    private String message;
    private String trace;
    /**
     * Created with every Result and replaced by no setter, so getChannelResult does not return
     * null; its valid flag starts false and its values start null.
     */
    private ChannelResult channelResult = new ChannelResult();

    private Throwable cause;

    public Result() {
        this.code = 0;
        this.message = "success";
    }

    public Result(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public Result(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    /**
     * The factories taking a Throwable call its getMessage, so a null e throws
     * NullPointerException.
     */
    public static Result fileNotFound(String apkPath, Throwable e) {
        return new Result(-1, "file not found:" + apkPath + ",errmsg:" + e.getMessage(), e);
    }

    public static Result fileNotAccessible(String apkPath, Throwable e) {
        return new Result(-2, "file not access:" + apkPath + ",errmsg:" + e.getMessage(), e);
    }

    public static Result formatIncorrect(String apkPath) {
        return new Result(-3, "file format is incorrect:" + apkPath);
    }

    public static Result notChecked(String apkPath) {
        return new Result(-8, "file not check:" + apkPath);
    }

    public static Result unknownError(String apkPath, Throwable e) {
        return new Result(-4, "unknown error:" + apkPath + ",errmsg:" + e.getMessage(), e);
    }

    public static Result alreadyWritten(String apkPath) {
        return new Result(-9, "already write channel:" + apkPath);
    }

    public String getMessage() {
        return message;
    }

    public ChannelResult getChannelResult() {
        return channelResult;
    }

    /**
     * Excluded from fastjson output; success is derived from the code, so only code 0 counts.
     */
    @JSONField(serialize = false)
    public boolean isSuccess() {
        return code == 0;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    @Override
    public String toString() {
        return "Result{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", result=" + channelResult +
                ", trace='" + trace + '\'' +
                '}';
    }

    /**
     * Channel data within a Result: valid is what the procedure checks before running readers,
     * values holds the read entries, and the per-scheme flags and codes have no accessors here and
     * appear in toString.
     */
    public static class ChannelResult {
        private boolean valid;
        private Map<String, String> values;

        private boolean v1Passed;
        private boolean v2Passed;
        private boolean v3Passed;


        private int v1Code;
        private int v2Code;
        private int v3Code;

        @JSONField(serialize = false)
        public boolean isValid() {
            return valid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

        public Map<String, String> getValues() {
            return values;
        }

        public void setValues(Map<String, String> values) {
            this.values = values;
        }

        @Override
        public String toString() {
            // Prints the per-scheme flags and codes joined with backticks, omitting valid and
            // values.
            return "v1=" + v1Passed + "`v2=" + v2Passed + "`v3=" + v3Passed + "`v1Code=" + v1Code + "`v2Code=" + v2Code + "`v3Code=" + v3Code ;
        }
    }
}

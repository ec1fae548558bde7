/*
 * Runs checkers and then, if the last one passes, readers against one APK path. All steps share
 * one ChannelContext whose buffer gathers each step's message into the returned trace, and the
 * context outlives a call, so repeated calls keep appending.
 */
package com.selberix.channel.sdk;

import java.util.LinkedList;
import java.util.List;

public class ChannelProcedure {

    private List<ChannelWriter> writers = new LinkedList<>();
    private List<ChannelReader> readers = new LinkedList<>();
    private List<Checker> checkers = new LinkedList<>();

    private ChannelContext context = new ChannelContext();

    private boolean strict;
    private boolean lenient;
    private boolean readersRan;


    public void setWriters(List<ChannelWriter> writers) {
        this.writers = writers;
    }

    public void setReaders(List<ChannelReader> readers) {
        this.readers = readers;
    }

    public void setCheckers(List<Checker> checkers) {
        this.checkers = checkers;
    }

    /**
     * Stops at the first checker that fails or reports not valid and returns that result; with no
     * checkers, the default Result succeeds but is not valid, so runReaders skips its readers.
     */
    public Result runCheckers(String apkPath) {
        context.setStrict(strict);
        context.setLenient(lenient);
        Result result = new Result();
        if (!checkers.isEmpty()) {
            for (Checker checker : checkers) {
                result = checker.check(apkPath, context);
                context.getBuffer().append(result.getMessage());
                if (!result.isSuccess() || !result.getChannelResult().isValid()) {
                    break;
                }
            }

        }
        result.setTrace(context.getBuffer().toString());
        return result;
    }

    public Result runReaders(String file) {
        Result result = runCheckers(file);

        if (result.isSuccess() && result.getChannelResult().isValid() && !readers.isEmpty()) {
            readersRan = true;
            // Keeps the first reader result that succeeds with a non-empty values map; otherwise
            // the last reader's result is returned.
            for (ChannelReader reader : readers) {
                result = reader.read(file, context);
                context.getBuffer().append(result.getMessage());
                if (result.isSuccess() && result.getChannelResult().getValues() != null && !result.getChannelResult().getValues().isEmpty()) {
                    break;
                }
            }
        }
        result.setTrace(context.getBuffer().toString());
        return result;
    }

}

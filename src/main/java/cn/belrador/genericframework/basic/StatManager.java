/*
 * Forwards stat events to an IStatDelegate, and when no delegate is set the events are dropped
 * without error.
 */
package cn.belrador.genericframework.basic;

import java.util.HashMap;

public class StatManager implements IStatDelegate {

    public interface Constant{
    }

    private IStatDelegate delegate;

    @Override
    public void recordEvent(String StatId, HashMap<String, String> stats) {
        if(delegate != null){
            delegate.recordEvent(StatId, stats);
        }
    }

}

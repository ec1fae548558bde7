/*
 * Logs event ids and page-view keys, optionally with a result flag and a heart-beat flag.
 */
package cn.brivovia.accountsdk.app.callback;

public interface IAccountStatist {
    void logEvent(String id);

    void logEventWithResult(String id, boolean result);

    void logEventWithFlags(String id, boolean result, boolean heartBeat);

    void logPageView(String key);

    void logPageViewWithResult(String key, boolean result);
}

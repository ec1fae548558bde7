package com.quasanex.game.bean;

/**
 * Pay ways of the account trade, sent without the HttpResult envelope.
 */
public class PayTypeResult {
    /**
     * One pay way.
     */
    public static class DataBean {
    }
}

package com.quasanex.game.bean;

/**
 * State of a paid order: status "2" paid, cp_status "2" handled by the game.
 */
public class QueryOrder {
    private String status;
    private String cp_status;

    public String getStatus() {
        return status;
    }

    public String getCp_status() {
        return cp_status;
    }
}

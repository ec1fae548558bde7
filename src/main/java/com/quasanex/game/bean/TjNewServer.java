package com.quasanex.game.bean;

import java.util.List;

/**
 * Row that holds the games shown under new servers.
 */
public class TjNewServer {
    private List<GameBean> list;

    public List<GameBean> getList() {
        return list;
    }
}

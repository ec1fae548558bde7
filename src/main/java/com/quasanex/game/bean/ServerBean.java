/*
 * Holds one page of game servers plus the count over all pages, so a caller can tell whether more
 * pages remain. Each ListBean row joins a server to its game's id, icon and name, so one row can
 * be drawn without another lookup.
 */
package com.quasanex.game.bean;

/**
 * One page of game servers and the count over all pages.
 */
public class ServerBean {
    /**
     * java.util.List is written out in full because the file imports nothing.
     */
    private java.util.List<ListBean> list;
    private int count;

    public java.util.List<ListBean> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    /**
     * One game server with its game and start time.
     */
    public static class ListBean {
        private int app_id;
        private String game_icon;
        private String game_name;
        private String server_name;
        private String server_desc;
        /**
         * Start time is an int, unlike the long timestamps of other beans.
         */
        private int start_time;
        /**
         * A raw int class code; this class gives it no meaning.
         */
        private int classify;

        public int getApp_id() {
            return app_id;
        }

        public String getGame_icon() {
            return game_icon;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getServer_name() {
            return server_name;
        }

        public String getServer_desc() {
            return server_desc;
        }

        public int getStart_time() {
            return start_time;
        }

        public int getClassify() {
            return classify;
        }
    }
}

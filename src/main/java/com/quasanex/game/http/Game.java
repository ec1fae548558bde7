package com.quasanex.game.http;

/**
 * App part of the common request parameters; MapUtil turns the fields into "game-pkg_name",
 * "game-app_ver" and "game-h_ver".
 */
public class Game {
    public String pkg_name;
    public String app_ver;
    public String h_ver;
}

package com.quasanex.game.bean.mine;

/**
 * Identity check info passed to the web page. No caller reads a field of it.
 */
public class AuthInfo {
}

package com.quasanex.game.bean;

/**
 * Reply of app/user/logout. No caller reads a field of it.
 */
public class LogoutResultBean {
}

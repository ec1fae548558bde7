package com.quasanex.game.bean;

/**
 * Reply of a sign-in. No caller reads a field of it.
 */
public class SignInResultBean {
}

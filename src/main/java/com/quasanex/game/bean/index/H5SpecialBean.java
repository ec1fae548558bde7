package com.quasanex.game.bean.index;

/**
 * An H5 topic of the home page. No caller reads a field of it.
 */
public class H5SpecialBean {
}

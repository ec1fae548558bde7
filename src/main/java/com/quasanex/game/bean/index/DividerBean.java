package com.quasanex.game.bean.index;

/**
 * A divider row between list blocks.
 */
public class DividerBean {
}
